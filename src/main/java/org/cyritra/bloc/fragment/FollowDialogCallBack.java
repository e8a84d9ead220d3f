/*
 * Receives a video id and, if it is not empty, builds an AnchorDetailLayout from the owner's
 * anchor, room title, room name and follow state and shows it as a dialog. An empty id does
 * nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.StringUtils;

class FollowDialogCallBack implements CallBack {
    final AnchorRoomDialog owner;

    FollowDialogCallBack(AnchorRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Object object) {
        String videoId = (String) object;
        if (!StringUtils.isEmpty(videoId)) {
            AnchorDetailLayout anchorDetailLayout = new AnchorDetailLayout(owner.context, owner.anchor, owner.roomTitle, owner.roomName, owner.followState, owner);
            VLiveDialog.showDialog(anchorDetailLayout);
        }
    }

}
