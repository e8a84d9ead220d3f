package com.tallevex.timec;

import com.herosdk.SdkApplication;

/**
 * Adds nothing to SdkApplication's own startup.
 */
public class MainApplication extends SdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
