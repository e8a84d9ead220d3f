package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordDialog;

class EnterDialogConfirmCallBack
  implements PasswordDialog.ConfirmCallBack
{
  final VLiveMakeFriendHallLayout layout;
  final int roomType;
  final String roomId;
  final String password;

  EnterDialogConfirmCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout, int paramInt, String paramString1, String paramString2)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
    this.roomType = paramInt;
    this.roomId = paramString1;
    this.password = paramString2;
  }

  @Override
  public void onConfirm()
  {
    // The listener is swapped before hideRoomDialog, so that when the current room dialog reports
    // its exit, the chain goes on to the chosen room.
    this.layout.enterRoomDialog.setExitListener(new RoomExitCallBack(this));
    this.layout.hideRoomDialog();
  }
}
