/*
 * Opens the menu with the float view's own menu background, window parameters, both side roots,
 * button layout and docked side, and then marks the menu open.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * A tap on the button opens the menu on the side it is docked to.
 */
class IconListener implements View.OnClickListener {
   final WindowFloatView floatView;

   IconListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      this.floatView.openMenu(this.floatView.bigBgView, this.floatView.windowParams, this.floatView.leftMenuRoot,
            this.floatView.rightMenuRoot, this.floatView.iconLayout, this.floatView.isRight);
      // The open flag is set only after openMenu has returned.
      this.floatView.isOpen = true;
   }
}
