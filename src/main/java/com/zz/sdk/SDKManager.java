/*
 * Hands out one shared instance whatever Context is passed, and reads the authentication status
 * from the session config.
 */
package com.zz.sdk;

import android.content.Context;

import com.zz.sdk.util.SdkUtils;

/**
 * The login SDK's state that the session config gives.
 */
public class SDKManager {

    private static final SDKManager INSTANCE = new SDKManager();

    public static SDKManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The authentication status from the session config ("authentication" / "status"). */
    public int getStatusAuthentication() {
        // A missing value gives 0, and a non-numeric value throws NumberFormatException.
        return Integer.parseInt(SdkUtils.getConfig("authentication", "status", "0"));
    }
}
