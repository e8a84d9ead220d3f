package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * Closes the expanded menu and returns to the icon.
 */
class MenuHideListener implements View.OnClickListener {
   final WindowFloatView floatView;

   MenuHideListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // While a red dot is on, the center red point shows and the docked side's point is hidden.
      // Otherwise all three points are hidden.
      if(this.floatView.isRedPotOn) {
         this.floatView.redPoint.setVisibility(View.VISIBLE);
         if(this.floatView.isRight) {
            this.floatView.rightRedPoint.setVisibility(View.INVISIBLE);
         } else {
            this.floatView.leftRedPoint.setVisibility(View.INVISIBLE);
         }
      } else {
         this.floatView.redPoint.setVisibility(View.INVISIBLE);
         this.floatView.leftRedPoint.setVisibility(View.INVISIBLE);
         this.floatView.rightRedPoint.setVisibility(View.INVISIBLE);
      }

      // bigBgView has to be attached here. removeView on a view not attached throws
      // IllegalArgumentException.
      this.floatView.windowManager.removeView(this.floatView.bigBgView);
      this.floatView.iconLayout.setVisibility(View.VISIBLE);
      this.floatView.isOpen = false;
      this.floatView.startIdleTimer();
   }
}
