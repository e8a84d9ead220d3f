/*
 * On each tap a fresh MenuHideListener's hide runs first, and only then is the recording dialog
 * shown.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * The menu's screen-recording entry: closes the menu, then asks for the recording's options.
 */
class LeftRecordClickListener implements View.OnClickListener {
   final WindowFloatView floatView;

   LeftRecordClickListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // The view passed on is the tapped entry, not the menu.
      new MenuHideListener(this.floatView).onClick(view);
      this.floatView.showRecordDialog();
   }
}
