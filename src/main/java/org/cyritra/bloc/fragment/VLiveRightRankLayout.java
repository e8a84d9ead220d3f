/*
 * Shows a charm ranking panel: a header with up to three top anchors above a list of the rest,
 * with pull-to-refresh. The single-argument constructor inflates the layout and calls initViews,
 * which finds the views and calls initData. initData shows any cached ranking stored under keys
 * ending in cacheKeySuffix(), builds RankAdapter over anchorList and requests the rank title. New
 * rankings come in through setAnchorResults. showRankList fills the header from the first entries
 * and then removes them from anchorList, so the adapter lists only the entries below the top
 * three. The three-argument constructor only stores the context and sets up no views.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.base.BaseItemAdapter;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.widget.CircleImageView;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.cyritra.bloc.widget.decorator.RecycleViewDivider;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import org.json.JSONObject;

public class VLiveRightRankLayout extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener {

    public VLiveRightRankLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public VLiveRightRankLayout(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_charm_list), null);
        initViews();
        addView(rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    Context context;
    EasyRecyclerView rankList;
    TextView rankText;
    TextView nickNameText;
    TextView valueText;
    CircleImageView headImage;
    SwipeRefreshLayout refreshLayout;

    View topThreeWrapper;

    private LinearLayout topThreeContainer;

    String rankTitle;
    VLiveRoleInfoResult roleInfo;
    /**
     * Shared by the header and the adapter: showRankList trims its first entries, and the adapter
     * is given this same list.
     */
    LinkedList<VLiveAnchorResult> anchorList = new LinkedList<VLiveAnchorResult>();
    private View rootView;
    RankAdapter rankAdapter;
    private long cacheTime = 0;


    /**
     * The result arrives through RightRankResultCallBack.
     */
    void loadCharmRank(String roomId) {
        CharmApi.getCharmRank(context, new RightRankResultCallBack(this), roomId, "2");
    }

    /**
     * Removal uses the anchorList field, not the argument. Both callers assign the field to the
     * same list beforehand, so header entries are removed from the list the adapter shows.
     * Exceptions are printed and swallowed, leaving the header as far as it got.
     */
    void showRankList(LinkedList<VLiveAnchorResult> list) {
        try {
            if (list != null && !list.isEmpty()) {
                topThreeWrapper.setVisibility(VISIBLE);
                if (topThreeContainer.getChildCount() != 0) {
                    topThreeContainer.removeAllViews();
                }

                // With three or more entries, heads are added in the order second, first, third;
                // with exactly two, in the order first, second. For a list of 5, the header shows
                // entries 0 to 2 and the list keeps 2.
                if (list.size() >= 3) {
                    addRunnerUpHead(list.get(1), list.size());
                    addFirstPlace(list.get(0));
                    addThirdPlace(list.get(2));
                } else if (list.size() >= 2) {
                    addFirstPlace(list.get(0));
                    addRunnerUpHead(list.get(1), list.size());
                } else if (list.size() >= 1) {
                    addFirstPlace(list.get(0));
                }
                removeTopThree(anchorList);
            } else {
                // An empty or null list clears the header and hides it with INVISIBLE, which still
                // keeps its space, unlike the GONE set in initViews; anchorList is then left
                // untouched.
                topThreeContainer.removeAllViews();
                topThreeWrapper.setVisibility(INVISIBLE);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Weight 1 gives each head an equal share of topThreeContainer. getName() + "" turns a null
     * name into the text "null".
     */
    private void addFirstPlace(VLiveAnchorResult entry) {
        if (entry != null) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            View anchorView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_usercenter_first_head), null);
            CircleImageView image = (CircleImageView) anchorView.findViewById(ResUtils.id(context, R.id.img_anchor_head_first));
            ImageLoader.load(entry.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, image);
            TextView txtAnchorNickName = (TextView) anchorView.findViewById(ResUtils.id(context, R.id.txt_first_anchor_nickName));
            txtAnchorNickName.setText(entry.getName() + "");
            TextView txtAnchorCharm = (TextView) anchorView.findViewById(ResUtils.id(context, R.id.txt_first_anchor_charm));
            Drawable drawable = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_left_icon_selected));
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtAnchorCharm.setCompoundDrawables(drawable, null, null, null);
            txtAnchorCharm.setText(StringUtils.formatNumber((int) entry.getValue()));
            params.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(anchorView, params);
        }

    }

    /**
     * Built the same way as addFirstPlace but with the runner-up layout. size is the full list
     * size, and when a third entry exists the view txt_null_two in this head is hidden.
     */
    private void addRunnerUpHead(VLiveAnchorResult entry, int size) {
        if (entry != null) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            View anchorView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_usercenter_right_head), null);
            CircleImageView image = (CircleImageView) anchorView.findViewById(ResUtils.id(context, R.id.img_anchor_head_first));
            ImageLoader.load(entry.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, image);
            TextView txtAnchorNickName = (TextView) anchorView.findViewById(ResUtils.id(context, R.id.txt_first_anchor_nickName));
            txtAnchorNickName.setText(entry.getName() + "");
            TextView txtAnchorCharm = (TextView) anchorView.findViewById(ResUtils.id(context, R.id.txt_first_anchor_charm));
            Drawable drawable = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_left_icon_selected));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtAnchorCharm.setCompoundDrawables(drawable, null, null, null);
            txtAnchorCharm.setText(StringUtils.formatNumber((int) entry.getValue()));
            params.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(anchorView, params);
            if (size >= 3) {
                View view = anchorView.findViewById(ResUtils.id(context, R.id.txt_null_two));
                view.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Removes min(3, size) entries from the front: 5 entries become 2, and 2 become 0. remove(0)
     * takes an int literal, so it removes by index, not by object.
     */
    private void removeTopThree(LinkedList<VLiveAnchorResult> results) {
        int count = results.size() >= 3 ? 3 : results.size();
        for (int index = 0; index < count; index++) {
            results.remove(0);
        }
    }

    /**
     * Built the same way as addFirstPlace but with the third-place layout, except that the name is
     * passed without + "".
     */
    private void addThirdPlace(VLiveAnchorResult entry) {
        if (entry != null) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            View anchorView = LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_usercenter_three_head), null);
            CircleImageView image = (CircleImageView) anchorView.findViewById(ResUtils.id(context, R.id.img_anchor_head_first));
            ImageLoader.load(entry.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, image);
            TextView txtAnchorNickName = (TextView) anchorView.findViewById(ResUtils.id(context, R.id.txt_first_anchor_nickName));
            txtAnchorNickName.setText(entry.getName());
            TextView txtAnchorCharm = (TextView) anchorView.findViewById(ResUtils.id(context, R.id.txt_first_anchor_charm));
            Drawable drawable = getResources().getDrawable(ResUtils.id(context, R.drawable.bloc_vlive_left_icon_selected));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtAnchorCharm.setCompoundDrawables(drawable, null, null, null);
            txtAnchorCharm.setText(StringUtils.formatNumber((int) entry.getValue()));
            params.gravity = Gravity.CENTER_VERTICAL;
            topThreeContainer.addView(anchorView, params);
        }

    }

    /**
     * Binds each remaining anchor to a row of bloc_vlive_charm_item. Items are cast to
     * VLiveAnchorResult, so the list must hold only those.
     */
    class RankAdapter extends BaseItemAdapter {
        public RankAdapter(List<VLiveAnchorResult> list) {
            super(list);
        }

        @Override
        public int getItemLayoutId() {
            return ResUtils.id(mContext, R.layout.bloc_vlive_charm_item);// bloc_vlive_charm_item.xml
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindAnchor(helper, (VLiveAnchorResult) item);

        }

        /**
         * Fills the rank, avatar, name and value. The small icon goes on the right side of the
         * value text, and the value is narrowed to int before formatting.
         */
        protected void bindAnchor(BaseViewHolder holder, VLiveAnchorResult item) {
            int rank = item.getRank();
            ImageLoader.load(item.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, (ImageView) holder.getView(R.id.usercenter_live_image_charm_head));
            if (rank < 10) {
                holder.setText(R.id.usercenter_txt_rank_charm, rank + "");
            } else {
                holder.setText(R.id.usercenter_txt_rank_charm, rank + "");
            }
            holder.setText(R.id.usercenter_live_txt_nickname, item.getName());
            Drawable drawable = VLiveRightRankLayout.this.getResources().getDrawable(ResUtils.id(this.mContext, R.drawable.bloc_vlive_right_small_icon));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            TextView textView = (TextView) holder.getView(R.id.usercenter_live_txt_charm_value);
            textView.setCompoundDrawables(null, null, drawable, null);
            holder.setText(R.id.usercenter_live_txt_charm_value, StringUtils.formatNumber((int) (item.getValue())));
        }


    }

    /**
     * Shows cached rank data if present, wires the list and header, then starts a network fetch.
     * Any exception in the cache read, such as a non-numeric cached timestamp in parseLong, skips
     * the rest of that read only; the adapter setup and the fetch still run.
     */
    private void initData() {
        // Stays 0 when no timestamp is cached. The current time and this value both go to
        // CharmCache.checkExpired, together with the names of the JSON key and the timestamp key.
        long time = 0;
        try {
            {
                String c = CharmCache.getString(context,
                        "charm_list_data" + cacheKeySuffix());
                if (!StringUtils.isEmpty(c)) {
                    time = Long.parseLong(c);
                }

                long now = System.currentTimeMillis();
                CharmCache.checkExpired(now, time,
                        "charm_list" + cacheKeySuffix(), "charm_list_data" + cacheKeySuffix(),
                        context);
                // The JSON string read after checkExpired is parsed into VLiveChartsResult; its
                // rank list replaces anchorList before the header is built from it.
                String t = CharmCache.getString(
                        context, "charm_list" + cacheKeySuffix());
                if (!StringUtils.isEmpty(t)) {
                    JSONObject jsonObj = new JSONObject(t);
                    VLiveChartsResult entry = new VLiveChartsResult();
                    entry.parseJson(jsonObj);
                    this.anchorList = entry.getRankList();
                    // 更新head
                    showRankList(anchorList);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Replaces the two-column StaggeredGridLayoutManager set in initViews, so the list shows
        // one column.
        rankList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter wraps anchorList as trimmed by showRankList, or the initial empty list when
        // nothing was cached. topThreeWrapper then becomes the adapter's header, hidden until
        // showRankList shows it.
        rankList.setAdapter(rankAdapter = new RankAdapter(anchorList));
        rankAdapter.addHeaderView(topThreeWrapper);
        // The fetch runs whether or not cached data was shown.
        fetchRankData();
    }

    /** Ends the cache keys this panel's rank is read from: "charm_list" and "charm_list_data" + it. */
    String cacheKeySuffix() {
        return "_2";
    }

    /**
     * Only requests the rank title, passing RankTitleCallBack to receive the reply; it does not
     * call loadCharmRank itself.
     */
    public void fetchRankData() {
        CharmApi.requestRankTitle(context, new RankTitleCallBack(this));
    }

    /**
     * Needs rootView inflated first, since all list and text views are looked up in it. initData
     * is called last because it uses rankList and topThreeWrapper.
     */
    protected void initViews() {
        topThreeContainer = new LinearLayout(this.context);
        topThreeContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topThreeContainer.setBackgroundDrawable(this.context.getResources().getDrawable(ResUtils.id(this.context, R.drawable.bloc_vlive_charm_rank_top_three)));
        // The header container is layout_top_three inside the inflated wrapper, so heads added to
        // it appear in the list header; the wrapper starts GONE.
        topThreeWrapper = LayoutInflater.from(this.context).inflate(ResUtils.id(this.context, R.layout.bloc_vlive_right_rank_layout), null);
        topThreeContainer = (LinearLayout) topThreeWrapper.findViewById(ResUtils.id(this.context, R.id.layout_top_three));
        topThreeWrapper.setVisibility(GONE);
        rankList = (EasyRecyclerView) rootView.findViewById(ResUtils.id(this.context, R.id.usercenter_recyler_charm_list));
        rankList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rankList.addItemDecoration(new RecycleViewDivider(this.context, LinearLayoutManager.HORIZONTAL, DisplayUtils.dip2px(this.context, 2), 0));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResUtils.id(this.context, R.id.usercenter_recyler_charm_swipeLayout));
        refreshLayout.setColorSchemeColors(Color.rgb(41, 131, 207));
        refreshLayout.setOnRefreshListener(this);
        rankText = (TextView) rootView.findViewById(ResUtils.id(this.context, R.id.txt_rank));
        nickNameText = (TextView) rootView.findViewById(ResUtils.id(this.context, R.id.txt_nickName));
        valueText = (TextView) rootView.findViewById(ResUtils.id(this.context, R.id.txt_value));
        headImage = (CircleImageView) rootView.findViewById(ResUtils.id(this.context, R.id.img_head));
        initData();
    }

    /**
     * Shows the spinner if it is not already shown, then refetches; a swipe while refreshing still
     * starts another fetch.
     */
    @Override
    public void onRefresh() {
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        fetchRankData();
    }

    /**
     * The field is assigned before showRankList so the same list is trimmed, and the list is then
     * handed to the adapter: 10 entries give a header of 3 and a list of 7. rankAdapter is set in
     * initData, so this needs the single-argument constructor.
     */
    public void setAnchorResults(LinkedList<VLiveAnchorResult> anchorList) {
        this.anchorList = anchorList;
        showRankList(anchorList);
        rankAdapter.setNewData(anchorList);
    }

}
