/*
 * A click listener held by the room list: each tap shows loading over the list's context and asks
 * CharmApi to start the live, with StartLiveCallBack holding this listener to take the answer.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.CharmApi;

/** The room list's start-live button: starts the user's own live, StartLiveCallBack takes the answer. */
class LiveRoomHost implements View.OnClickListener {
    final VLiveAnchorRoomListLayout layout;

    LiveRoomHost(VLiveAnchorRoomListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        VLiveDialog.showLoading(layout.context);
        CharmApi.startLive(layout.context, new StartLiveCallBack(this));
    }
}
