/*
 * Holds the signed-in user as read from the user context: ids, nickname, server and role, plus the
 * entrances the user may use. parseJson appends each "entrances" string to a list, and hasEntrance
 * checks it by exact string match.
 */
package org.cyritra.bloc.usercenter.user;

import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The user of the community SDK, as the community server's user context names them. */
public class UserBase extends BaseResponse {
    /**
     * The fields start as "" so the getters never return null, even before parseJson runs.
     */
    private String userId = "";
    private String nickName = "";
    private String serverId = "";
    private String roleId = "";
    private final List<String> entrances = new ArrayList<String>();

    @Override
    public void parseJson(JSONObject json) {
        super.parseJson(json);
        userId = json.optString("userId");
        nickName = json.optString("nickName");
        serverId = json.optString("serverId");
        roleId = json.optString("roleId");
        JSONArray list = json.optJSONArray("entrances");
        // The null check in the loop condition lets an answer without "entrances" leave the list
        // untouched. The list is final and only ever appended to, so a second parseJson adds its
        // entries after the first call's, keeping duplicates.
        for (int i = 0; list != null && i < list.length(); i++) {
            entrances.add(list.optString(i));
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    /** Whether the user has this entrance of the community (e.g. "publish", "cutview", "screen"). */
    public boolean hasEntrance(String key) {
        return entrances.contains(key);
    }
}
