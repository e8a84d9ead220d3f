/*
 * Writes debug messages to Android's log under the fixed tag "landevik".
 */
package com.landevik.util;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("landevik", msg);
    }
}
