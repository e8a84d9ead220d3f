package org.cyritra.bloc.usercenter.entry;

import org.json.JSONObject;

/** A room as the user may enter it: its title and the user's role in it (failure code 4: shot off). */
public class VLiveRoomInfoResult extends BaseResponse {
    private String roomTitle;
    private VLiveRoleInfoResult roleInfoResult;

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        roomTitle = json.optString("roomTitle");
        roleInfoResult = item(json.optJSONObject("roleInfo"), VLiveRoleInfoResult.class);
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public VLiveRoleInfoResult getRoleInfoResult() {
        return roleInfoResult;
    }
}
