/*
 * Completes the type-5 broadcast: when CharmApi delivers the share URL as a String, it reports
 * that URL with the share type and result captured from the intent.
 */
package org.cyritra.bloc.receiver;

import android.content.Context;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.utils.CharmApi;

class ShareResultCallBack implements CallBack {

    final ISDKReceiver receiver;
    final Context context;
    final int shareType;
    final int shareResult;

    ShareResultCallBack(ISDKReceiver receiver, Context context, int shareType, int shareResult) {
        this.receiver = receiver;
        this.context = context;
        this.shareType = shareType;
        this.shareResult = shareResult;
    }

    @Override
    public void onCall(Object o) {
        String shareUrl = (String) o;
        // The final argument is always null here.
        CharmApi.reportShareResult(context,shareUrl,shareType ,shareResult ,null);
    }
}
