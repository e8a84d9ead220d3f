/*
 * Handles the room-info reply for a room tapped in the anchor room list. It always hides the
 * loading dialog and re-enables clicks on the layout. On failure it shows a toast; on success it
 * opens a management dialog chosen by the role type. Both dialogs get a listener that refreshes
 * the layout's cache after the room is closed.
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

class RoomInfoCallBack2 implements CallBack {

    final VLiveAnchorRoomListLayout layout;
    final String roomId;
    final String uid;

    RoomInfoCallBack2(VLiveAnchorRoomListLayout layout, String roomId, String uid) {
        this.layout = layout;
        this.roomId = roomId;
        this.uid = uid;
    }

    @Override
    public void onCall(Object o) {
        VLiveRoomInfoResult result = (VLiveRoomInfoResult) o;
        VLiveDialog.dismissLoading();
        // Reset on every reply, success or failure, before any branch runs, so a failed lookup
        // does not leave the list blocked.
        layout.clickable = true;
        if (!result.isSuccess()) {
            // getCode is boxed, so it is null-checked before the comparison; code 4 picks the
            // shot-off-room message, and every other failure gets the generic operation-failed
            // text.
            if (result.getCode() != null && result.getCode() == 4) {
                Toast.makeText(layout.context, layout.context.getResources().getString(ResUtils.id(layout.context, R.string
                        .bloc_vlive_not_enter_shot_off_room)), Toast
                        .LENGTH_SHORT).show();
            } else {
                Toast.makeText(layout.context, layout.context.getResources().getString(ResUtils.id(layout.context, R.string
                        .bloc_vlive_operation_failed)), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            // The dialogs receive the current role as serverId_roleId, for example server 3 and
            // role 77 give "3_77".
            UserBase userBase = BlocManager.userBase(layout.context);
            // A successful result with no role info shows nothing at all; loading is already
            // dismissed and clicks are re-enabled.
            if (result.getRoleInfoResult() != null) {
                // Role type 2 opens RoomCloseDialog, and any other type opens AnchorRoomDialog
                // with the same arguments.
                if (result.getRoleInfoResult().getType() == 2) {
                    RoomCloseDialog roomCloseDialog = new RoomCloseDialog(layout
                            .context, roomId, uid, userBase.getServerId() +
                            "_" + userBase.getRoleId(), result.getRoomTitle(), result);
                    // Passing this callback lets the handler reach layout and its cacheKey when
                    // the close event arrives later.
                    roomCloseDialog.setOnRoomCloseListener(new RoomCloseHandler(this));
                    VLiveDialog.with(((Activity) layout.context)).show
                            (roomCloseDialog);
                } else {
                    AnchorRoomDialog anchorDialog = new AnchorRoomDialog(layout.context,
                            roomId, uid, userBase.getServerId() +
                            "_" + userBase.getRoleId(), result.getRoomTitle(), result);
                    anchorDialog.setOnRoomCloseListener(new CacheRefreshCallback(this));
                    VLiveDialog.with(((Activity) layout.context)).show
                            (anchorDialog);
                }
            }
        }
    }
}
