package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.StringUtils;

class TokenCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String keyword;

  TokenCallBack(VLiveMakeFriendHallLayout paramVLiveMakeFriendHallLayout, String paramString)
  {
    this.layout = paramVLiveMakeFriendHallLayout;
    this.keyword = paramString;
  }

  public void onToken(String paramString)
  {
    // A non-empty token is stored as roomId and used to fetch the list with the search keyword. An
    // empty one marks the list loaded and stops the spinner without a request.
    if (!StringUtils.isEmpty(paramString))
    {
      this.layout.roomId = paramString;
      CharmApi.fetchRoomList(this.layout.context, new RoomListResultCallBack(this), paramString, this.keyword);
    }
    else
    {
      this.layout.listLoaded = true;
      this.layout.refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onCall(Object paramObject)
  {
    onToken((String)paramObject);
  }
}
