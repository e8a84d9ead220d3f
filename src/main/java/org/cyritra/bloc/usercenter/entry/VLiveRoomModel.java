/*
 * Reads one room object: the anchor's uid (kept in the uId field), the room id, the anchor name,
 * the room type and the listed password. Each falls back to its org.json default when its key is
 * absent.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/**
 * A room of a room list, with its anchor (uid and name); a room of the make-friend hall also has its type (0 open,
 * else it takes a password) and the password the hall lists for it ("" unless the room is the user's own).
 */
public class VLiveRoomModel extends BaseResponse {
    private String uId;
    private String roomid;
    private String name;
    private int type;
    private String password;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        uId = json.optString("uid");
        roomid = json.optString("roomid");
        name = json.optString("name");
        // A missing "type" reads as 0, so a room without it counts as open; a missing "password"
        // reads as "".
        type = json.optInt("type");
        password = json.optString("password");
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

    public int getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }
}
