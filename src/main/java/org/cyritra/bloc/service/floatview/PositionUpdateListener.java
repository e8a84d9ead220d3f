/*
 * Each frame of the docking animation yields a FloatPoint. Its coordinates are cast to int,
 * truncating (12.7 becomes 12), and passed with the window's current gravity to onPositionChanged.
 */
package org.cyritra.bloc.service.floatview;

import android.animation.ValueAnimator;

/**
 * Moves the window to each point of the docking slide.
 */
class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final WindowFloatView floatView;

   PositionUpdateListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      WindowFloatView.FloatPoint point = (WindowFloatView.FloatPoint) animator.getAnimatedValue();
      this.floatView.onPositionChanged(this.floatView.layoutParams.gravity, (int) point.x, (int) point.y);
   }
}
