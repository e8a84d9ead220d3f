/*
 * Listener for one recording's states. onTimeUpdate gets whole elapsed seconds, and onFileFinish
 * gets the duration plus the cover and file paths.
 */
package org.cyritra.bloc.interfaces;

/** Told how a screen recording goes: prepared, each elapsed second, finished and its file, or cancelled or failed. */
public interface OnRecordStateChangeListener {
    void onPrepared();

    void onTimeUpdate(int seconds);

    void onRecordFinish();

    void onFileFinish(int duration, String coverPath, String filePath);

    void onCancel();

    void onError(String message);
}
