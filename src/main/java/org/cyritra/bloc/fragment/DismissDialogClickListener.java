/*
 * Click handler that closes the owner's popup if it is showing and then leaves the room through
 * the owner's exitRoom.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final AnchorRoomDialog.RoomDialogListener parent;

    DismissDialogClickListener(AnchorRoomDialog.RoomDialogListener roomDialogListener) {
        this.parent = roomDialogListener;
    }

    @Override
    public void onClick(View v) {
        if (parent.owner.popup.isShowing()) {
            parent.owner.popup.dismiss();
        }
        parent.owner.exitRoom();
    }
}
