/*
 * Supplies a no-op implementation of every VLiveRoomListener callback, so a caller can subclass it
 * and override only the room events it cares about. Each method returns at once and keeps no
 * state, so events may arrive in any order or number without effect. A method added to
 * VLiveRoomListener needs a matching empty override here; otherwise this class and every subclass
 * that relies on it stop compiling.
 */
package org.cyritra.bloc.interfaces;

import java.util.LinkedList;

import org.cyritra.bloc.chat.ChatMessage;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfCharmPointResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfInOutRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfMicResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfOwnerResult;
import org.cyritra.bloc.usercenter.entry.VLiveRankResult;
import org.json.JSONArray;

/**
 * Not abstract, so it can also be instantiated directly as a listener that ignores every event.
 */
public class VLiveSimpleRoomListener implements VLiveRoomListener {

    @Override
    public void loginImSuccess() {

    }

    @Override
    public void loginVoiceSuccess() {

    }

    @Override
    public void onAnchorStatus(int status) {

    }

    @Override
    public void receivePushMsg(String push) {
    }

    @Override
    public void receiveChatMsg(ChatMessage chatMessage) {

    }

    @Override
    public void rateChange(int num) {

    }

    @Override
    public void onGag(String rid, int tmp) {

    }

    @Override
    public void talkStatus(int tmp, String rid) {

    }

    @Override
    public void onSendMsg(ChatMessage chatMessage) {

    }

    @Override
    public void onShotOff(String rid, String uid) {

    }

    @Override
    public void charmChange(int num) {

    }

    /**
     * The JSONArray is neither read nor modified here; an overriding subclass receives it exactly
     * as passed.
     */
    @Override
    public void authChange(String rid, int type, JSONArray list) {

    }

    @Override
    public void onExitRoom() {

    }

    @Override
    public void inoutRoom(VLiveMfInOutRoomResult result) {

    }

    @Override
    public void receiveGift(VLiveGiftResult result, boolean isOne) {

    }

    @Override
    public void transferOwner(VLiveMfOwnerResult result) {

    }

    @Override
    public void audioNumChange(String rid, long audioNum) {

    }

    @Override
    public void mcChange(VLiveMfMicResult result) {

    }

    @Override
    public void onVoiceChange(boolean para) {

    }

    @Override
    public void onAnchorChange(String newUri, String uid, String nickname, String cover) {

    }

    @Override
    public void inviteMc(VLiveLianmcResult result) {

    }

    @Override
    public void roomTitleChange(String title) {

    }

    @Override
    public void changeCharmPoint(VLiveMfCharmPointResult mfCharmPointResult) {

    }

    @Override
    public void anchorInfoChange(VLiveAnchorResult anchorResult) {

    }

    /**
     * The rank list is not read, copied or retained by this default body.
     */
    @Override
    public void rankChanage(LinkedList<VLiveRankResult> rankList) {

    }

    @Override
    public void GiftListChange() {

    }

    /**
     * Left empty, so a subclass that does not override it gets no notice of the logout event.
     */
    @Override
    public void loginOut() {

    }
}
