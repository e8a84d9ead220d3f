/*
 * Reads the answer to starting the user's own live into its type, room id, community URL and
 * nested anchor object. Each field falls back to org.json's opt defaults when its key is missing.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** The answer to starting one's own live: type 0 opens the community page, type 2 the anchor's room. */
public class LiveResult extends BaseResponse {
    private int type;
    private String rid;
    private String communityUrl;
    private VLiveAnchorResult liveAnchorResult;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // A missing "type" reads as 0, so an answer without it is treated like the community-page
        // case.
        type = json.optInt("type");
        rid = json.optString("rid");
        communityUrl = json.optString("communityUrl");
        liveAnchorResult = item(json.optJSONObject("anchor"), VLiveAnchorResult.class);
    }

    public int getType() {
        return type;
    }

    public String getRid() {
        return rid;
    }

    public String getCommunityUrl() {
        return communityUrl;
    }

    public VLiveAnchorResult getLiveAnchorResult() {
        return liveAnchorResult;
    }
}
