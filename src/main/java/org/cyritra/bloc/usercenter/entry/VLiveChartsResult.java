/*
 * Parses a rank answer: the "rankList" array into anchor entries, the user's own place as a role
 * object, and the titles of the two tabs. getSourceData gives access to the raw answer text.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

import java.util.LinkedList;

/** A rank: its entries, the user's own entry and the names of the two rank tabs. */
public class VLiveChartsResult extends BaseResponse {
    /**
     * Starts as an empty list so getRankList has a value before parseJson runs. parseJson then
     * replaces it with whatever list() builds from "rankList".
     */
    private LinkedList<VLiveAnchorResult> rankList = new LinkedList<VLiveAnchorResult>();
    private VLiveRoleInfoResult ownInfo;
    private String leftName;
    private String rightName;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        rankList = list(json, "rankList", VLiveAnchorResult.class);
        ownInfo = item(json.optJSONObject("ownInfo"), VLiveRoleInfoResult.class);
        leftName = json.optString("leftName");
        rightName = json.optString("rightName");
    }

    public LinkedList<VLiveAnchorResult> getRankList() {
        return rankList;
    }

    public VLiveRoleInfoResult getOwnInfo() {
        return ownInfo;
    }

    /** The answer as it came, for the cache. */
    public String getSourceData() {
        return getJsonStr();
    }

    public String getLeftName() {
        return leftName;
    }

    public String getRightName() {
        return rightName;
    }
}
