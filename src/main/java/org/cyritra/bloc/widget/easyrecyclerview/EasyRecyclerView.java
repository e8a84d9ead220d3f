/*
 * A RecyclerView subclass with only the attribute constructor that layout inflation calls, adding
 * no behaviour of its own.
 */
package org.cyritra.bloc.widget.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The SDK's list view, as its layouts declare it. */
public class EasyRecyclerView extends RecyclerView {
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
