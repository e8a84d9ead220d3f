/*
 * Handles the reply to an enter-room request. It ends the loading dialog and marks the hall ready
 * for every reply. On success it stores the result, builds and shows an EnterRoomDialog with the
 * layout's context and token, and attaches an EnterRoomExitCallBack that clears the dialog when it
 * exits.
 */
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

  EnterRoomResultCallBack(VLiveMakeFriendHallLayout layout)
  {
    this.layout = layout;
  }

  public void onEnterRoomResult(VLiveMfEnterRoomResult result)
  {
    // These two steps run before the null check, so a null or failed reply still ends loading and
    // marks ready.
    VLiveDialog.dismissLoading();
    this.layout.ready = true;
    if (result != null)
    {
      DebugLog.log("result=" + result.getJsonStr());
      if (result.isSuccess())
      {
        this.layout.enterResult = result;
        // The dialog is kept on the layout because the confirm callbacks later reach it through
        // enterRoomDialog to swap its exit listener.
        this.layout.enterRoomDialog = new EnterRoomDialog(this.layout.context, result, this.layout.token, this.layout);
        VLiveDialog.showDialog(this.layout.enterRoomDialog);
        this.layout.enterRoomDialog.setExitListener(new EnterRoomExitCallBack(this));
      }
      else
      {
        // A result that did not succeed goes to showEnterFailure. A null result only shows the
        // generic failure toast.
        this.layout.showEnterFailure(result);
      }
    }
    else
      Toast.makeText(this.layout.context, ResUtils.id(this.layout.context, R.string.bloc_vlive_operation_failed), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onCall(Object object)
  {
    // The cast expects a VLiveMfEnterRoomResult or null.
    onEnterRoomResult((VLiveMfEnterRoomResult)object);
  }
}
