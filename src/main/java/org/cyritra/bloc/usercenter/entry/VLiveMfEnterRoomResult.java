/*
 * Reads the room id and name from the answer to entering a make-friend room. Both are "" when the
 * answer lacks them, as after a failed request, where CharmApi parses {}.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** The answer to entering a make-friend room: the room entered. */
public class VLiveMfEnterRoomResult extends BaseResponse {
    private String roomid;
    private String name;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        roomid = json.optString("roomid");
        name = json.optString("name");
    }

    public String getRoomid() {
        return roomid;
    }

    public String getName() {
        return name;
    }
}
