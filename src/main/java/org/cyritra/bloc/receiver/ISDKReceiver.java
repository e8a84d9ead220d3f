/*
 * Dispatches broadcasts on the int extra "type", which defaults to 0. Type 1 forwards an action
 * and data string to CharmApi, 2 parses a recharge JSON string, and 4 passes an int state. Type 5
 * fetches share data and then reports the share result through ShareResultCallBack, and 6 fetches
 * data via ContextHelper. Any other type, including a missing extra, is ignored.
 */
package org.cyritra.bloc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.ContextHelper;
import org.cyritra.bloc.utils.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ISDKReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("type", 0) == 1) {
            CharmApi.handleAction(intent.getStringExtra("action"), intent.getStringExtra("data"));
        } else if (intent.getIntExtra("type", 0) == 2) {
            String reChargeResult = intent.getStringExtra("recharge");
            try {
                // An empty recharge extra is skipped, and malformed JSON is only printed rather
                // than rethrown, so onReceive does not fail on it.
                if (!StringUtils.isEmpty(reChargeResult)) {
                    CharmApi.handleRechargeResult(new JSONObject(reChargeResult));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intent.getIntExtra("type", 0) == 4) {
            CharmApi.updateState(intent.getIntExtra("data", 0));
        } else if (intent.getIntExtra("type", 0) == 5) {
            int shareType = intent.getIntExtra("shareType", 0);
            int shareResult = intent.getIntExtra("share_result",0);
            CharmApi.requestShareData(context, new ShareResultCallBack(this, context,shareType, shareResult));
        } else if (intent.getIntExtra("type", 0) == 6) {
            ContextHelper.fetch(context, new ContextCallBack(this, context));
        }
    }
}
