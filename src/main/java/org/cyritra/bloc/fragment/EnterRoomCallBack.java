/*
 * Handles the room-info reply to an enter-room request and always hides the loading dialog first.
 * On failure it shows a toast, and code 7 also exits the room. On success it stores the result,
 * resets the gift state and the gift container, refreshes the view, and then shows the room with
 * the requested autoplay flag.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveGiftControl;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.utils.ResUtils;

class EnterRoomCallBack implements CallBack {
    final AnchorRoomDialog owner;
    final String roomCode;
    final boolean autoPlay;

    EnterRoomCallBack(AnchorRoomDialog owner, String roomCode, boolean autoPlay) {
        this.owner = owner;
        this.roomCode = roomCode;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onCall(Object object) {
        VLiveRoomInfoResult result = (VLiveRoomInfoResult) object;
        VLiveDialog.dismissLoading();
        if (!result.isSuccess()) {
            // getCode is checked for null before the comparison because unboxing a null value
            // would throw.
            if (result.getCode() != null && result.getCode() == 7) {
                Toast.makeText(owner.context, owner.context.getResources().
                        getString(ResUtils.id(owner.context, R.string.bloc_vlive_can_not_enter_room_by_shot_off)), Toast.LENGTH_SHORT).show();
                owner.exitRoom();
            } else {
                Toast.makeText(owner.context, owner.context.getResources().
                        getString(ResUtils.id(owner.context, R.string.bloc_vlive_operation_failed_try_again)), Toast.LENGTH_SHORT).show();
            }
        } else {
            owner.roomInfo = result;
            // The old gift control is cleaned before a new one replaces it, and the gift selection
            // goes back to index 0 for the new room.
            if (owner.giftControl != null) {
                owner.giftControl.cleanAll();
            }
            owner.selectedIndex = 0;
            owner.giftControl = new VLiveGiftControl(owner.giftContainer, owner.context);
            if (owner.giftContainer.getChildCount() != 0) {
                owner.giftContainer.removeAllViews();
            }

            // roomCode is set only on success, so a failed attempt keeps the previous room code.
            owner.roomCode = roomCode;
            owner.refreshRoomView(true);
            owner.showRoom(result, autoPlay);
        }
    }

}
