package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * Same close path as MenuHideListener, and also clears isFocused.
 */
class MenuHideResetListener implements View.OnClickListener {
   final WindowFloatView floatView;

   MenuHideResetListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      // While a red dot is on, the center red point shows and the docked side's point is hidden.
      // Otherwise all three are hidden.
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

      // bigBgView has to be attached here. Otherwise removeView throws IllegalArgumentException.
      this.floatView.windowManager.removeView(this.floatView.bigBgView);
      this.floatView.iconLayout.setVisibility(View.VISIBLE);
      this.floatView.isOpen = false;
      this.floatView.isFocused = false;
      this.floatView.startIdleTimer();
   }
}
