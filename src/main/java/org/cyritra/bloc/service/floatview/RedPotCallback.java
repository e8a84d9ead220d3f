package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.interfaces.IRedPotCallBack;

/**
 * A red dot of the host SDK turns the button's and the menus' red points on or off; closing the menu then shows the
 * button's point while isDismissed says the dot is on.
 */
class RedPotCallback implements IRedPotCallBack {
   final WindowFloatView floatView;

   RedPotCallback(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onRedPotChange(String key, boolean show) {
      this.floatView.isDismissed = show;
      BaseFloat.showPoints(show, this.floatView.redPoint, this.floatView.leftRedPoint, this.floatView.rightRedPoint);
   }
}
