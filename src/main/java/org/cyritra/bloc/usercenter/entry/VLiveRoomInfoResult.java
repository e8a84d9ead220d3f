/*
 * Parses a room-info or join answer into four parts: the room title, the user's role object under
 * "roleInfo", the anchor object under "anchor", and the follow state.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * A room as the user may enter it: its title, its anchor, whether the user follows the anchor (1) and the user's
 * role in it (failure code 4 for room info, 7 for joining: shot off).
 */
public class VLiveRoomInfoResult extends BaseResponse {
    private String roomTitle;
    private VLiveRoleInfoResult roleInfoResult;
    private VLiveAnchorResult anchor;
    private int followState;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        roomTitle = json.optString("roomTitle");
        roleInfoResult = item(json.optJSONObject("roleInfo"), VLiveRoleInfoResult.class);
        anchor = item(json.optJSONObject("anchor"), VLiveAnchorResult.class);
        // A missing "followState" reads as 0. That counts as not following, since only 1 means the
        // user follows the anchor.
        followState = json.optInt("followState");
    }

    public VLiveAnchorResult getAnchor() {
        return anchor;
    }

    public int getFollowState() {
        return followState;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public VLiveRoleInfoResult getRoleInfoResult() {
        return roleInfoResult;
    }
}
