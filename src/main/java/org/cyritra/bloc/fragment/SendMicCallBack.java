/*
 * Receives a tip string and, if it is not empty, sends it through CharmApi.sendMic for the owner's
 * room. SendMicResultCallBack reports the outcome.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.StringUtils;

class SendMicCallBack implements CallBack {
    final AnchorRoomDialog owner;

    SendMicCallBack(AnchorRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Object object) {
        String tip = (String) object;
        if (!StringUtils.isEmpty(tip)) {
            CharmApi.sendMic(tip, owner.roomName, new SendMicResultCallBack(this));
        }
    }
}
