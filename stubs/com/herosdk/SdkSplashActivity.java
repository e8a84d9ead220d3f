package com.herosdk;

import android.app.Activity;

/** Stand-in for the publisher SDK's splash screen: it ends the splash as soon as it is shown. */
public class SdkSplashActivity extends Activity {
    private boolean stopped;

    @Override
    protected void onResume() {
        super.onResume();
        if (!stopped) {
            stopped = true;
            onSplashStop();
        }
    }

    public void onSplashStop() {
    }
}
