/*
 * Starts and stops one ScreenRecorder for the whole process and reads the user's recording options
 * from the preferences. The listener must be set before start, since each start hands it to a new
 * ScreenRecorder; isAvailable and isRecording both look at that current recorder.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import org.cyritra.bloc.Constants;
import org.cyritra.bloc.data.BlocConfig;
import org.cyritra.bloc.interfaces.OnRecordStateChangeListener;
import org.cyritra.bloc.usercenter.util.ScreenMetrics;

import device.ScreenRecorder;

/**
 * Screen recordings of the float view: drives the screen-recording device with the user's options and tells the
 * listener how the recording goes.
 */
public class RecordUtils {
    private static final RecordUtils INSTANCE = new RecordUtils();
    private OnRecordStateChangeListener listener;
    private ScreenRecorder recorder;

    public static RecordUtils getInstance(Context context) {
        return INSTANCE;
    }

    /** The system's screen capture came with Android 5.0. */
    public static boolean isRecordSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** A recording can start: the shared storage is there for the video, and none is running. */
    public static boolean isAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !INSTANCE.isRecording();
    }

    /** The user's recording option ("sound" or "hd"), as last saved; on until turned off. */
    public static boolean getOption(Context context, String name) {
        // Options are kept per user: the key joins the prefix, "record_", the option name and the
        // user id, and an option never saved reads true.
        return PreferenceUtils.getBoolean(Constants.Prefs.Keys.KEY_PREFIX + "record_" + name + "_" + CharmApi.getUserId(context), true);
    }

    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    public void setOnRecordStateChangeListener(OnRecordStateChangeListener listener) {
        this.listener = listener;
    }

    /** Records the screen with the user's options: the screen's size in HD, else half of it. */
    public void start(Context context) {
        // Without HD both sides are halved with integer division, so 1080 by 1920 records at 540
        // by 960.
        int scale = getOption(context, "hd") ? 1 : 2;
        // The video and its picture share this timestamped base name and differ only by .mp4 and
        // .jpg.
        String path = BlocConfig.Paths.screenshotDir + "/Record_" + System.currentTimeMillis();
        recorder = new ScreenRecorder(listener);
        recorder.start(path + ".mp4", path + ".jpg", ScreenMetrics.getScreenWidth(context) / scale,
                ScreenMetrics.getScreenHeight(context) / scale, getOption(context, "sound"));
    }

    public void stop() {
        // With no recorder, or one that has already stopped, this does nothing.
        if (isRecording()) {
            recorder.stop();
        }
    }

    /** The user did not allow the screen capture. */
    public void cancel() {
        listener.onCancel();
    }
}
