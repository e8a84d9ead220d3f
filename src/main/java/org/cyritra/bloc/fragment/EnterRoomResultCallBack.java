package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;
import org.cyritra.bloc.usercenter.util.DebugLog;
import org.cyritra.bloc.utils.ResUtils;

class EnterRoomResultCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;

  EnterRoomResultCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
  }

  public void onEnterRoomResult(VLiveMfEnterRoomResult paramVLiveMfEnterRoomResult)
  {
    // Loading is hidden and ready is set to true for every outcome, including null.
    VLiveDialog.hideLoading();
    this.layout.ready = true;
    if (paramVLiveMfEnterRoomResult != null)
    {
      DebugLog.log("result=" + paramVLiveMfEnterRoomResult.getJsonStr());
      if (paramVLiveMfEnterRoomResult.isSuccess())
      {
        // The dialog is created and shown before its exit listener is set. Confirm callbacks later
        // replace this listener to chain into another room.
        this.layout.enterResult = paramVLiveMfEnterRoomResult;
        this.layout.enterRoomDialog = new EnterRoomDialog(this.layout.context, paramVLiveMfEnterRoomResult, this.layout.roomId, this.layout);
        VLiveDialog.showDialog(this.layout.enterRoomDialog);
        this.layout.enterRoomDialog.setExitListener(new EnterRoomExitCallBack(this));
      }
      else
      {
        // A result that did not succeed goes to showEnterFailure. A null result only shows the
        // generic failure toast.
        this.layout.showEnterFailure(paramVLiveMfEnterRoomResult);
      }
    }
    else
      Toast.makeText(this.layout.context, ResUtils.id(this.layout.context, R.string.bloc_vlive_operation_failed), 0).show();
  }

  @Override
  public void onCall(Object paramObject)
  {
    onEnterRoomResult((VLiveMfEnterRoomResult)paramObject);
  }
}
