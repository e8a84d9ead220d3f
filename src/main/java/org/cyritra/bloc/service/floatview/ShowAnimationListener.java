/*
 * Ends the slide animation that ShowClickListener started by setting the float view's isIdle back
 * to true. From then on, that listener's next click is handled again. Start and repeat events are
 * ignored.
 */
package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
   final ShowClickListener clickListener;

   ShowAnimationListener(ShowClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.clickListener.floatView.isIdle = true;
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
