/*
 * Runs when the enter-room dialog exits after a confirmed switch. It either enters the chosen room
 * at once with a null input, or first shows a PasswordInputDialog whose result goes to
 * ExitDialogCallBack.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.ui.dialog.PasswordInputDialog;

class RoomExitCallBack
  implements OnRoomExitListener
{
  final EnterDialogConfirmCallBack confirmCallBack;

  RoomExitCallBack(EnterDialogConfirmCallBack confirmCallBack)
  {
    this.confirmCallBack = confirmCallBack;
  }

  @Override
  public void onExit()
  {
    // Enter directly for type 0 or for the current room, otherwise ask for input first
    if ((this.confirmCallBack.roomType == 0) || ((this.confirmCallBack.roomId != null) && (this.confirmCallBack.layout.rid != null) && (this.confirmCallBack.roomId.equals(this.confirmCallBack.layout.rid))))
    {
      // Null is passed as the input because no input dialog is shown on this branch.
      this.confirmCallBack.layout.enterRoom(this.confirmCallBack.roomId, this.confirmCallBack.password, null);
      return;
    }
    // Any other case opens the input dialog, for example roomType 1 with a roomId different from
    // layout.rid, or with a null rid. The typed text then goes to enterRoom as the third argument.
    new PasswordInputDialog(this.confirmCallBack.layout.context, new ExitDialogCallBack(this)).show();
  }
}
