/*
 * Converts dip to pixels; adding 0.5 before the cast rounds half up, so 3 dip at density 1.5 gives
 * 5.
 */
package org.cyritra.bloc.utils;

import android.content.Context;

public class DisplayUtils {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
