/*
 * Handles the mic-list reply that follows a mic application. On success it updates the mic
 * controls when the state is 2 and fills up to three avatar slots on the owner from the returned
 * list, in list order. A failed reply changes nothing.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import java.util.LinkedList;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoleInfoResult;
import org.cyritra.bloc.utils.ImageLoader;

class McListCallBack implements CallBack {

    final MicApplyCallBack parent;

    McListCallBack(MicApplyCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void onCall(Object object) {
        VLiveLianmcResult result =(VLiveLianmcResult) object;
        if (result.isSuccess()) {
            // State 2 (on the mic) shows the leave-mic button, hides the apply button and unmutes
            // local audio.
            if (result.getState() == 2) {
                parent.owner.outMicView.setVisibility(View.VISIBLE);
                parent.owner.audioEngine.muteLocalAudioStream(false);
                parent.owner.applyMicView.setVisibility(View.GONE);
            }
            // getMcList is used without a null check, so a successful reply must carry a list.
            LinkedList<VLiveRoleInfoResult> mcList = result.getMcList();
            // Entries past index 2 are skipped. A null entry leaves its avatar slot unchanged, so
            // no default head is loaded for it.
            for (int i = 0; i < mcList.size(); i++) {
                VLiveRoleInfoResult item = mcList.get(i);
                if (item != null) {
                    String avatar = item.getAvatar();
                    if (i == 0) {
                        // The default head drawable is passed along with each avatar URL for that
                        // slot.
                        ImageLoader.load(avatar, R.drawable.bloc_vlive_avatar_defalut_head, parent.owner.mcAvatar1);
                    } else if (i == 1) {
                        ImageLoader.load(avatar, R.drawable.bloc_vlive_avatar_defalut_head, parent.owner.mcAvatar2);
                    } else if (i == 2) {
                        ImageLoader.load(avatar, R.drawable.bloc_vlive_avatar_defalut_head, parent.owner.mcAvatar3);
                    }
                }
            }
        }
    }
}
