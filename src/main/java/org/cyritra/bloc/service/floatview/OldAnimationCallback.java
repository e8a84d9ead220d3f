/*
 * Sets the old-style float view's isIdle back to true once the animation view reports that
 * playback has finished, so clicks guarded by isIdle are handled again.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.ui.widget.AnimationView;

class OldAnimationCallback implements AnimationView.OnFinishListener {
   final WindowFloatViewOld floatView;

   OldAnimationCallback(WindowFloatViewOld floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onFinish() {
      this.floatView.isIdle = true;
   }
}
