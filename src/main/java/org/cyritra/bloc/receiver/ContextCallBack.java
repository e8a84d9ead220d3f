/*
 * Casts the answer to UserBase and, only when it reports success, stores it as the VLiveSession
 * user for this context.
 */
package org.cyritra.bloc.receiver;

import android.content.Context;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.user.UserBase;
import org.cyritra.bloc.utils.VLiveSession;

/** Makes the fetched user context the session's user. */
class ContextCallBack implements CallBack {

    final ISDKReceiver receiver;
    final Context context;

    ContextCallBack(ISDKReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onCall(Object o) {
        UserBase user = (UserBase) o;
        // A failed answer leaves the previous session user in place.
        if (user.isSuccess()) {
            VLiveSession.getInstance(context).user = user;
        }
    }
}
