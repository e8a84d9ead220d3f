/*
 * Applies a rank reply to VLiveLeftRankLayout. It stops pull-to-refresh, and when own info is
 * present it fills the header with name, rank, value and avatar. It then shows the list and either
 * builds the adapter once or refreshes the existing one. On success the raw source data and the
 * save time are cached. A failed reply only stops refreshing.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import android.support.v7.widget.LinearLayoutManager;

class LeftRankResultCallBack
  implements CallBack
{
  final VLiveLeftRankLayout layout;

  LeftRankResultCallBack(VLiveLeftRankLayout layout)
  {
    this.layout = layout;
  }

  public void onRankResult(VLiveChartsResult result)
  {
    // Refreshing stops before isSuccess is checked, so a failed reply still ends the spinner.
    // result must not be null.
    this.layout.refreshLayout.setRefreshing(false);
    if (result.isSuccess())
    {
      this.layout.ownInfo = result.getOwnInfo();
      if (this.layout.ownInfo != null)
      {
        this.layout.nameText.setText(this.layout.ownInfo.getRoleName());
        // A rank of 0 shows the not-on-list text, and any other rank is shown as its number, so 7
        // becomes "7".
        if (this.layout.ownInfo.getRank() == 0)
          this.layout.rankText.setText(this.layout.context.getResources().getString(ResUtils.id(this.layout.context, R.string.bloc_vlive_not_enter_list)));
        else
          this.layout.rankText.setText("" + this.layout.ownInfo.getRank());
        // The value is cast to int before formatting, so any fraction is dropped: 12.9 becomes 12.
        this.layout.valueText.setText(StringUtils.formatNumber((int)this.layout.ownInfo.getValue()));
        ImageLoader.load(this.layout.ownInfo.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, this.layout.avatarView);
      }
      this.layout.rankList = result.getRankList();
      this.layout.showRankList(this.layout.rankList);
      // The first success sets the layout manager and the adapter with the header. Later replies
      // reuse that adapter.
      if (this.layout.adapter == null)
      {
        this.layout.recyclerView.setLayoutManager(new LinearLayoutManager(this.layout.context));
        this.layout.recyclerView.setAdapter(this.layout.adapter = this.layout.new RankAdapter(this.layout.rankList));
        this.layout.adapter.addHeaderView(this.layout.headerView);
      }
      else
      {
        // The header is removed before it is added again, so it appears only once after repeated
        // refreshes.
        this.layout.adapter.removeAllHeaderView();
        this.layout.adapter.addHeaderView(this.layout.headerView);
        this.layout.adapter.setNewData(this.layout.rankList);
      }
      CharmCache.put(this.layout.context, "charm_list", result.getSourceData());
      // The save time is stored as a millisecond string under a key paired with the data key.
      CharmCache.put(this.layout.context, "charm_list_data", "" + System.currentTimeMillis());
    }
  }

  @Override
  public void onCall(Object object)
  {
    onRankResult((VLiveChartsResult)object);
  }
}
