/*
 * Parses the "rooms" array of a room-list answer into room models. getRoomStr gives access to the
 * raw answer text.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

import java.util.LinkedList;

/** The live rooms of a tab. */
public class VLiveRoomListResult extends BaseResponse {
    /**
     * Null until parseJson runs.
     */
    private LinkedList<VLiveRoomModel> rooms;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        rooms = list(json, "rooms", VLiveRoomModel.class);
    }

    public LinkedList<VLiveRoomModel> getAllRooms() {
        return rooms;
    }

    /** The answer as it came, for the cache. */
    public String getRoomStr() {
        return getJsonStr();
    }
}
