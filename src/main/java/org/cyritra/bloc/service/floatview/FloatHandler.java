/*
 * Drives a WindowFloatView's idle button in two steps, fade then tuck, through its isTranslucent,
 * iconLayout and isRight fields.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

/**
 * The idle button's translucent state, on the main thread: message 1 makes it translucent, and 100 ms later it is
 * tucked 40 px past the edge it is docked to, unless a touch made it opaque again meanwhile.
 */
class FloatHandler extends Handler {
   final WindowFloatView floatView;

   FloatHandler(WindowFloatView floatView) {
      // Bound to the main looper, so the view changes run on the UI thread whichever thread sends
      // the message.
      super(Looper.getMainLooper());
      this.floatView = floatView;
   }

   @Override
   public void handleMessage(Message message) {
      if (message.what == 1) {
         this.floatView.isTranslucent = true;
         this.floatView.iconLayout.setAlpha(0.2F);
         sendEmptyMessageDelayed(0, 100L);
      } else if (this.floatView.isTranslucent) {
         FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.floatView.iconLayout.getLayoutParams();
         // Docked right, the right margin becomes -40; docked left, the left margin does, pushing
         // the icon past that edge.
         params.setMargins(this.floatView.isRight ? 0 : -40, 0, this.floatView.isRight ? -40 : 0, 0);
         this.floatView.iconLayout.setLayoutParams(params);
      }
   }
}
