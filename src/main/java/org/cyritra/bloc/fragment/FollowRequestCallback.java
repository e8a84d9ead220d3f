/*
 * Holds the anchor card and the follow state that was requested. When the answer, a
 * VLiveAnchorResult, reports success, it writes that state back to the card's followState and
 * restyles the button's text and color; on failure the card stays as it was.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.ResUtils;

/** The answer to the anchor card's follow button: on success the card shows the new follow state. */
class FollowRequestCallback implements CallBack {
    final AnchorDetailLayout layout;
    final boolean follow;
    final int act;

    FollowRequestCallback(AnchorDetailLayout layout, boolean follow, int act) {
        this.layout = layout;
        this.follow = follow;
        this.act = act;
    }

    @Override
    public void onCall(Object object) {
        if (((VLiveAnchorResult) object).isSuccess()) {
            // Stores 1 for followed and 0 otherwise, the same values AnchorRoomDialog checks.
            layout.followState = follow ? 1 : 0;
            layout.followButton.setText(ResUtils.id(layout.context,
                    follow ? R.string.bloc_vlive_cancle_follow_successed : R.string.bloc_vlive_add_follow));
            layout.followButton.setTextColor(layout.context.getResources().getColor(ResUtils.id(layout.context,
                    follow ? R.color.bloc_vlive_5_textcolor : R.color.bloc_vlive_10_textcolor)));
        }
    }
}
