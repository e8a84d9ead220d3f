/*
 * Passes every touch on the icon to the window float view's handleTouch and returns false, so the
 * event is not consumed and click handling still runs.
 */
package org.cyritra.bloc.service.floatview;

import android.view.MotionEvent;
import android.view.View;

class IconTouchListener implements View.OnTouchListener {
   final WindowFloatView floatView;

   IconTouchListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      this.floatView.handleTouch(event);
      return false;
   }
}
