/*
 * Formats seconds as mm:ss; minutes are not capped at 59, so 3725 gives "62:05".
 */
package org.cyritra.bloc.utils;

import java.util.Locale;

public class TimeFormatUtils {
    /** Seconds as minutes and seconds, 65 as "01:05". */
    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
