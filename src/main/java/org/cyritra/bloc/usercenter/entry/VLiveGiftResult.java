/*
 * Holds one entry of a room's gift list: which currency it costs (giftType), how much (consume),
 * its name, its currency label and its picture URL. All are read with org.json defaults of 0 or
 * "".
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** A gift: its price (consume) in roll (type 1) or diamond (type 2). */
public class VLiveGiftResult extends BaseResponse {
    private int giftType;
    private int consume;
    private String giftName;
    private String currency;
    private String giftUrl;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        giftType = json.optInt("giftType");
        consume = json.optInt("consume");
        // The name is also what VLiveGiftControl writes into each gift line.
        giftName = json.optString("giftName");
        currency = json.optString("currency");
        giftUrl = json.optString("giftUrl");
    }

    public int getGiftType() {
        return giftType;
    }

    public int getConsume() {
        return consume;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getGiftUrl() {
        return giftUrl;
    }
}
