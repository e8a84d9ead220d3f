/*
 * Cancelling the dialog this listener is attached to asks BlocManager to show the window float
 * view again, in "window" mode, for that view's context.
 */
package org.cyritra.bloc.service.floatview;

import android.content.DialogInterface;

import org.cyritra.bloc.BlocManager;

class FloatCancelListener implements DialogInterface.OnCancelListener {
   final WindowFloatView floatView;

   FloatCancelListener(WindowFloatView floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      BlocManager.showFloatView(this.floatView.context, "window");
   }
}
