/*
 * Wraps a context and turns each capture result into an app-local broadcast. getInstance builds a
 * new handler on every call, so no state is shared between callers.
 */
package org.cyritra.bloc.usercenter.util;

import android.content.Context;
import android.content.Intent;

import org.cyritra.bloc.Constants;

/**
 * Hands the host each capture of the float view: a broadcast of Constants.ACTION_CAPTURE to the app with the
 * extras "type" (1 screenshot, 2 screen recording), "path" and, for a recording, its "cover".
 */
public class CaptureResultHandler {
    private final Context context;

    private CaptureResultHandler(Context context) {
        this.context = context;
    }

    public static CaptureResultHandler getInstance(Context context) {
        return new CaptureResultHandler(context);
    }

    public void onCaptured(int type, String path) {
        // A screenshot has no cover, so the cover extra is sent as null.
        onCaptured(type, null, path);
    }

    public void onCaptured(int type, String coverPath, String path) {
        DebugLog.log("CaptureResultHandler", type + " " + path);
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(new Intent(Constants.ACTION_CAPTURE).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("path", path).putExtra("cover", coverPath));
    }
}
