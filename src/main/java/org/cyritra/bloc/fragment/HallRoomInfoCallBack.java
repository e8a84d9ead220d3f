/*
 * Handles the room-info answer after an enter from the make-friend hall. It hides loading and
 * makes the hall ready for another tap, shows a toast if the request failed, and on success opens
 * the room view that the role type selects, through VLiveDialog on the hall's activity. The id
 * string passed to the dialog is built from the current user's id and nickname.
 */
package org.cyritra.bloc.fragment;

import android.app.Activity;
import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.usercenter.user.UserBase;
import org.cyritra.bloc.utils.ResUtils;

class HallRoomInfoCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String roomId;
  final String uid;

  HallRoomInfoCallBack(VLiveMakeFriendHallLayout layout, String roomId, String uid)
  {
    this.layout = layout;
    this.roomId = roomId;
    this.uid = uid;
  }

  public void onRoomInfoResult(VLiveRoomInfoResult result)
  {
    // Loading is hidden and ready is set to true before the result is checked, so this happens on
    // failure too.
    VLiveDialog.dismissLoading();
    this.layout.ready = true;
    if (!result.isSuccess())
    {
      // Code 4 gets its own message. A null code or any other code shows the generic failure text.
      if ((result.getCode() != null) && (result.getCode().intValue() == 4))
        Toast.makeText(this.layout.context, this.layout.context.getResources().getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_not_enter_shot_off_room)), Toast.LENGTH_SHORT).show();
      else
        Toast.makeText(this.layout.context, this.layout.context.getResources().getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_operation_failed)), Toast.LENGTH_SHORT).show();
    }
    else
    {
      // Read before the role check; the user's id and nickname go into whichever dialog opens.
      UserBase userBase = BlocManager.userBase(this.layout.context);
      // A success without role info opens no dialog.
      if (result.getRoleInfoResult() != null)
      {
        // Type 2 opens RoomCloseDialog and any other type opens AnchorRoomDialog. Both get the
        // same arguments, including the user id and nickname joined by "_", for example id 42 and
        // nickname "nick" give "42_nick".
        if (result.getRoleInfoResult().getType() == 2)
        {
          RoomCloseDialog closeDialog = new RoomCloseDialog(this.layout.context, this.roomId, this.uid, userBase.getUserId() + "_" + userBase.getNickName(), result.getRoomTitle(), result);
          // The layout's context must be an Activity here, or the cast fails.
          VLiveDialog.with((Activity)this.layout.context).show(closeDialog);
        }
        else
        {
          // Unlike LiveListRoomInfoCallback, this callback sets no RoomCloseListener on either
          // dialog.
          AnchorRoomDialog roomDialog = new AnchorRoomDialog(this.layout.context, this.roomId, this.uid, userBase.getUserId() + "_" + userBase.getNickName(), result.getRoomTitle(), result);
          VLiveDialog.with((Activity)this.layout.context).show(roomDialog);
        }
      }
    }
  }

  @Override
  public void onCall(Object object)
  {
    // The object must be a VLiveRoomInfoResult; a null one throws at isSuccess, after loading has
    // already been hidden.
    onRoomInfoResult((VLiveRoomInfoResult)object);
  }
}
