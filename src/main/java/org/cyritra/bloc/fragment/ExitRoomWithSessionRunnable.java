/*
 * Runs the same closing steps as a plain exit: it sets the closed flag, resets the gifts, clears
 * the current view and calls the exit and close listeners. It then also ends the VLiveSession for
 * the owner's context.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.VLiveSession;

class ExitRoomWithSessionRunnable implements Runnable {
    final AnchorRoomDialog.RoomDialogListener parent;

    ExitRoomWithSessionRunnable(AnchorRoomDialog.RoomDialogListener roomDialogListener) {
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
        // The session is ended only after both listeners have been called.
        VLiveSession.getInstance(parent.owner.context).exitSession();
    }
}
