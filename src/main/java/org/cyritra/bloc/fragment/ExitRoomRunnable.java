/*
 * Marks the owner's room as closed, resets the gift selection and clears the gifts, and clears the
 * current view in VLiveDialog. It then calls the exit listener and then the close listener,
 * skipping any that is not set.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.ui.dialog.VLiveDialog;

class ExitRoomRunnable implements Runnable {
    final AnchorRoomDialog.RoomDialogListener parent;

    ExitRoomRunnable(AnchorRoomDialog.RoomDialogListener roomDialogListener) {
        this.parent = roomDialogListener;
    }

    @Override
    public void run() {
        parent.owner.roomClosed = true;
        parent.owner.selectedIndex = 0;
        if (parent.owner.giftControl != null) {
            parent.owner.giftControl.cleanAll();
        }
        VLiveDialog.setCurrentView((View) null);
        if (parent.owner.exitListener != null) {
            parent.owner.exitListener.onExit();
        }
        if (parent.owner.closeListener != null){
            parent.owner.closeListener.onRoomClosed();
        }
    }
}
