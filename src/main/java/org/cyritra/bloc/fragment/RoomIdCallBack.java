package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomIdCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;

  RoomIdCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
  }

  /**
   * Overwrites the layout's roomId with whatever arrives. Nothing checks it for empty.
   */
  public void setRoomId(String paramString)
  {
    this.layout.roomId = paramString;
  }

  @Override
  public void onCall(Object paramObject)
  {
    setRoomId((String)paramObject);
  }
}
