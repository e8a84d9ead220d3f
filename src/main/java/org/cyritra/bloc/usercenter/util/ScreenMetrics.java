/*
 * Both values come from the context's resource display metrics on every call; nothing is cached
 * here.
 */
package org.cyritra.bloc.usercenter.util;

import android.content.Context;

/** The screen's size in pixels, in the current orientation. */
public class ScreenMetrics {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
