/*
 * Thin wrappers over android.util.Log: log writes at info level, debug at debug level and error at
 * error level. Each uses the given tag, or the default tag when none is passed.
 */
package org.cyritra.bloc.usercenter.util;

import android.util.Log;

/** The SDK's log, under the tag "bloc" unless one is given. */
public class DebugLog {
    private static final String TAG = "bloc";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
