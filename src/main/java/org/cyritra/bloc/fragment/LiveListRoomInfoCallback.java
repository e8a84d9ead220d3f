/*
 * Handles the room-info answer after a tap in the anchor room list. It first hides loading and
 * makes the list clickable again. On failure it shows a toast; on success it builds the room view
 * that the role type selects, gives it a close listener that holds this callback, and shows it
 * through VLiveDialog on the list's activity. The id string it passes is the user's server id and
 * role id, not the user id and nickname used by the hall's callback.
 */
package org.cyritra.bloc.fragment;

import android.app.Activity;
import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.user.UserBase;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.utils.ResUtils;

/**
 * Handles room info after an enter request and opens the dialog that matches the role type.
 */
class LiveListRoomInfoCallback implements CallBack {
    final VLiveAnchorRoomListLayout roomListLayout;
    final String roomId;
    final String userId;

    LiveListRoomInfoCallback(VLiveAnchorRoomListLayout roomListLayout, String roomId, String userId) {
        this.roomListLayout = roomListLayout;
        this.roomId = roomId;
        this.userId = userId;
    }

    public void onRoomInfoLoaded(VLiveRoomInfoResult roomInfo) {
        VLiveDialog.dismissLoading();
        // Reset before the success check so a failed request also makes the list clickable again.
        this.roomListLayout.clickable = true;
        if (!roomInfo.isSuccess()) {
            // getCode is null-checked before unboxing. Code 4 has its own message; every other
            // failure shows the generic one.
            if (roomInfo.getCode() != null && roomInfo.getCode().intValue() == 4) {
                Toast.makeText(this.roomListLayout.context,
                        this.roomListLayout.context.getResources().getString(ResUtils.id(this.roomListLayout.context, R.string.bloc_vlive_not_enter_shot_off_room)),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.roomListLayout.context,
                        this.roomListLayout.context.getResources().getString(ResUtils.id(this.roomListLayout.context, R.string.bloc_vlive_operation_failed)),
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // The user is read even when role info turns out to be missing and no dialog follows.
        UserBase userBase = BlocManager.userBase(this.roomListLayout.context);
        // With no role info nothing is shown. Type 2 gets RoomCloseDialog, any other type
        // AnchorRoomDialog.
        if (roomInfo.getRoleInfoResult() != null) {
            if (roomInfo.getRoleInfoResult().getType() == 2) {
                // The id is serverId_roleId; for example, 12 and 345 give "12_345". The context
                // must be an Activity for the cast below.
                RoomCloseDialog roomDialog = new RoomCloseDialog(this.roomListLayout.context,
                        roomId, userId,
                        userBase.getServerId() + "_" + userBase.getRoleId(),
                        roomInfo.getRoomTitle(), roomInfo);
                // The close listener is given this callback, which holds the list layout, the room
                // id and the user id.
                roomDialog.setOnRoomCloseListener(new RoomDialogCloseCallback(this));
                VLiveDialog.with((Activity) this.roomListLayout.context).show(roomDialog);
                return;
            }
            AnchorRoomDialog dialog = new AnchorRoomDialog(this.roomListLayout.context,
                    roomId, userId, userBase.getServerId() + "_" + userBase.getRoleId(),
                    roomInfo.getRoomTitle(), roomInfo);
            // This branch differs from the type-2 branch only in the dialog class and its close
            // listener, LiveRoomCloseCallback.
            dialog.setOnRoomCloseListener(new LiveRoomCloseCallback(this));
            VLiveDialog.with((Activity) this.roomListLayout.context).show(dialog);
        }
    }

    @Override
    public void onCall(Object obj) {
        // The object must be a VLiveRoomInfoResult; a null one throws at isSuccess, after loading
        // is hidden and the list is clickable again.
        onRoomInfoLoaded((VLiveRoomInfoResult)obj);
    }
}
