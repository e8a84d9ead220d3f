/*
 * When the SDK splash ends, this starts MainActivity and finishes itself, so Back from
 * MainActivity does not return here.
 */
package com.tallevex.timec;

import android.content.Intent;
import android.util.Log;

import com.herosdk.SdkSplashActivity;

public class SplashActivity extends SdkSplashActivity {
    /**
     * 闪屏结束回调，启动主界面。
     */
    @Override
    public void onSplashStop() {
        Log.d("timec","Splash stop");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
