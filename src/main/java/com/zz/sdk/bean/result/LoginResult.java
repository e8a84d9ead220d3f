/*
 * Wraps the server's JSON answer and reads each field from it on demand. parseJson replaces the
 * whole object, and User wraps the nested "user" object the same way.
 */
package com.zz.sdk.bean.result;

import org.json.JSONObject;

/**
 * The account server's answer: code (0 = success), msg, notice, config, session key and the
 * signed-in user. Also the SDK's current session (SdkUtils.getSession()).
 */
public class LoginResult {

    /** The signed-in account; statusFlag is nonzero for a guest account not yet bound. */
    public static class User {
        final JSONObject json;

        User(JSONObject json) {
            this.json = json;
        }

        public int getStatusFlag() {
            return json.optInt("statusFlag");
        }
    }

    public JSONObject json = new JSONObject();

    public void parseJson(JSONObject object) {
        json = object;
    }

    public String toJson() {
        return json.toString();
    }

    public boolean isSuccess() {
        // A missing code counts as -1, so only an explicit 0 is success, and a fresh instance with
        // empty JSON is not a success.
        return json.optInt("code", -1) == 0;
    }

    public String getNotice() {
        return json.optString("notice");
    }

    public User getUser() {
        JSONObject user = json.optJSONObject("user");
        // Returns null when the answer has no "user" object, which showBoundAccount checks before
        // reading the status flag.
        return user == null ? null : new User(user);
    }
}
