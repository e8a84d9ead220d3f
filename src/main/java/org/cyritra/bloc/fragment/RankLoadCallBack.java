/*
 * Receives a rank URL. When the URL is not empty, it fetches the rank list from it through a
 * RankListCallBack that wraps this loader. An empty URL does nothing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.StringUtils;

class RankLoadCallBack
  implements CallBack
{
  final VLiveMainListPageLayout layout;

  RankLoadCallBack(VLiveMainListPageLayout layout)
  {
    this.layout = layout;
  }

  public void onRankUrl(String url)
  {
    if (!StringUtils.isEmpty(url))
      CharmApi.fetchRankList(this.layout.context, new RankListCallBack(this), url, "1");
  }

  @Override
  public void onCall(Object object)
  {
    onRankUrl((String)object);
  }
}
