/*
 * Wraps a list row so that its child views can be found and filled by id; setText returns the
 * holder so calls can be chained.
 */
package org.cyritra.bloc.widget.baserecyclerviewadapterhelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * A row of a BaseItemAdapter, with its child views found by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Searches the row on every call; nothing is cached.
     */
    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }
}
