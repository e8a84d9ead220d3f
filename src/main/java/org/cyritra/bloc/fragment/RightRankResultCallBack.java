/*
 * Handles the answer of the right panel's charm-rank request. On success it fills the layout's
 * own-rank header from the result's own info and hands the rank list to showRankList. It then
 * points the list's adapter at that list, with the top-three wrapper as its header, and stores the
 * raw response and its time in CharmCache. Every answer first stops the pull-to-refresh spinner.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import android.support.v7.widget.LinearLayoutManager;

class RightRankResultCallBack implements CallBack {
    final VLiveRightRankLayout layout;

    RightRankResultCallBack(VLiveRightRankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCall(Object object) {
        // The answer is always cast to VLiveChartsResult, so the request this callback is given to
        // must deliver that type.
        VLiveChartsResult rankResult = (VLiveChartsResult) object;
        // 魅力排行榜的获取

        layout.refreshLayout.setRefreshing(false);
        // Refreshing stops on every response, failed ones included; a failed result leaves the
        // header, list and cache as they were.
        if (rankResult.isSuccess()) {
            layout.roleInfo = rankResult.getOwnInfo();
            // With no own info the header keeps what it showed before, while the list below still
            // updates.
            if (layout.roleInfo != null) {
                layout.nickNameText.setText(layout.roleInfo.getRoleName());
                // A rank of 0 shows the not-on-list text instead of a number.
                if (layout.roleInfo.getRank() == 0) {
                    layout.rankText.setText(layout.context.getString(ResUtils.id(layout.context, R.string.bloc_vlive_not_enter_list)));
                } else {
                    // Any other rank is shown as its number, e.g. rank 5 as "5".
                    layout.rankText.setText(layout.roleInfo.getRank() + "");
                }
                layout.valueText.setText(StringUtils.formatNumber((int) layout.roleInfo.getValue()));
                ImageLoader.load(layout.roleInfo.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, layout.headImage);
            }
            layout.anchorList = rankResult.getRankList();
            layout.showRankList(layout.anchorList);
            // The adapter is created once; later results reuse it and swap the header out first,
            // so topThreeWrapper is never added twice.
            if (layout.rankAdapter == null) {
                layout.rankList.setLayoutManager(new LinearLayoutManager(layout.context));
                // layout.anchorList is read after showRankList has run, so the adapter gets the
                // list as showRankList leaves it. RankAdapter is an inner class of the layout,
                // hence layout.new.
                layout.rankList.setAdapter(layout.rankAdapter = layout.new RankAdapter(layout.anchorList));
                layout.rankAdapter.addHeaderView(layout.topThreeWrapper);
            } else {
                layout.rankAdapter.removeAllHeaderView();
                layout.rankAdapter.addHeaderView(layout.topThreeWrapper);
                layout.rankAdapter.setNewData(layout.anchorList);
            }
            // Caches the raw response together with the time it was stored, as a millisecond
            // string.
            CharmCache.put(layout.context, "charm_list_2", rankResult.getSourceData());
            CharmCache.put(layout.context, "charm_list_data_2", System.currentTimeMillis() + "");
        }
    }
}
