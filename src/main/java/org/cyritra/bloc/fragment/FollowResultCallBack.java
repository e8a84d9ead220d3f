/*
 * Applies the result of a follow or unfollow request to the owner. On success it sets followState,
 * changes the follow icon and shows a confirmation toast. A failed response changes nothing and
 * shows no message.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.utils.ResUtils;

class FollowResultCallBack implements CallBack {
    final AnchorRoomDialog owner;
    /**
     * True for a follow request and false for an unfollow. It decides which state, icon and
     * message are applied.
     */
    final boolean isFollow;

    FollowResultCallBack(AnchorRoomDialog owner, boolean isFollow) {
        this.owner = owner;
        this.isFollow = isFollow;
    }

    @Override
    public void onCall(Object object) {
        VLiveAnchorResult followResult =(VLiveAnchorResult) object;
        if (followResult.isSuccess()) {
            if (isFollow) {
                // 1 marks the anchor as followed. FollowDialogCallBack passes this value on when
                // it builds the detail layout.
                owner.followState = 1;
                owner.followImage.setImageResource(ResUtils.id(owner.context, R.drawable.bloc_vlive_already_followed));
                Toast.makeText(owner.context, owner.context.getResources().
                        getString(ResUtils.id(owner.context, R.string.bloc_vlive_add_follow_successed)), Toast.LENGTH_SHORT).show();
            } else {
                // 0 marks the anchor as not followed, the opposite of the 1 set above.
                owner.followState = 0;
                owner.followImage.setImageResource(ResUtils.id(owner.context, R.drawable.bloc_vlive_icon_follow));
                Toast.makeText(owner.context, owner.context.getResources().
                        getString(ResUtils.id(owner.context, R.string.bloc_vlive_cancle_follow_successed)), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
