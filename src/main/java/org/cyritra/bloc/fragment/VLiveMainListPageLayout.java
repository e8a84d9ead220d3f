/*
 * Inflates the page, builds the two rank panels and places each one in its column. It then asks
 * for the rank title with a RankLoadCallBack that receives this page.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.ResUtils;

/**
 * The rank page: the left rank panel and the right one side by side, each under its tab name. The page's
 * own rank request (RankLoadCallBack, then RankListCallBack) gives the tab names and the left panel's rows.
 */
public class VLiveMainListPageLayout extends LinearLayout {
    Context context;
    TextView leftNameText;
    TextView rightNameText;
    VLiveRoleInfoResult ownInfo;
    /**
     * ownInfo and rankList start null; nothing in this class sets them.
     */
    LinkedList<VLiveAnchorResult> rankList;
    /** The rank panels: the left one, then the right one. */
    List<View> rankViews = new ArrayList<View>();

    public VLiveMainListPageLayout(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResUtils.id(context, R.layout.bloc_vlive_main_list_page), this);
        leftNameText = (TextView) findViewById(ResUtils.id(context, R.id.txt_left_name));
        rightNameText = (TextView) findViewById(ResUtils.id(context, R.id.txt_right_name));
        // The add order must match columns below: index 0 goes to the left column, index 1 to the
        // right.
        rankViews.add(new VLiveLeftRankLayout(context));
        rankViews.add(new VLiveRightRankLayout(context));
        int[] columns = {R.id.layout_left_rank, R.id.layout_right_rank};
        for (int i = 0; i < columns.length; i++) {
            // The column id is resolved through ResUtils.id before lookup, as every id on this
            // page is.
            ViewGroup column = (ViewGroup) findViewById(ResUtils.id(context, columns[i]));
            // LayoutParams here is LinearLayout.LayoutParams, inherited by this class, and each
            // panel fills its column.
            column.addView(rankViews.get(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        CharmApi.requestRankTitle(context, new RankLoadCallBack(this));
    }
}
