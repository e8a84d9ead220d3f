/*
 * Holds the current session in one static field shared by the whole SDK. getConfig reads nested
 * sections of that session's JSON, so config values change whenever setLoginResult replaces the
 * session.
 */
package com.zz.sdk.util;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.zz.sdk.bean.result.LoginResult;

import org.json.JSONObject;

/** The current session, its config, and the field check of the login forms. */
public class SdkUtils {

    private static LoginResult session;

    public static void setLoginResult(LoginResult result) {
        session = result;
    }

    public static LoginResult getSession() {
        return session;
    }

    /** True when the field is empty; the message is shown then. */
    public static boolean checkEmpty(TextView field, String message) {
        // The text is trimmed, so a field holding only spaces also counts as empty and shows the
        // message.
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            Toast.makeText(field.getContext(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /** A value of the session's config ("config" / section / key), or def. */
    public static String getConfig(String section, String key, String def) {
        // Walks from the session to "config", then the section, then the key; a missing level
        // anywhere gives def, so with no "qq" section every qq key returns def.
        JSONObject config = session == null ? null : session.json.optJSONObject("config");
        JSONObject values = config == null ? null : config.optJSONObject(section);
        // optString also gives def when the key is absent.
        return values == null ? def : values.optString(key, def);
    }
}
