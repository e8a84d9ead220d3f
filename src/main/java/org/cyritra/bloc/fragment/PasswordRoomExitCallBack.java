/*
 * When the enter-room dialog exits, enters the room held by the given
 * PasswordDialogConfirmCallBack. Its roomId, password and extra go to enterRoom in that order,
 * with no further prompt.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;

class PasswordRoomExitCallBack
  implements OnRoomExitListener
{
  final PasswordDialogConfirmCallBack confirmCallBack;

  PasswordRoomExitCallBack(PasswordDialogConfirmCallBack confirmCallBack)
  {
    this.confirmCallBack = confirmCallBack;
  }

  @Override
  public void onExit()
  {
    this.confirmCallBack.layout.enterRoom(this.confirmCallBack.roomId, this.confirmCallBack.password, this.confirmCallBack.extra);
  }
}
