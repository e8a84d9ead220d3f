package org.cyritra.bloc.fragment;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AnchorRoomDialog.RoomDialogListener parent;
    final String title;
    final String avatar;

    ConfirmClickListener(AnchorRoomDialog.RoomDialogListener parent, String title, String avatar) {
        this.parent = parent;
        this.title = title;
        this.avatar = avatar;
    }

    @Override
    public void onClick(View v) {
        // Both popups are closed before joining, and roomName is set before joinRoom runs.
        if (parent.owner.popup.isShowing()) {
            parent.owner.popup.dismiss();
        }

        if (parent.owner.giftPanel != null && parent.owner.giftPanel.isShowing()) {
            parent.owner.giftPanel.dismiss();
        }
        parent.owner.roomName = title;
        parent.owner.joinRoom(parent.owner.roomTitle, title, avatar, true);
    }
}
