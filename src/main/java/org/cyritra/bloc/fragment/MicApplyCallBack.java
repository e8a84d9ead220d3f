/*
 * Receives a video id and, if it is not empty, has CharmApi apply for the mic in the owner's room.
 * McListCallBack handles the reply and updates the mic views.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.StringUtils;

class MicApplyCallBack implements CallBack {
    final AnchorRoomDialog owner;

    MicApplyCallBack(AnchorRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Object object) {
        String videoId = (String) object;
        if (!StringUtils.isEmpty(videoId)) {
            CharmApi.applyMic(owner.context, new McListCallBack(this), videoId, owner.roomName);
        }
    }


}
