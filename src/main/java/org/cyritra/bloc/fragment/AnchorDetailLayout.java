/*
 * Builds an anchor detail card. The constructor inflates a layout, then fills the name, charm,
 * rate and head image from a VLiveAnchorResult, and styles a follow button by followState. The
 * anchor's comma-separated avatar list feeds an auto-scrolling LoopViewPager through
 * BannerPagerAdapter, with one dot per image in pointContainer. This view listens for page changes
 * and moves the highlighted dot. Clicks on the follow button, the friend area and the main layout
 * go to listener classes that are given this layout, and requestFollow sends a follow or unfollow
 * request through CharmApi with a FollowRequestCallback.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.AnchorRateListener;
import org.cyritra.bloc.ui.adapter.BannerPagerAdapter;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.DisplayUtils;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.widget.LoopViewPager;
import android.support.v4.view.ViewPager;

public class AnchorDetailLayout extends LinearLayout implements
        ViewPager.OnPageChangeListener {
    Context context;
    AnchorRateListener listener;
    TextView followButton;
    /**
     * A value of 0 shows the add-follow text and colour, and 1 shows the other text and colour;
     * any other value leaves the button as the layout defines it.
     */
    int followState;
    private View contentView;
    private LoopViewPager pager;

    private BannerPagerAdapter pagerAdapter;
    private LinearLayout pointContainer;
    /**
     * Dot views are kept in the order they were added to pointContainer, so index i here is child
     * i there and also page i of the images.
     */
    private ArrayList<View> pointViews = new ArrayList<View>();
    /**
     * Index of the highlighted dot; it starts at 0 because setupPager highlights dot 0.
     */
    private int currentPoint = 0;
    private TextView nameText;
    private TextView charmText;

    TextView rateText;
    private String userId;
    private String roomId;
    VLiveAnchorResult anchor;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The previously highlighted dot is reset before the new one is highlighted, so only one
        // dot shows the selected image.
        if (currentPoint != -1) {
            ImageView imageV = (ImageView) pointViews.get(currentPoint);
            imageV.setImageResource(ResUtils.id(context,
                    R.drawable.bloc_vlive_img_point_default));
        }
        // Wraps the pager position onto the dot count; with 3 dots, position 4 maps to dot 1.
        position = position % pointContainer.getChildCount();
        ImageView imageV = (ImageView) pointViews.get(position);
        imageV.setImageResource(ResUtils.id(context,
                R.drawable.bloc_vlive_img_point_selected));
        currentPoint = position;

    }

    /**
     * contentView is inflated before initViews because every lookup there reads from it. anchor
     * must not be null.
     */
    public AnchorDetailLayout(Context context, VLiveAnchorResult anchor,
                              String roomId, String userId, int followState,
                              AnchorRateListener listener) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.roomId = roomId;
        this.userId = userId;
        this.followState = followState;
        this.listener = listener;
        contentView = LayoutInflater.from(this.context).inflate(
                ResUtils.id(this.context, R.layout.bloc_vlive_anchor_details_layout),
                null);
        initViews();
        addView(contentView);
    }

    /**
     * Every child is looked up from contentView, so this must run after inflation. It ends by
     * loading the avatar pager, which needs pager and pointContainer to be found already.
     */
    private void initViews() {
        nameText = (TextView) contentView.findViewById(ResUtils.id(this.context,
                R.id.txt_anchor_name));
        charmText = (TextView) contentView.findViewById(ResUtils.id(this.context,
                R.id.txt_charm));
        rateText = (TextView) contentView.findViewById(ResUtils.id(this.context,
                R.id.txt_rate));
        pager = (LoopViewPager) contentView.findViewById(ResUtils.id(this.context,
                R.id.measureviewpager_info));
        pointContainer = (LinearLayout) contentView.findViewById(ResUtils.id(this.context,
                R.id.layout_point_info_dialog));
        followButton = (TextView) contentView.findViewById(ResUtils.id(this.context,
                R.id.img_add_follow));
        followButton.setOnClickListener(new ToggleClickListener(this));
        if (followState == 0) {// 未关注
            followButton.setText(this.context.getResources().getString(
                    ResUtils.id(this.context, R.string.bloc_vlive_add_follow)));
            followButton.setTextColor(this.context.getResources().getColor(
                    ResUtils.id(this.context, R.color.bloc_vlive_10_textcolor)));
            followButton.setBackgroundResource(ResUtils.id(this.context,
                    R.drawable.bloc_vlive_add_follow_btn));
        } else if (followState == 1) {// 已关注
            followButton.setText(this.context.getResources().getString(
                    ResUtils.id(this.context,
                            R.string.bloc_vlive_cancle_follow_successed)));
            followButton.setTextColor(this.context.getResources().getColor(
                    ResUtils.id(this.context, R.color.bloc_vlive_5_textcolor)));
            followButton.setBackgroundResource(ResUtils.id(this.context,
                    R.drawable.bloc_vlive_add_follow_btn));
        }

        contentView.findViewById(ResUtils.id(this.context,
                R.id.make_friend_info_bg)).setOnClickListener(new MakeFriendClickListener(this));

        contentView.findViewById(ResUtils.id(this.context, R.id.main_layout)).setOnClickListener(new NoOpClickListener(this));

        // getCharm() is narrowed to int before formatting, while getRate() is passed as it is.
        charmText.setText(StringUtils.formatNumber((int) anchor.getCharm()));
        rateText.setText(StringUtils.formatNumber(anchor.getRate()));
        nameText.setText(anchor.getName());
        ImageView image = (ImageView) contentView.findViewById(ResUtils.id(
                this.context, R.id.img_head));
        ImageLoader.load(anchor.getAvatar(),
                R.drawable.bloc_vlive_avatar_defalut_head, image);
        loadAvatars();
    }

    /**
     * Creates one dot tagged with its index, adds it to both pointViews and pointContainer in the
     * same order, and starts it unselected. The tag lets setupPager find dot 0 with
     * findViewWithTag.
     */
    private void addPointView(int pos, int size) {
        ImageView point = new ImageView(context);
        point.setTag(pos);
        point.setImageResource(ResUtils.id(context,
                R.drawable.bloc_vlive_img_point_default));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 2dp on each side, so neighbouring dots sit 4dp apart.
        params.setMargins(DisplayUtils.dip2px(context, 2), 0,
                DisplayUtils.dip2px(context, 2), 0);
        pointViews.add(point);
        pointContainer.addView(point, params);
        updatePointView(pos, size, point);

    }

    private void updatePointView(int pos, int size, ImageView point) {
        if (pos < size) {
            if (pos == 0) {
                point.setImageResource(ResUtils.id(context,
                        R.drawable.bloc_vlive_img_point_default));
            } else {
                point.setImageResource(ResUtils.id(context,
                        R.drawable.bloc_vlive_img_point_default));
            }
        } else {
            point.setImageResource(ResUtils.id(context,
                    R.drawable.bloc_vlive_img_point_default));
        }
    }

    /**
     * Dots are made only for two or more images; a single image gets no dots and no boundary
     * caching. The adapter, the listener registration and the auto-scroll start run for any size.
     */
    private void setupPager(int size, String[] images) {
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                addPointView(i, size);
            }
        }
        pagerAdapter = new BannerPagerAdapter(context, Arrays.asList(images),
                true);
        pager.setAdapter(pagerAdapter);
        pager.setBoundaryCaching(size > 1 ? true : false);
        pager.addOnPageChangeListener(this);

        pager.setInterval(5000);
        pager.startAutoScroll();
        // The dot tagged 0, the first page's dot, starts highlighted; with one image no dot exists
        // and nothing changes. currentPoint stays 0, so the next selection resets dot 0 first.
        ImageView point = (ImageView) pointContainer.findViewWithTag(0);
        if (point != null) {
            point.setImageResource(ResUtils.id(context,
                    R.drawable.bloc_vlive_img_point_selected));
        }
    }

    /**
     * Sends follow (action "1") or unfollow ("0") for roomId and userId. The anchor's current rate
     * is captured first and passed, with the follow flag, to FollowRequestCallback. Anything
     * thrown while the request is issued is printed and swallowed, so the caller gets no error.
     */
    void requestFollow(boolean follow) {
        int act = anchor.getRate();
        int action = follow ? 1 : 0;

        try {
            CharmApi.requestFollow(context, new FollowRequestCallback(this, follow,
                    act), roomId, userId, action + "");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void setPagerItems(String[] urls) {
        setupPager(urls.length, urls);
    }

    /**
     * Nothing is built when the avatar list is empty. Otherwise the list is split on commas:
     * "a,b,c" gives three pages and three dots, and "a" gives one page and no dots. String.split
     * drops trailing empty parts, so "a,b," gives two.
     */
    private void loadAvatars() {
        String urls = anchor.getAvatarJson();
        if (!StringUtils.isEmpty(urls)) {
            String[] urlList = urls.split(",");
            setPagerItems(urlList);
        }
    }

}
