/*
 * Text helpers: a null-or-empty check, and the short display of a count.
 */
package org.cyritra.bloc.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A count as shown: below 10000 as it is, else in units of 10000 (万) with one decimal cut, 12345 as "1.2万". */
    public static String formatNumber(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // The tenths digit is cut, not rounded: 19999 gives "1.9万", and 20500 gives "2万".
        int tenth = count % 10000 / 1000;
        return count / 10000 + (tenth == 0 ? "" : "." + tenth) + "万";
    }
}
