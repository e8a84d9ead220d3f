package org.cyritra.bloc.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final AnchorDetailLayout adapter;

    NoOpClickListener(AnchorDetailLayout adapter) {
        this.adapter = adapter;
    }

    /**
     * Every click is ignored; nothing is read from the view or the adapter.
     */
    @Override
    public void onClick(View v) {

    }
}
