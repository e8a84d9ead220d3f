/*
 * Holds the anchor card and, on any click on a view it is set on, dismisses the card's view
 * through VLiveDialog; nothing else about the card changes.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.ui.dialog.VLiveDialog;

/** A tap on the anchor card's background closes the card. */
class MakeFriendClickListener implements View.OnClickListener {
    final AnchorDetailLayout layout;

    MakeFriendClickListener(AnchorDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        VLiveDialog.dismiss(layout);
    }
}
