package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomIdCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;

  RoomIdCallBack(VLiveMakeFriendHallLayout layout)
  {
    this.layout = layout;
  }

  /**
   * Overwrites the layout's token with whatever arrives. Nothing checks it for empty.
   */
  public void setRoomId(String token)
  {
    this.layout.token = token;
  }

  @Override
  public void onCall(Object object)
  {
    setRoomId((String)object);
  }
}
