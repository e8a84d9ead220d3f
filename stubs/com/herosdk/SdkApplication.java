package com.herosdk;

import android.app.Application;

/** Stand-in for the publisher SDK's application class: a plain Application. */
public class SdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
