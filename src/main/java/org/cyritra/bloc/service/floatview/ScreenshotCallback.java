/*
 * Runs when a screenshot attempt calls back for the window float view. It always broadcasts a
 * media scan for the file first. If the file does not exist, it logs the failure and shows the
 * float view again. Otherwise it adds a full-screen transparent overlay window, and Picasso loads
 * the file into an ImageView inside it. From there, ScreenshotLoadCallback either animates the
 * preview or removes the overlay.
 */
package org.cyritra.bloc.service.floatview;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.util.DebugLog;

class ScreenshotCallback implements CallBack {
   final WindowFloatView floatView;
   final File screenshotFile;
   final String screenshotPath;

   ScreenshotCallback(WindowFloatView floatView, File screenshotFile, String screenshotPath) {
      this.floatView = floatView;
      this.screenshotFile = screenshotFile;
      this.screenshotPath = screenshotPath;
   }

   public void showScreenshot(Integer code) {
      this.floatView.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.screenshotFile)));
      if(!this.screenshotFile.exists()) {
         DebugLog.error("bloc", "Screenshot fail!");
         BlocManager.showFloatView(this.floatView.context, "window");
      } else {
         FrameLayout layout = new FrameLayout(this.floatView.context);
         // Full-screen overlay, with gravity set just below. NOT_TOUCH_MODAL lets touches outside
         // it pass on, NOT_FOCUSABLE keeps key focus with the window underneath, and the
         // TRANSPARENT format shows what lies behind any area the image leaves uncovered.
         WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
         params.gravity = Gravity.TOP;
         // The layout is attached before the image is loaded, so both load outcomes can remove it
         // from the window manager.
         this.floatView.windowManager.addView(layout, params);
         ImageView imageView = new ImageView(this.floatView.context);
         FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         layout.addView(imageView, imageParams);
         Picasso.with(this.floatView.context).load(this.screenshotFile).into(imageView, new ScreenshotLoadCallback(this, layout, imageView));
      }

   }

   /**
    * The result is cast to Integer; any other non-null type throws ClassCastException here.
    */
   @Override
   public void onCall(Object result) {
      this.showScreenshot((Integer) result);
   }
}
