package com.yingxiong.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Small working replacement for the publisher's crash catcher (outside code that no registry
 * serves): it writes an uncaught exception's stack trace to a file in the app's files folder, then
 * hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        File file = new File(context.getFilesDir(), "crash-" + System.currentTimeMillis() + ".log");
        try (PrintStream out = new PrintStream(new FileOutputStream(file), true, "UTF-8")) {
            out.println("thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (Exception ignored) {
            // The crash is still handed on below.
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
