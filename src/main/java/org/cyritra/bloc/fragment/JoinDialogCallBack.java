package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordInputDialog;

class JoinDialogCallBack
  implements PasswordInputDialog.ResultCallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String password;
  final String roomId;

  JoinDialogCallBack(VLiveMakeFriendHallLayout layout, String password, String roomId)
  {
    this.layout = layout;
    this.password = password;
    this.roomId = roomId;
  }

  @Override
  public void onResult(String input)
  {
    // enterRoom gets the roomId, the password and the typed input, in that order.
    this.layout.enterRoom(this.roomId, this.password, input);
  }
}
