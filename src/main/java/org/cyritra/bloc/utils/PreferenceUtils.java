/*
 * Reads and writes the SDK's private preferences file, Constants.Prefs.NAME, opened through the
 * context kept by ContextHelper, so ContextHelper.keep must have run with a non-null context
 * before any call.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.cyritra.bloc.Constants;

/** The SDK's settings, kept as strings; a boolean is stored as "1" or "0". */
public class PreferenceUtils {
    private static SharedPreferences prefs() {
        return ContextHelper.context.getSharedPreferences(Constants.Prefs.NAME, Context.MODE_PRIVATE);
    }

    /** "1" or "true" is true, any other stored value false, none gives defValue. */
    public static boolean getBoolean(String key, boolean defValue) {
        String value = prefs().getString(key, null);
        // A value saved as "true" or as "1" reads true; "yes" or "TRUE" reads false.
        return value == null ? defValue : "1".equals(value) || "true".equals(value);
    }

    /** Stores the value; commit writes it at once, else in the background. */
    public static void putString(String key, String value, boolean commit) {
        SharedPreferences.Editor editor = prefs().edit().putString(key, value);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
