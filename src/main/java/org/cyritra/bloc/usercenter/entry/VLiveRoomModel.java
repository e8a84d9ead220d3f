package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** A room of a room list, with its anchor (uid and name). */
public class VLiveRoomModel extends BaseResponse {
    private String uId;
    private String roomid;
    private String name;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        uId = json.optString("uid");
        roomid = json.optString("roomid");
        name = json.optString("name");
    }

    /** The anchor's name. */
    public String getName() {
        return name;
    }

    public String getuId() {
        return uId;
    }

    public String getRoomid() {
        return roomid;
    }
}
