/*
 * Receives a video id and, if it is not empty, has CharmApi take the user off the mic in the
 * owner's room. It passes an empty string and "3", and OutMicResultCallBack handles the reply.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.StringUtils;

class OutMicCallBack implements CallBack {
    final AnchorRoomDialog owner;

    OutMicCallBack(AnchorRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Object object) {
        String videoId = (String) object;
        if (!StringUtils.isEmpty(videoId)) {
            CharmApi.outMic(videoId, owner.roomName, "", "3", new OutMicResultCallBack(this));
        }
    }
}
