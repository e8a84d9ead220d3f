package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;

class RankListCallBack
  implements CallBack
{
  final RankLoadCallBack loader;

  RankListCallBack(RankLoadCallBack loader)
  {
    this.loader = loader;
  }

  public void onRankListResult(VLiveChartsResult result)
  {
    // Failed results are ignored, so the page keeps its previous names and list.
    if (result.isSuccess())
    {
      this.loader.layout.leftNameText.setText(result.getLeftName());
      this.loader.layout.rightNameText.setText(result.getRightName());
      this.loader.layout.ownInfo = result.getOwnInfo();
      // Only the first rank view, the left one, gets the new list. get(0) has no check, so that view
      // must already exist.
      this.loader.layout.rankList = result.getRankList();
      ((VLiveLeftRankLayout)this.loader.layout.rankViews.get(0)).setAnchorResults(this.loader.layout.rankList);
    }
  }

  @Override
  public void onCall(Object object)
  {
    onRankListResult((VLiveChartsResult)object);
  }
}
