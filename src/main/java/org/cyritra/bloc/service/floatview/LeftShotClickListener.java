/*
 * On each tap the menu hide runs first through a fresh MenuHideListener, and then takeScreenshot
 * runs, always in that order.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * The menu's screenshot entry: closes the menu, then takes the screenshot.
 */
class LeftShotClickListener implements View.OnClickListener {
   final WindowFloatView floatView;

   LeftShotClickListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      new MenuHideListener(this.floatView).onClick(view);
      this.floatView.takeScreenshot();
   }
}
