/*
 * Holds a room's gift configuration: the gift list built from "giftList", plus the roll and
 * diamond balances with their icon URLs. The balances have setters, so a holder can change them in
 * place without a new request.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

import java.util.List;

/** The gifts of a room and the user's balances of the two currencies, with their icons. */
public class VLiveRoomGiftResult extends BaseResponse {
    /**
     * Null until parseJson runs.
     */
    private List<VLiveGiftResult> giftList;
    private int roll;
    private int diamond;
    private String rollIcon;
    private String diamondIcon;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        giftList = list(json, "giftList", VLiveGiftResult.class);
        // roll and diamond are the balances for gift types 1 and 2 of VLiveGiftResult.
        roll = json.optInt("roll");
        diamond = json.optInt("diamond");
        rollIcon = json.optString("rollIcon");
        diamondIcon = json.optString("diamondIcon");
    }

    public List<VLiveGiftResult> getGiftList() {
        return giftList;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public String getRollIcon() {
        return rollIcon;
    }

    public String getDiamondIcon() {
        return diamondIcon;
    }
}
