package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordInputDialog;

class JoinDialogCallBack
  implements PasswordInputDialog.ResultCallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String password;
  final String roomId;

  JoinDialogCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout, String paramString1, String paramString2)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
    this.password = paramString1;
    this.roomId = paramString2;
  }

  @Override
  public void onResult(String paramString)
  {
    // enterRoom gets the roomId, the password and the typed input, in that order.
    this.layout.enterRoom(this.roomId, this.password, paramString);
  }
}
