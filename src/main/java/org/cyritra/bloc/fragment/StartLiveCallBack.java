/*
 * Reacts to the start-live result through the host's layout. Loading is always hidden first, so a
 * null result does nothing more. On success, type 0 shows the community dialog and type 2 enters
 * the anchor's room, while other types are ignored. On failure the server message is toasted, or a
 * default string when it is empty.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.LiveCommunityDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.LiveResult;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;

class StartLiveCallBack implements CallBack {

    final LiveRoomHost layoutHolder;

    StartLiveCallBack(LiveRoomHost host) {
        this.layoutHolder = host;
    }

    @Override
    public void onCall(Object o) {
        LiveResult liveResult = (LiveResult) o;
        VLiveDialog.dismissLoading();
        if (liveResult != null) {
            if (liveResult.isSuccess()) {
                int type = liveResult.getType();
                if (type == 0) {
                    // Built once and then reused, so the community URL and rid from the first
                    // type-0 result stay set, and later results do not replace them.
                    if (layoutHolder.layout.communityDialog == null) {
                        layoutHolder.layout.communityDialog = new LiveCommunityDialog(layoutHolder.layout.context, ResUtils.id(layoutHolder.layout.context, R.style.bloc_vlive_dialog),
                                false, liveResult.getRid());
                        layoutHolder.layout.communityDialog.setCommunityUrl(liveResult.getCommunityUrl());
                    }
                    // Avoids calling show again on a dialog that is already on screen.
                    if (!layoutHolder.layout.communityDialog.isShowing()) {
                        layoutHolder.layout.communityDialog.show();
                    }
                } else if (type == 2) {
                    VLiveAnchorResult anchorResult = liveResult.getLiveAnchorResult();
                    // A type-2 result with no anchor data is dropped without any message.
                    if (anchorResult != null) {
                        layoutHolder.layout.enterRoom(layoutHolder.layout.roomStr, anchorResult.getUid(), anchorResult.getRoomid());
                    }
                }
            } else {
                // An empty server message falls back to the localized start-live-failed string.
                if (StringUtils.isEmpty(liveResult.getMsg())) {
                    Toast.makeText(layoutHolder.layout.context, layoutHolder.layout.context.getResources().getString(ResUtils.id(layoutHolder.layout.context, R.string
                            .bloc_vlive_start_live_failed)), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(layoutHolder.layout.context, liveResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
