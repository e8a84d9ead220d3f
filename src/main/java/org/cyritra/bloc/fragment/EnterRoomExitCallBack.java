/*
 * When the dialog made for a successful entry result exits, this drops the hall layout's reference
 * to it and resets the layout's enter state.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.OnRoomExitListener;

class EnterRoomExitCallBack
  implements OnRoomExitListener
{
  final EnterRoomResultCallBack resultCallBack;

  EnterRoomExitCallBack(EnterRoomResultCallBack resultCallBack)
  {
    this.resultCallBack = resultCallBack;
  }

  @Override
  public void onExit()
  {
    this.resultCallBack.layout.enterRoomDialog = null;
    this.resultCallBack.layout.resetEnterState();
  }
}
