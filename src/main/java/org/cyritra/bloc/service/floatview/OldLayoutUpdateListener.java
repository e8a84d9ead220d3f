/*
 * Moves the old-style floating window along an animated path. The animator produces Position
 * values; on each frame their x and y, truncated to int, go into the view's layout params, and the
 * window manager applies those params to the root view.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.ValueAnimator;

class OldLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final WindowFloatViewOld floatView;

   OldLayoutUpdateListener(WindowFloatViewOld floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      // Any failure on a frame is printed and swallowed, so one bad frame does not stop the
      // animator. Such failures include a value that is not a Position, or a root view the window
      // manager no longer holds.
      try {
         WindowFloatViewOld.Position position = (WindowFloatViewOld.Position)animator.getAnimatedValue();
         this.floatView.layoutParams.x = (int)position.x;
         this.floatView.layoutParams.y = (int)position.y;
         this.floatView.windowManager.updateViewLayout(this.floatView.rootView, this.floatView.layoutParams);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
