package device;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.cyritra.bloc.interfaces.OnRecordStateChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the screen-recording device (the system's screen capture and video encoder), which can't be had
 * here. It records nothing: started, it reports prepared, then the elapsed seconds once a second; stopped, it writes
 * a placeholder video (a line saying what it stands for) and a blank cover frame, and reports the recording finished
 * and the files, or an error when they can't be written. Reports come on the main thread.
 */
public class ScreenRecorder {
    private final OnRecordStateChangeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath, coverPath;
    private int width, height, seconds;
    private boolean sound, recording;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            listener.onTimeUpdate(++seconds);
            handler.postDelayed(this, 1000);
        }
    };

    public ScreenRecorder(OnRecordStateChangeListener listener) {
        this.listener = listener;
    }

    public void start(String videoPath, String coverPath, int width, int height, boolean sound) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        this.width = width;
        this.height = height;
        this.sound = sound;
        recording = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrepared();
            }
        });
        handler.postDelayed(tick, 1000);
    }

    public boolean isRecording() {
        return recording;
    }

    public void stop() {
        handler.removeCallbacks(tick);
        recording = false;
        listener.onRecordFinish();
        new File(videoPath).getParentFile().mkdirs();
        try (OutputStream video = new FileOutputStream(videoPath); OutputStream cover = new FileOutputStream(coverPath)) {
            video.write(("placeholder video " + width + "x" + height + (sound ? " with" : " without") + " sound, "
                    + seconds + " s\n").getBytes("UTF-8"));
            Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, cover);
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onFileFinish(seconds, coverPath, videoPath);
    }
}
