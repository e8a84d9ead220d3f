/*
 * Wraps one private SharedPreferences file. put stores a value under any key; callers store the
 * time as a millisecond string under a key of their own, and checkExpired reads it back to drop
 * the data key and the time key together.
 */
package org.cyritra.bloc.usercenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** The pages' cache of server answers, each kept with the time it was stored (a millisecond string). */
public class CharmCache {
    /** How long a cached answer stays fresh, in milliseconds. */
    public static final long EXPIRY = 30 * 60 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bloc_cache", Context.MODE_PRIVATE);
    }

    /** The cached value, "" when there is none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    /** Drops the data and its time when they were stored longer than EXPIRY before now. */
    public static void checkExpired(long now, long storedTime, String dataKey, String timeKey, Context context) {
        // The test is strictly greater: stored at 1,000,000 and checked at 2,800,000 is exactly
        // EXPIRY old and kept, while at 2,800,001 both keys go.
        if (now - storedTime > EXPIRY) {
            prefs(context).edit().remove(dataKey).remove(timeKey).apply();
        }
    }

    /** As above, now, with the time stored under timeKey (none counts as expired). */
    public static void checkExpired(Context context, String dataKey, String timeKey) {
        String time = getString(context, timeKey);
        // A missing time counts as 0, which is older than EXPIRY for any current clock; a time
        // that is not a number makes parseLong throw.
        checkExpired(System.currentTimeMillis(), time.isEmpty() ? 0 : Long.parseLong(time), dataKey, timeKey, context);
    }
}
