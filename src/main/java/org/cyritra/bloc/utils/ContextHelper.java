/*
 * Holds the one application context that the SDK's static helpers read, and asks the server for
 * the current user.
 */
package org.cyritra.bloc.utils;

import android.content.Context;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.user.UserBase;

/** Keeps the application context the SDK was last handed, and fetches the user's context from the server. */
public class ContextHelper {
    /**
     * Shared with PreferenceUtils in this package; stays null until keep runs with a non-null
     * context.
     */
    static Context context;

    public static void keep(Context given) {
        if (given != null) {
            context = given.getApplicationContext();
        }
    }

    /** Hands the callback the user as the community server knows them (UserBase). */
    public static void fetch(Context given, CallBack callBack) {
        keep(given);
        CharmApi.request("user/context", new UserBase(), callBack);
    }
}
