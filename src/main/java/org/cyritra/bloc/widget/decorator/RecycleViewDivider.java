/*
 * Reserves space after each list item and paints that space in one colour, using size both as the
 * offset and as the painted thickness so that the two always match.
 */
package org.cyritra.bloc.widget.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of the given thickness and colour after each item of a list: a horizontal line below it
 * (LinearLayoutManager.HORIZONTAL), else a vertical line at its right.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final boolean horizontal;
    private final int size;
    private final Paint paint = new Paint();

    public RecycleViewDivider(Context context, int orientation, int size, int color) {
        // Any orientation other than HORIZONTAL, VERTICAL included, takes the line at the right.
        this.horizontal = orientation == LinearLayoutManager.HORIZONTAL;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // In left, top, right, bottom order, only the bottom or the right edge gets the size.
        outRect.set(0, 0, horizontal ? 0 : size, horizontal ? size : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                // A 2-pixel divider under a child spanning 0 to 100 across, with its bottom at 50,
                // fills (0, 50) to (100, 52).
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
