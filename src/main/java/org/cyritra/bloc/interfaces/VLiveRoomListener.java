/*
 * Declares the callbacks a room screen receives for in-room events, including login, chat, mic,
 * gift, charm, rank, owner changes, kicks and exits. An implementer must supply every method.
 * VLiveSimpleRoomListener provides empty bodies, so a caller can override only the events it
 * needs. Most events deliver parsed result objects, while a few pass raw ids, counts or a
 * JSONArray.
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
 * 房间内事件回调
 */
public interface VLiveRoomListener {

    /**
     * 登录IM
     */
    void loginImSuccess();


    /**
     * 登录音频
     */
    void loginVoiceSuccess();


    /**
     * 主播状态
     */
    void onAnchorStatus(int status);

    /**
     * 推送消息
     */
    void receivePushMsg(String push);


    /**
     * 收到公屏消息
     */
    void receiveChatMsg(ChatMessage chatMessage);

    /**
     * Only an int count is passed, with no room id, unlike audioNumChange, which carries rid and a
     * long.
     */
    void rateChange(int num);

    /**
     * 禁言
     */
    void onGag(String rid, int tmp);

    /**
     * Parameter order is (tmp, rid), the reverse of onGag's (rid, tmp), so argument order matters
     * when implementing or calling it.
     */
    void talkStatus(int tmp, String rid);

    /**
     * Uses the same ChatMessage type as receiveChatMsg, but is a separate callback from the one
     * for received public-screen messages.
     */
    void onSendMsg(ChatMessage chatMessage);


    /**
     * 被踢出房间
     */
    void onShotOff(String rid, String uid);

    /**
     * 魅力值的变化
     */
    void charmChange(int num);

    /**
     * The list arrives as a raw, unparsed JSONArray, unlike the typed result objects most other
     * callbacks receive.
     */
    void authChange(String rid, int type, JSONArray list);

    /**
     * 进出房间
     */
    void inoutRoom(VLiveMfInOutRoomResult result);

    /**
     * 退出房间
     */
    void onExitRoom();


    /**
     * 收到的礼物
     */
    void receiveGift(VLiveGiftResult result, boolean isOne);

    /**
     * 转让房主
     */
    void transferOwner(VLiveMfOwnerResult result);


    /**
     * 在线音频人数变化
     */
    void audioNumChange(String rid, long audioNum);

    /**
     * 麦上信息变化
     */
    void mcChange(VLiveMfMicResult result);

    /**
     * Receives a single boolean flag with no room or user id attached.
     */
    void onVoiceChange(boolean para);

    /**
     * 切换主播
     */
    void onAnchorChange(String newUri, String uid, String nickname, String
            cover);

    /***
     * 被邀请上麦
     */
    void inviteMc(VLiveLianmcResult result);

    /**
     * 房间标题修改通知
     */
    void roomTitleChange(String title);

    /**
     * 魅力值修改
     */
    void changeCharmPoint(VLiveMfCharmPointResult mfCharmPointResult);

    /***
     * anchor info change
     */
    void anchorInfoChange(VLiveAnchorResult anchorResult);

    /***
     * rank change
     */
    void rankChanage(LinkedList<VLiveRankResult> rankList);

    /***
     * GiftListChange
     */
    void GiftListChange();

    /**
     * Takes no arguments, so implementers get no room or user id with this event.
     */
    void loginOut();


}
