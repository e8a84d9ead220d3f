package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordDialog;

class PasswordDialogConfirmCallBack
  implements PasswordDialog.ConfirmCallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String roomId;
  final String password;
  final String extra;

  PasswordDialogConfirmCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout, String paramString1, String paramString2, String paramString3)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
    this.roomId = paramString1;
    this.password = paramString2;
    this.extra = paramString3;
  }

  @Override
  public void onConfirm()
  {
    // The listener is swapped before hideRoomDialog, so the exit of the current room dialog leads
    // into this room.
    this.layout.enterRoomDialog.setExitListener(new PasswordRoomExitCallBack(this));
    this.layout.hideRoomDialog();
  }
}
