package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordInputDialog;

class ExitDialogCallBack
  implements PasswordInputDialog.ResultCallBack
{
  final RoomExitCallBack roomExitCallBack;

  ExitDialogCallBack(RoomExitCallBack roomExitCallBack)
  {
    this.roomExitCallBack = roomExitCallBack;
  }

  @Override
  public void onResult(String input)
  {
    // Enters with the roomId and password from the confirmed choice, plus the typed input as the
    // third argument.
    this.roomExitCallBack.confirmCallBack.layout.enterRoom(this.roomExitCallBack.confirmCallBack.roomId, this.roomExitCallBack.confirmCallBack.password, input);
  }
}
