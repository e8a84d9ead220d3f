/*
 * Subclasses the right panel and overrides only its requests, the list hand-off and the cache key
 * suffix.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedList;

import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.widget.easyrecyclerview.EasyRecyclerView;

/**
 * The left rank panel: its sibling's panel (the top three above the rows, the user's own rank, pull to
 * refresh) showing the rank by rate (type "1"), fetched through LeftRankCallback and LeftRankResultCallBack
 * and cached under "charm_list" / "charm_list_data". The fields below hold the sibling's views and data
 * under the names those callbacks use.
 */
public class VLiveLeftRankLayout extends VLiveRightRankLayout {
    EasyRecyclerView recyclerView;
    TextView nameText;
    ImageView avatarView;
    View headerView;
    RankAdapter adapter;
    VLiveRoleInfoResult ownInfo;
    /** The rank's entries, the sibling's anchorList (the sibling's rankList is the list view, recyclerView here). */
    LinkedList<VLiveAnchorResult> rankList;

    public VLiveLeftRankLayout(Context context) {
        // While super(context) runs, this class's fields are still null, so anything the parent
        // constructor calls sees only the parent's fields.
        super(context);
        // The field rankList here hides the parent's, so super.rankList is needed to reach the
        // list view.
        recyclerView = super.rankList;
        nameText = nickNameText;
        avatarView = headImage;
        headerView = topThreeWrapper;
        adapter = rankAdapter;
        // Each alias copies the reference held when the parent constructor returned. A later
        // reassignment of the parent field, such as anchorList in showRankList, does not update
        // it.
        rankList = anchorList;
    }

    @Override
    public void fetchRankData() {
        CharmApi.requestRankTitle(context, new LeftRankCallback(this));
    }

    @Override
    void loadCharmRank(String key) {
        CharmApi.getCharmRank(context, new LeftRankResultCallBack(this), key, "1");
    }

    /** The sibling trims its anchorList after filling the header: the list given becomes it. */
    @Override
    void showRankList(LinkedList<VLiveAnchorResult> list) {
        anchorList = list;
        super.showRankList(list);
    }

    @Override
    String cacheKeySuffix() {
        return "";
    }
}
