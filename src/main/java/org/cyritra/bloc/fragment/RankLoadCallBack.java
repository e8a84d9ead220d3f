package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.StringUtils;

/**
 * Receives a rank URL and fetches the rank list, handing the result to RankListCallBack.
 */
class RankLoadCallBack
  implements CallBack
{
  final VLiveMainListPageLayout layout;

  RankLoadCallBack(VLiveMainListPageLayout paramVLiveMainListPageLayout)
  {
    this.layout = paramVLiveMainListPageLayout;
  }

  public void onRankUrl(String paramString)
  {
    // An empty URL starts no request.
    if (!StringUtils.isEmpty(paramString))
      CharmApi.fetchRankList(this.layout.context, new RankListCallBack(this), paramString, "1");
  }

  @Override
  public void onCall(Object paramObject)
  {
    onRankUrl((String)paramObject);
  }
}
