/*
 * Ends the screenshot preview for the old-style float view. When the preview's animation set ends,
 * it removes the overlay layout from the window manager and reports the screenshot path to
 * CaptureResultHandler with type 1. Start and repeat events are ignored.
 */
package org.cyritra.bloc.service.floatview;

import android.view.animation.Animation;

import org.cyritra.bloc.usercenter.util.CaptureResultHandler;

class OldScreenshotAnimationListener implements Animation.AnimationListener {
   final OldScreenshotLoadCallback loadCallback;

   OldScreenshotAnimationListener(OldScreenshotLoadCallback loadCallback) {
      this.loadCallback = loadCallback;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.loadCallback.screenshotCallback.floatView.windowManager.removeView(this.loadCallback.layout);
      CaptureResultHandler.getInstance(this.loadCallback.screenshotCallback.floatView.context).onCaptured(1, this.loadCallback.screenshotCallback.screenshotPath);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
