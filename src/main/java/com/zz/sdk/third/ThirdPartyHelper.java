/*
 * Runs one third-party sign-in at a time through static state. login stores the platform and the
 * listener, then launches the platform app's auth activity with the configured app id. The host
 * forwards onActivityResult and onNewIntent here, and the first matching answer becomes exactly
 * one listener call. The listener is then cleared, so later answers are ignored; onDestroy clears
 * it too, dropping any pending result.
 */
package com.zz.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tallevex.timec.R;
import com.zz.sdk.third.callback.ThirdPartyListener;
import com.zz.sdk.third.model.ThirdPartyResult;
import com.zz.sdk.util.SdkUtils;

/**
 * Third-party sign-in: login starts the platform's auth activity for a result. The result handed
 * back goes to the listener: RESULT_OK with an "openid" extra is a success, RESULT_CANCELED a
 * cancel, anything else an error.
 */
public class ThirdPartyHelper {

    /**
     * Tags the auth request so that results meant for other requests are ignored.
     */
    static final int REQUEST_CODE = 0x7a51;
    private static ThirdPartyPlatform platform;
    private static ThirdPartyListener listener;

    public static void login(Context context, ThirdPartyPlatform thirdPartyPlatform, ThirdPartyListener thirdPartyListener) {
        platform = thirdPartyPlatform;
        listener = thirdPartyListener;
        // The context must be an Activity, since the request is started for a result. The app id
        // comes from the platform's section of the session config and falls back to the default
        // when there is no session or no entry.
        Intent auth = new Intent("com.zz.sdk.third.AUTH").setPackage(platform.packageName)
                .putExtra("appid", SdkUtils.getConfig(platform.getConfigName(), "appid", ""));
        ((Activity) context).startActivityForResult(auth, REQUEST_CODE);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Read into a local so the field can be cleared before the callback runs.
        ThirdPartyListener target = listener;
        if (requestCode != REQUEST_CODE || target == null) {
            return;
        }
        // Cleared before calling back, so a second delivery of the same answer, once as a result
        // and once as a new intent, reaches nobody.
        listener = null;
        String openId = data == null ? null : data.getStringExtra("openid");
        if (resultCode == Activity.RESULT_CANCELED) {
            target.onCancel(platform);
        } else if (resultCode == Activity.RESULT_OK && openId != null) {
            target.onSuccess(platform, new ThirdPartyResult(platform, openId, data.getStringExtra("token")));
        } else {
            String error = data == null ? null : data.getStringExtra("error");
            // With no error extra, the message is the localized failure text with the platform's
            // config name filled in, e.g. "wechat".
            target.onError(platform, error == null ? context.getString(R.string.zz_third_login_fail, platform.getConfigName()) : error);
        }
    }

    public static void onNewIntent(Context context, Intent intent) {
        // An intent carrying an openid is treated as a successful auth result, and its extras are
        // read as the result data.
        if (intent != null && intent.hasExtra("openid")) {
            onActivityResult(context, REQUEST_CODE, Activity.RESULT_OK, intent);
        }
    }

    /** Nothing to do here or in onResume: the platform answers with the activity result. */
    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onDestroy(Context context) {
        listener = null;
    }
}
