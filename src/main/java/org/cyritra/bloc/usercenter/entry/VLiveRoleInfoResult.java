/*
 * Reads a role object: its name, place in the rank, ranked value, avatar and a type code. The same
 * class fills a rank's own entry, a mic holder and the user's role in a room.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** A user's role: the own entry of a rank, a mic holder, or the user's role in a room. */
public class VLiveRoleInfoResult extends BaseResponse {
    private String roleName;
    private int rank;
    private long value;
    private String avatar;
    private int type;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        roleName = json.optString("roleName");
        rank = json.optInt("rank");
        value = json.optLong("value");
        avatar = json.optString("avatar");
        // A missing "type" reads as 0, so only an explicit 2 marks the room as closed to the user.
        type = json.optInt("type");
    }

    public String getRoleName() {
        return roleName;
    }

    /** Place in the rank, 0 when not on it. */
    public int getRank() {
        return rank;
    }

    public long getValue() {
        return value;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The user's role in a room; 2: the room is closed to the user. */
    public int getType() {
        return type;
    }
}
