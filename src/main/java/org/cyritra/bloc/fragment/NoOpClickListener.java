package org.cyritra.bloc.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final AnchorDetailLayout layout;

    NoOpClickListener(AnchorDetailLayout layout) {
        this.layout = layout;
    }

    /**
     * Every click is ignored; nothing is read from the view or the layout.
     */
    @Override
    public void onClick(View v) {

    }
}
