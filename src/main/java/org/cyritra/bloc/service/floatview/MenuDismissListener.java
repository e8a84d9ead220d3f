/*
 * Closes the window float view's open menu on click. It sets the red points, calls onHide and
 * removes the large background view from the window manager. It then shows the icon layout again,
 * clears isOpen and isFocused, sets isReady and restarts the idle timer.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

class MenuDismissListener implements View.OnClickListener {
   final WindowFloatView floatView;

   MenuDismissListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // With isRedPotOn set, the center red point is shown and the right one hidden; otherwise
      // both are hidden.
      if(this.floatView.isRedPotOn) {
         this.floatView.redPoint.setVisibility(View.VISIBLE);
         this.floatView.rightRedPoint.setVisibility(View.INVISIBLE);
      } else {
         this.floatView.redPoint.setVisibility(View.INVISIBLE);
         this.floatView.rightRedPoint.setVisibility(View.INVISIBLE);
      }

      this.floatView.onHide();
      this.floatView.windowManager.removeView(this.floatView.bigBgView);
      this.floatView.iconLayout.setVisibility(View.VISIBLE);
      this.floatView.isOpen = false;
      this.floatView.isReady = true;
      this.floatView.isFocused = false;
      this.floatView.startIdleTimer();
   }
}
