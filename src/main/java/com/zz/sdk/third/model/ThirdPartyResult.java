/*
 * An immutable holder built on a successful auth and passed to the listener, then on to the
 * account server login.
 */
package com.zz.sdk.third.model;

import com.zz.sdk.third.ThirdPartyPlatform;

/** A granted third-party sign-in: the platform, the user's open id and the access token. */
public class ThirdPartyResult {

    public final ThirdPartyPlatform platform;
    public final String openId;
    /**
     * May be null when the platform returned no token.
     */
    public final String token;

    public ThirdPartyResult(ThirdPartyPlatform platform, String openId, String token) {
        this.platform = platform;
        this.openId = openId;
        this.token = token;
    }
}
