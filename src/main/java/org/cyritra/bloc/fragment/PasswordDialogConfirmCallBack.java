/*
 * On confirm, puts a PasswordRoomExitCallBack on the hall layout's enter-room dialog and hides
 * that dialog. The stored roomId, password and extra are used to enter only after the dialog
 * exits.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.ui.dialog.PasswordDialog;

class PasswordDialogConfirmCallBack
  implements PasswordDialog.ConfirmCallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String roomId;
  final String password;
  final String extra;

  PasswordDialogConfirmCallBack(VLiveMakeFriendHallLayout layout, String roomId, String password, String extra)
  {
    this.layout = layout;
    this.roomId = roomId;
    this.password = password;
    this.extra = extra;
  }

  @Override
  public void onConfirm()
  {
    this.layout.enterRoomDialog.setExitListener(new PasswordRoomExitCallBack(this));
    this.layout.hideRoomDialog();
  }
}
