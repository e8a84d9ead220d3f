/*
 * Drives the screenshot preview once Picasso has tried to load the image. On error it removes the
 * overlay and shows the window float view again. On success it shrinks the image from full size to
 * nothing while moving it right and down. ScreenshotAnimationListener finishes the capture when
 * the animation set ends.
 */
package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.usercenter.util.ScreenMetrics;
import org.cyritra.bloc.utils.DisplayUtils;

class ScreenshotLoadCallback implements Callback {
   final ScreenshotCallback screenshotCallback;
   final FrameLayout layout;
   final ImageView imageView;

   ScreenshotLoadCallback(ScreenshotCallback screenshotCallback, FrameLayout layout, ImageView imageView) {
      this.screenshotCallback = screenshotCallback;
      this.layout = layout;
      this.imageView = imageView;
   }

   @Override
   public void onError() {
      this.screenshotCallback.floatView.windowManager.removeView(this.layout);
      BlocManager.showFloatView(this.screenshotCallback.floatView.context, "window");
   }

   @Override
   public void onSuccess() {
      // Shrink the preview towards the lower left corner
      int minSide = Math.min(ScreenMetrics.getScreenHeight(this.screenshotCallback.floatView.context), ScreenMetrics.getScreenWidth(this.screenshotCallback.floatView.context));
      // The smaller screen side sets the vertical travel, so the distance fits either orientation.
      // On a 1080x1920 screen where dip2px gives 90 for 30 and 150 for 50, the image moves 90 px
      // right and 1080-150=930 px down.
      TranslateAnimation translate = new TranslateAnimation(0.0F, DisplayUtils.dip2px(this.screenshotCallback.floatView.context, 30), 0.0F, minSide - DisplayUtils.dip2px(this.screenshotCallback.floatView.context, 50));
      ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F);
      // Passing true makes both child animations share the set's interpolator, which is set to
      // linear below.
      AnimationSet set = new AnimationSet(true);
      set.setAnimationListener(new ScreenshotAnimationListener(this));
      set.addAnimation(scale);
      set.addAnimation(translate);
      set.setInterpolator(new LinearInterpolator());
      // Each pass lasts 250 ms after a 500 ms start offset. fillBefore keeps the full-size image
      // in place during the offset, and fillAfter false drops the transform once the animation
      // ends.
      set.setDuration(250L);
      set.setFillAfter(false);
      set.setFillBefore(true);
      set.setRepeatMode(Animation.REVERSE);
      set.setRepeatCount(Animation.INFINITE);
      set.setStartOffset(500L);
      set.cancel();
      set.reset();
      this.imageView.startAnimation(set);
   }
}
