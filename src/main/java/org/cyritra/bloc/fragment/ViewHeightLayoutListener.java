/*
 * Layout listener that reads the view's height after layout, removes itself, and gives the view
 * new layout params of zero width, that height and weight 1.
 */
package org.cyritra.bloc.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ViewHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AnchorRoomDialog owner;
    final View view;

    ViewHeightLayoutListener(AnchorRoomDialog owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        int height = view.getHeight();
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // With zero width and weight 1, a LinearLayout parent shares its width among its children
        // by weight, while this view's height stays fixed at the measured value.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
    }
}
