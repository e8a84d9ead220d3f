/*
 * Click handler that moves the owning room dialog to another room: it closes the popup, closes the
 * gift panel if there is one and it is open, records the chosen id as the room name, and then has
 * the owner join that room with autoplay on.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AnchorRoomDialog.RoomDialogListener parent;
    final String uid;
    final String cover;

    ConfirmClickListener(AnchorRoomDialog.RoomDialogListener parent, String uid, String cover) {
        this.parent = parent;
        this.uid = uid;
        this.cover = cover;
    }

    @Override
    public void onClick(View v) {
        if (parent.owner.popup.isShowing()) {
            parent.owner.popup.dismiss();
        }

        if (parent.owner.giftPanel != null && parent.owner.giftPanel.isShowing()) {
            parent.owner.giftPanel.dismiss();
        }
        parent.owner.roomName = uid;
        parent.owner.joinRoom(parent.owner.roomTitle, uid, cover, true);
    }
}
