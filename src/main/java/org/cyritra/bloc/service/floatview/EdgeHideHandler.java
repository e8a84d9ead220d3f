/*
 * Fades the old-style float view's icon and then tucks it partly behind the screen edge, using two
 * messages on the view's handler. Message 1 sets isFaded, drops the icon alpha to 0.2 and posts
 * message 0 after 100 ms. Message 0 then gives the icon a margin of -40 on the side that isRight
 * selects.
 */
package org.cyritra.bloc.service.floatview;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import org.cyritra.bloc.usercenter.util.DebugLog;

class EdgeHideHandler extends Handler {
   final WindowFloatViewOld floatView;

   EdgeHideHandler(WindowFloatViewOld floatView) {
      this.floatView = floatView;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 0:
         // Push the icon partly off the screen edge it is docked to
         FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams)this.floatView.iconView.getLayoutParams();
         if(this.floatView.isRight) {
            DebugLog.debug("sam", "浮标在屏幕右侧，往右隐藏");
            // setMargins takes pixels, so the icon moves 40 px past the right edge; the left
            // branch does the same with the left margin.
            iconParams.setMargins(0, 0, -40, 0);
         } else {
            DebugLog.debug("sam", "浮标在屏幕左侧，往左隐藏");
            iconParams.setMargins(-40, 0, 0, 0);
         }

         this.floatView.iconView.setLayoutParams(iconParams);
         break;
      case 1:
         this.floatView.isFaded = true;
         this.floatView.iconView.setAlpha(0.2F);
         // The edge shift runs as its own message 100 ms after the fade, posted through the float
         // view's handler field.
         Message hideMessage = new Message();
         hideMessage.what = 0;
         this.floatView.handler.sendMessageDelayed(hideMessage, 100L);
         break;
      default:
         break;
      }

   }
}
