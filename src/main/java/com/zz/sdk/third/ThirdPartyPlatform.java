/*
 * Each constant pairs the config section that holds its settings with the package of the app that
 * performs the auth; the helper addresses its intent to that package.
 */
package com.zz.sdk.third;

import com.zz.sdk.util.SdkUtils;

/**
 * A sign-in platform: its section in the session config and the package of its app.
 */
public enum ThirdPartyPlatform {
    QQ("qq", "com.tencent.mobileqq"), WE_CHAT("wechat", "com.tencent.mm");

    private final String configName;
    final String packageName;

    ThirdPartyPlatform(String configName, String packageName) {
        this.configName = configName;
        this.packageName = packageName;
    }

    public String getConfigName() {
        return configName;
    }

    /** True when the session config gives the platform an app id. */
    public boolean isEnabled() {
        // Reads "appid" from the current session's config, so this stays false until a session
        // carrying that config is set.
        return !SdkUtils.getConfig(configName, "appid", "").isEmpty();
    }
}
