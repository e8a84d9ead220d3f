/*
 * One of these three callbacks is called once per sign-in, and each names the platform that
 * answered.
 */
package com.zz.sdk.third.callback;

import com.zz.sdk.third.ThirdPartyPlatform;
import com.zz.sdk.third.model.ThirdPartyResult;

/** The outcome of a third-party sign-in. */
public interface ThirdPartyListener {

    void onSuccess(ThirdPartyPlatform platform, ThirdPartyResult result);

    void onCancel(ThirdPartyPlatform platform);

    /**
     * errorMsg is the platform's error text or a localized fallback; the helper never passes null.
     */
    void onError(ThirdPartyPlatform platform, String errorMsg);
}
