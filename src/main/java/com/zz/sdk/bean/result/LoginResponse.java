/*
 * Adds the server's "msg" text, which is empty when absent, to LoginResult.
 */
package com.zz.sdk.bean.result;

/**
 * The account server's answer to a login, auto-register or bind.
 */
public class LoginResponse extends LoginResult {

    public String getErrorMessage() {
        return json.optString("msg");
    }
}
