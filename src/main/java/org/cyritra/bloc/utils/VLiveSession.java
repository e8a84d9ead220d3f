package org.cyritra.bloc.utils;

import android.content.Context;

import org.cyritra.bloc.usercenter.user.UserBase;

/** The user's session with the community: who the user is, and the voice room joined (null outside one). */
public class VLiveSession {
    private static VLiveSession instance;
    public UserBase user = new UserBase();
    public String roomId;

    public static synchronized VLiveSession getInstance(Context context) {
        ContextHelper.keep(context);
        if (instance == null) {
            instance = new VLiveSession();
        }
        return instance;
    }

    /** Ends the session: the user is in no voice room any more. */
    public void exitSession() {
        roomId = null;
    }
}
