/*
 * Keeps every header view in one vertical LinearLayout that fills a single list row at position 0,
 * so every data position is shifted by headerCount(), which is 0 or 1. The header row exists only
 * while that layout has children, so removeAllHeaderView drops the row. Data rows are inflated
 * from the subclass's layout on demand, and each is handed to convert with the item at its
 * position minus the header count.
 */
package org.cyritra.bloc.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;

import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are inflated from getItemLayoutId() and bound by convert, with an optional header
 * row above them that holds the header views.
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int HEADER = 1;
    private static final int ITEM = 2;

    protected Context mContext;
    private List<T> data;
    private LinearLayout header;

    public BaseItemAdapter(List<T> data) {
        // A null list becomes an empty one, so data.size() and data.get never meet null; a list
        // that is passed in is kept by reference, not copied.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract int getItemLayoutId();

    protected abstract void convert(BaseViewHolder helper, T item);

    public void addHeaderView(View view) {
        if (header == null) {
            header = new LinearLayout(view.getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Android lets a view have only one parent, so the view is detached from any earlier
        // parent before it joins the header.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        header.addView(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (header != null) {
            header.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    private int headerCount() {
        // For example, a header with two views over three items gives headerCount 1 and
        // getItemCount 4, and position 2 binds data index 1.
        return header != null && header.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? HEADER : ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for subclasses to use in convert; it stays null until the first row is created.
        mContext = parent.getContext();
        if (viewType == HEADER) {
            // Every header holder reuses the same layout, so it has to leave any row that held it
            // before.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseViewHolder(header);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header row is not bound here; its views show whatever their caller set on them.
        if (getItemViewType(position) == ITEM) {
            convert(holder, data.get(position - headerCount()));
        }
    }
}
