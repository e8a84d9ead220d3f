/*
 * Reads one anchor object from the community server. The same shape serves rank entries, a room's
 * anchor and the follow answer, so any key a given answer lacks keeps its opt default.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** An anchor: a rank entry, the anchor of a room, or the answer of a follow request. */
public class VLiveAnchorResult extends BaseResponse {
    private String uid;
    private String roomid;
    private String name;
    private String avatar;
    private String avatarJson;
    private long charm;
    private int rate;
    private long value;
    private int rank;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        // optString gives "" rather than null for a missing key, so these strings can be read
        // without null checks.
        uid = json.optString("uid");
        roomid = json.optString("roomid");
        name = json.optString("name");
        avatar = json.optString("avatar");
        avatarJson = json.optString("avatarJson");
        // charm and value are read as long, and rate and rank as int. A missing key reads as 0 in
        // each case.
        charm = json.optLong("charm");
        rate = json.optInt("rate");
        value = json.optLong("value");
        rank = json.optInt("rank");
    }

    public String getUid() {
        return uid;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /** The anchor's pictures, comma-separated URLs. */
    public String getAvatarJson() {
        return avatarJson;
    }

    public long getCharm() {
        return charm;
    }

    public int getRate() {
        return rate;
    }

    /** The value the anchor is ranked by. */
    public long getValue() {
        return value;
    }

    public int getRank() {
        return rank;
    }
}
