/*
 * Renders the activity's decor view into an ARGB_8888 bitmap and writes it as a JPEG at quality
 * 90. It then reports the outcome through the callback, also after an error. One shared instance
 * serves every caller and holds no state.
 */
package org.cyritra.bloc.usercenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.cyritra.bloc.interfaces.CallBack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Screenshots of the activity's window. */
public class ScreenshotUtils {
    private static final ScreenshotUtils INSTANCE = new ScreenshotUtils();

    /** Screenshots are kept in the shared pictures folder, so they need the shared storage. */
    public static boolean isSupported() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The context is not used; every caller gets the same instance.
     */
    public static ScreenshotUtils getInstance(Context context) {
        return INSTANCE;
    }

    /** Draws what the activity's window shows into a JPEG at path, then hands the callback 1 if it is written, else 0. */
    public void capture(Activity activity, String path, CallBack callBack) {
        int code = 0;
        try {
            View window = activity.getWindow().getDecorView();
            // A window not laid out yet has a width or height of 0, which makes createBitmap
            // throw. The RuntimeException branch then leaves code at 0.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // try-with-resources closes the file even when compress returns false or throws.
            try (OutputStream out = new FileOutputStream(path)) {
                code = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 1 : 0;
            }
        } catch (IOException | RuntimeException e) {
            DebugLog.error("ScreenshotUtils", path + ": " + e);
        }
        // Runs on the calling thread after the try block, so the callback gets exactly one call
        // whatever happened above.
        callBack.onCall(code);
    }
}
