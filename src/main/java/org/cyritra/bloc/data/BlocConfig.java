/*
 * Process-wide settings held as mutable static fields: the float view's last position, which float
 * view class BlocManager builds, and the folder used for screenshots.
 */
package org.cyritra.bloc.data;

import android.os.Environment;

/** Settings of the SDK kept for the process. */
public class BlocConfig {
    /** Where the float view was last left. */
    public static int posX;
    public static int posY;
    /** Whether BlocManager.showFloatView makes the older float view (WindowFloatViewOld) rather than WindowFloatView. */
    public static boolean oldFloatView;

    public static class Paths {
        public static String screenshotDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }
}
