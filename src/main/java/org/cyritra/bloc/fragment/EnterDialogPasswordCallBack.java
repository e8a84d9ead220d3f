/*
 * On confirm, this replaces the enter-room dialog's exit listener with one that enters the stored
 * room with its password and a null third argument, and then hides the dialog. No input dialog is
 * shown on this path, unlike RoomExitCallBack.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.ui.dialog.PasswordDialog;

class EnterDialogPasswordCallBack
  implements PasswordDialog.ConfirmCallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String roomId;
  final String password;

  EnterDialogPasswordCallBack(VLiveMakeFriendHallLayout layout, String roomId, String password)
  {
    this.layout = layout;
    this.roomId = roomId;
    this.password = password;
  }

  @Override
  public void onConfirm()
  {
    this.layout.enterRoomDialog.setExitListener(new OnRoomExitListener()
    {
      @Override
      public void onExit()
      {
        // Null goes in the slot where ExitDialogCallBack and JoinDialogCallBack pass the typed
        // input.
        EnterDialogPasswordCallBack.this.layout.enterRoom(EnterDialogPasswordCallBack.this.roomId, EnterDialogPasswordCallBack.this.password, null);
      }
    });
    this.layout.hideRoomDialog();
  }
}
