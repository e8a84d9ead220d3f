package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;

class RankListCallBack
  implements CallBack
{
  final RankLoadCallBack loader;

  RankListCallBack(RankLoadCallBack paramRankLoadCallBack)
  {
    this.loader = paramRankLoadCallBack;
  }

  public void onRankListResult(VLiveChartsResult paramVLiveChartsResult)
  {
    // Failed results are ignored, so the page keeps its previous names and list.
    if (paramVLiveChartsResult.isSuccess())
    {
      this.loader.layout.leftNameText.setText(paramVLiveChartsResult.getLeftName());
      this.loader.layout.rightNameText.setText(paramVLiveChartsResult.getRightName());
      this.loader.layout.ownInfo = paramVLiveChartsResult.getOwnInfo();
      // Only the first left rank view gets the new list. get(0) has no check, so that view must
      // already exist.
      this.loader.layout.rankList = paramVLiveChartsResult.getRankList();
      ((VLiveLeftRankLayout)this.loader.layout.leftRankViews.get(0)).setAnchorResults(this.loader.layout.rankList);
    }
  }

  @Override
  public void onCall(Object paramObject)
  {
    onRankListResult((VLiveChartsResult)paramObject);
  }
}
