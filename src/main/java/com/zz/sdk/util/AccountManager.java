/*
 * Keeps one instance per application context, holding the signed-in account, which it persists as
 * JSON in Preferences under a key that can be changed. The server calls share post, which returns
 * null on any failure, and response, which turns that null into a null LoginResponse so callers
 * treat it as a failure. processLoginResult ties a login answer to the rest of the SDK: it saves
 * the account, stores the session in SdkUtils and opens the next dialog through Navigator.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.util.Pair;

import com.tallevex.timec.R;
import com.zz.sdk.bean.LoginParams;
import com.zz.sdk.bean.result.LoginResponse;
import com.zz.sdk.bean.result.LoginResult;
import com.zz.sdk.login.GuestDialog;
import com.zz.sdk.login.HomeDialog;
import com.zz.sdk.login.Navigator;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The saved account and the account server's calls. The server's base URL is the setting
 * "account.url"; each call POSTs a JSON object to base + route and reads the JSON answer.
 */
public class AccountManager {

    /** An account saved on this device. */
    public static class Account {
        public final String name;
        /**
         * Kept with the name so that a saved account can be sent to the session call.
         */
        final String password;

        Account(String name, String password) {
            this.name = name;
            this.password = password;
        }
    }

    private static AccountManager instance;
    private final Context context;
    /**
     * The preference key used until loadAccount changes it.
     */
    private String accountKey = "account";
    public Account account;

    private AccountManager(Context context) {
        this.context = context;
    }

    public static synchronized AccountManager getInstance(Context context) {
        // The instance is rebuilt whenever a different application context is passed in. The
        // stored context is always the application one, so no activity is held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AccountManager(context.getApplicationContext());
        }
        return instance;
    }

    public LoginResponse login(LoginParams params) {
        // The callers shown send mode 1 for a phone name and mode 2 for a third-party id.
        return response(post("account/login",
                json("mode", params.loginMode, "name", params.name, "password", params.password)));
    }

    public LoginResponse autoRegister() {
        // Sends an empty body, so the account comes only from the server's answer.
        return response(post("account/register", new JSONObject()));
    }

    /** When the server can't be reached, a failure whose msg says so. */
    public LoginResponse bindAccount(String sessionKey, String name, String password) {
        JSONObject answer = post("account/bind", json("session", sessionKey, "name", name, "password", password));
        // Unlike login, an unreachable server gives a response with code 1 and the no-answer
        // message rather than null.
        return response(answer != null ? answer : json("code", 1, "msg", context.getString(R.string.zz_no_answer)));
    }

    /** Loads the account saved under the key; later saves go under it too. */
    public void loadAccount(Context context, String accountKey) {
        this.accountKey = accountKey;
        try {
            // A missing or malformed entry makes the parse or the field reads throw JSONException,
            // which is handled below by clearing the account.
            JSONObject saved = new JSONObject(Preferences.getString(context, accountKey, ""));
            account = new Account(saved.getString("name"), saved.getString("password"));
        } catch (JSONException e) {
            account = null;
        }
    }

    public void saveAccount(String name, String password) {
        account = new Account(name, password);
        // Written under the current key with apply, so the save finishes in the background; the
        // in-memory account is set first.
        Preferences.putString(context, accountKey, json("name", name, "password", password).toString());
    }

    public String getAccountName() {
        return account == null ? null : account.name;
    }

    public String getSessionKey() {
        LoginResult session = SdkUtils.getSession();
        // Null without a session; optString gives an empty string when the session lacks the
        // field.
        return session == null ? null : session.json.optString("session");
    }

    public static Pair<Boolean, String> validateUserName(String name) {
        // Requires a letter followed by 5 to 15 letters, digits or underscores, 6 to 16 characters
        // in all: "abc123" passes, while "1abcde" and "abc12" fail. The Pair's string is the
        // message to show, and a null name throws.
        return name.matches("[A-Za-z][A-Za-z0-9_]{5,15}") ? new Pair<>(true, "")
                : new Pair<>(false, "账号须为字母开头的6-16位字母或数字");
    }

    public static Pair<Boolean, String> validatePassword(String password) {
        // Accepts any 6 to 16 characters without whitespace: "p@ss12" passes and "pass word"
        // fails.
        return password.matches("\\S{6,16}") ? new Pair<>(true, "") : new Pair<>(false, "密码须为6-16位，不含空格");
    }

    /**
     * A success saves the account, becomes the session and opens GuestDialog (guest) or HomeDialog in
     * place of what is open; a failure closes the loading and is shown if toastFailure. No caller hands a listener.
     */
    public static void processLoginResult(Context context, LoginResponse response, Navigator.Args extras,
            Object listener, boolean toastFailure) {
        // A null response means the server was not reached.
        if (response == null || !response.isSuccess()) {
            Navigator.dismissLoading(context);
            if (toastFailure) {
                // With a null response, showFailure shows the no-answer text instead of a server
                // message.
                ResultHandler.showFailure(context, response, null);
            }
            return;
        }
        JSONObject user = response.json.optJSONObject("user");
        // The name comes from the answer's user object, but the password comes from its top level.
        getInstance(context).saveAccount(user.optString("name"), response.json.optString("password"));
        SdkUtils.setLoginResult(response);
        // Any non-zero statusFlag opens GuestDialog. asRoot first closes everything open on the
        // activity, the loading dialogs included.
        Navigator.open(context, user.optInt("statusFlag") != 0 ? GuestDialog.class : HomeDialog.class, extras, true);
    }

    private static LoginResponse response(JSONObject answer) {
        // Null passes through so callers can tell an unreachable server apart from a failed
        // answer.
        if (answer == null) {
            return null;
        }
        LoginResponse response = new LoginResponse();
        response.parseJson(answer);
        return response;
    }

    /**
     * Arguments alternate key and value, with String keys, so the count must be even. A value JSON
     * can't hold, such as NaN, makes put throw, and that is rethrown as IllegalArgumentException.
     */
    static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** POSTs the body to the account server's route; null when it can't be reached. */
    static JSONObject post(String route, JSONObject body) {
        try {
            // The route is appended directly to the "account.url" system property, so the base
            // must end with a slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("account.url") + route)
                    .openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            // Connecting and reading may each wait up to 5 seconds, so one call can block for
            // about 10 seconds.
            connection.setReadTimeout(5000);
            // Both streams are closed by try-with-resources once the body is written or the answer
            // is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body throws, which becomes null below.
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            // Any failure becomes null: a network error, an HTTP error status (getInputStream
            // throws) or an answer that isn't JSON.
            return null;
        }
    }
}
