package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** A room of a room list, with its anchor. */
public class VLiveRoomModel extends BaseResponse {
    private String uId;
    private String roomid;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        uId = json.optString("uid");
        roomid = json.optString("roomid");
    }

    public String getuId() {
        return uId;
    }

    public String getRoomid() {
        return roomid;
    }
}
