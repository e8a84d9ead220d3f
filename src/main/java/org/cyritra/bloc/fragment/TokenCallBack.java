package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.StringUtils;

class TokenCallBack
  implements CallBack
{
  final VLiveMakeFriendHallLayout layout;
  final String keyword;

  TokenCallBack(VLiveMakeFriendHallLayout layout, String keyword)
  {
    this.layout = layout;
    this.keyword = keyword;
  }

  public void onToken(String token)
  {
    // A non-empty token is stored as token and used to fetch the list with the search keyword. An
    // empty one marks the list loaded and stops the spinner without a request.
    if (!StringUtils.isEmpty(token))
    {
      this.layout.token = token;
      CharmApi.fetchRoomList(this.layout.context, new RoomListResultCallBack(this), token, this.keyword);
    }
    else
    {
      this.layout.listLoaded = true;
      this.layout.refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onCall(Object object)
  {
    onToken((String)object);
  }
}
