/*
 * Stores the token that arrives after a room exit on the hall layout, replacing whatever token the
 * layout held before.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class ExitTokenCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;

  ExitTokenCallBack(VLiveMakeFriendHallLayout layout)
  {
    this.layout = layout;
  }

  /**
   * Overwrites the layout's token with whatever arrives. Nothing checks it for empty.
   */
  public void setToken(String token)
  {
    this.layout.token = token;
  }

  @Override
  public void onCall(Object object)
  {
    setToken((String)object);
  }
}
