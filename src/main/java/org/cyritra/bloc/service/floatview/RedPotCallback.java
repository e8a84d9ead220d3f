/*
 * On every red-dot change the key and flag passed in are ignored. The callback asks CharmApi
 * whether any dot is on and applies that single answer to all its points. The one-argument
 * constructor takes WindowFloatView's three points; the older view passes null and its own points.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.interfaces.IRedPotCallBack;
import org.cyritra.bloc.utils.CharmApi;

/**
 * A red dot of the host SDK turns the button's and the menus' red points on while any red dot is on, else off;
 * closing the newer float view's menu then shows the button's point while isRedPotOn says a dot is on. The older
 * float view gives its points without a WindowFloatView.
 */
class RedPotCallback implements IRedPotCallBack {
   final WindowFloatView floatView;
   final View[] points;

   RedPotCallback(WindowFloatView floatView) {
      this(floatView, floatView.redPoint, floatView.leftRedPoint, floatView.rightRedPoint);
   }

   RedPotCallback(WindowFloatView floatView, View... points) {
      this.floatView = floatView;
      this.points = points;
   }

   @Override
   public void onRedPotChange(String key, boolean show) {
      boolean on = CharmApi.isAnyRedPotOn();
      // Null for the older float view, which keeps no isRedPotOn of its own.
      if (this.floatView != null) {
         this.floatView.isRedPotOn = on;
      }
      BaseFloat.showPoints(on, this.points);
   }
}
