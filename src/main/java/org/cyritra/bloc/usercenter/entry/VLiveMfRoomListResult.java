/*
 * Parses the make-friend hall answer into public fields that callers read directly: the user's
 * current room id, and lists of anchors and rooms built from two arrays.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

import java.util.LinkedList;

/** The make-friend hall: its anchors, its rooms and the room the user is in (rid, empty when none). */
public class VLiveMfRoomListResult extends BaseResponse {
    public String rid;
    /**
     * These lists stay null until parseJson runs, unlike the eagerly created lists of some other
     * results.
     */
    public LinkedList<VLiveAnchorResult> anchorList;
    public LinkedList<VLiveRoomModel> roomList;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        rid = json.optString("rid");
        anchorList = list(json, "anchorList", VLiveAnchorResult.class);
        roomList = list(json, "roomList", VLiveRoomModel.class);
    }
}
