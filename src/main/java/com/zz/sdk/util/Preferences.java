/*
 * Wraps one private SharedPreferences file named "zz_sdk" for string values; every call looks the
 * file up again from the given context.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The login SDK's saved values. */
public class Preferences {

    private static SharedPreferences of(Context context) {
        return context.getSharedPreferences("zz_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return of(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes in the background, but the new value can be read from memory at once.
        of(context).edit().putString(key, value).apply();
    }
}
