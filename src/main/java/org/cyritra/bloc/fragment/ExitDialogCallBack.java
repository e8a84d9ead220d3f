package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordInputDialog;

class ExitDialogCallBack
  implements PasswordInputDialog.ResultCallBack
{
  final RoomExitCallBack roomExitCallBack;

  ExitDialogCallBack(RoomExitCallBack paramRoomExitCallBack)
  {
    this.roomExitCallBack = paramRoomExitCallBack;
  }

  @Override
  public void onResult(String paramString)
  {
    // Enters with the roomId and password from the confirmed choice, plus the typed input as the
    // third argument.
    this.roomExitCallBack.confirmCallBack.layout.enterRoom(this.roomExitCallBack.confirmCallBack.roomId, this.roomExitCallBack.confirmCallBack.password, paramString);
  }
}
