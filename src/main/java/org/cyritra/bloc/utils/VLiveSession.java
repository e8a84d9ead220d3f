/*
 * Keeps one process-wide session holding the user, the joined room and that room's event listener;
 * every getInstance call also refreshes the context in ContextHelper.
 */
package org.cyritra.bloc.utils;

import android.content.Context;

import org.cyritra.bloc.interfaces.VLiveRoomListener;
import org.cyritra.bloc.usercenter.user.UserBase;

/**
 * The user's session with the community: who the user is, the voice room joined (null outside one) and the
 * listener of that room's events, to which the IM hands each event it delivers.
 */
public class VLiveSession {
    private static VLiveSession instance;
    public UserBase user = new UserBase();
    public String roomId;
    public VLiveRoomListener roomListener;

    /**
     * Synchronized so that two first calls on different threads still create a single instance.
     */
    public static synchronized VLiveSession getInstance(Context context) {
        ContextHelper.keep(context);
        if (instance == null) {
            instance = new VLiveSession();
        }
        return instance;
    }

    /** Ends the session: the user is in no voice room any more, and signed out until the next user fetch. */
    public void exitSession() {
        // roomListener is left as it was set.
        roomId = null;
        user = new UserBase();
    }
}
