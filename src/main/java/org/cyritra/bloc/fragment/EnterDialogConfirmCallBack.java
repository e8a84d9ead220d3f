/*
 * Handles a confirmed room switch. It puts a RoomExitCallBack on the hall layout's open enter-room
 * dialog and then hides that dialog, so the chosen room is entered from the dialog's exit
 * callback.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordDialog;

class EnterDialogConfirmCallBack
  implements PasswordDialog.ConfirmCallBack
{
  final VLiveMakeFriendHallLayout layout;
  final int roomType;
  final String roomId;
  final String password;

  EnterDialogConfirmCallBack(VLiveMakeFriendHallLayout layout, int roomType, String roomId, String password)
  {
    this.layout = layout;
    this.roomType = roomType;
    this.roomId = roomId;
    this.password = password;
  }

  @Override
  public void onConfirm()
  {
    // enterRoomDialog is used without a null check, so a dialog must be open when this runs.
    this.layout.enterRoomDialog.setExitListener(new RoomExitCallBack(this));
    this.layout.hideRoomDialog();
  }
}
