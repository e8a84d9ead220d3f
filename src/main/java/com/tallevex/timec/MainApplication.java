package com.tallevex.timec;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.herosdk.SdkApplication;
import com.landevik.receiver.NetStateReceiver;

/**
 * Adds to SdkApplication's own startup only the IM's connectivity receiver, registered at run time: the system
 * sends CONNECTIVITY_CHANGE to no receiver that a manifest declares.
 */
public class MainApplication extends SdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
