/*
 * Layout listener that measures the message content view and sets the message layout to that width
 * and full parent height. It removes itself before measuring, so it runs only once.
 */
package org.cyritra.bloc.fragment;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class MsgWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnchorRoomDialog owner;
    final int[] widths;

    MsgWidthLayoutListener(AnchorRoomDialog owner, int[] widths) {
        this.owner = owner;
        this.widths = widths;
    }

    @Override
    public void onGlobalLayout() {
        owner.msgContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The measured width is also stored in slot 0 of the caller's array.
        widths[0] = owner.msgContentView.getMeasuredWidth();
        Log.d("msgContentWidth", "run: msgContentWidth = " + widths[0]);
        owner.msgLayout.setLayoutParams(new LinearLayout.LayoutParams(widths[0], LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
