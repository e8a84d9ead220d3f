/*
 * Stops the recording through the RecordUtils instance of the float view's context; the tapped
 * view itself is not used.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.utils.RecordUtils;

/**
 * A tap on the recording panel stops the recording.
 */
class RecordLayoutListener implements View.OnClickListener {
   final BaseFloat floatView;

   RecordLayoutListener(BaseFloat floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      RecordUtils.getInstance(this.floatView.context).stop();
   }
}
