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

class RoomInfoCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String roomId;
  final String password;

  RoomInfoCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout, String paramString1, String paramString2)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
    this.roomId = paramString1;
    this.password = paramString2;
  }

  public void onRoomInfoResult(VLiveRoomInfoResult paramVLiveRoomInfoResult)
  {
    // Loading is hidden and ready is set to true before the result is checked, so this happens on
    // failure too.
    VLiveDialog.hideLoading();
    this.layout.ready = true;
    if (!paramVLiveRoomInfoResult.isSuccess())
    {
      // Code 4 gets its own message. A null code or any other code shows the generic failure text.
      if ((paramVLiveRoomInfoResult.getCode() != null) && (paramVLiveRoomInfoResult.getCode().intValue() == 4))
        Toast.makeText(this.layout.context, this.layout.context.getResources().getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_not_enter_shot_off_room)), 0).show();
      else
        Toast.makeText(this.layout.context, this.layout.context.getResources().getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_operation_failed)), 0).show();
    }
    else
    {
      UserBase localUserBase = (UserBase)BlocManager.userBase(this.layout.context);
      // A success without role info opens no dialog.
      if (paramVLiveRoomInfoResult.getRoleInfoResult() != null)
      {
        // Type 2 opens RoomCloseDialog and any other type opens AnchorRoomDialog. Both get the
        // same arguments, including the user id and nickname joined by "_", for example id 42 and
        // nickname "nick" give "42_nick".
        if (paramVLiveRoomInfoResult.getRoleInfoResult().getType() == 2)
        {
          RoomCloseDialog localRoomCloseDialog = new RoomCloseDialog(this.layout.context, this.roomId, this.password, localUserBase.getUserId() + "_" + localUserBase.getNickName(), paramVLiveRoomInfoResult.getRoomTitle(), paramVLiveRoomInfoResult);
          // The layout's context must be an Activity here, or the cast fails.
          VLiveDialog.with((Activity)this.layout.context).show(localRoomCloseDialog);
        }
        else
        {
          AnchorRoomDialog localAnchorRoomDialog = new AnchorRoomDialog(this.layout.context, this.roomId, this.password, localUserBase.getUserId() + "_" + localUserBase.getNickName(), paramVLiveRoomInfoResult.getRoomTitle(), paramVLiveRoomInfoResult);
          VLiveDialog.with((Activity)this.layout.context).show(localAnchorRoomDialog);
        }
      }
    }
  }

  @Override
  public void onCall(Object paramObject)
  {
    onRoomInfoResult((VLiveRoomInfoResult)paramObject);
  }
}
