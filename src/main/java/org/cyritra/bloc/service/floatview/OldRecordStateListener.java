/*
 * Reacts to recording state changes for the old-style float view. Cancel and error restore the
 * float view, its icon and isIdle; error first shows its message as a toast. Prepared switches the
 * view to the recording panel, and each time update writes the formatted time into timeText. A
 * finished file is announced to the media scanner and handed to CaptureResultHandler before the
 * icon and isIdle are restored. onRecordFinish does nothing.
 */
package org.cyritra.bloc.service.floatview;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.interfaces.OnRecordStateChangeListener;
import org.cyritra.bloc.usercenter.util.CaptureResultHandler;
import org.cyritra.bloc.usercenter.util.DebugLog;
import org.cyritra.bloc.utils.TimeFormatUtils;

class OldRecordStateListener implements OnRecordStateChangeListener {
   final OldRecordDialogCallback dialogCallback;

   OldRecordStateListener(OldRecordDialogCallback dialogCallback) {
      this.dialogCallback = dialogCallback;
   }

   @Override
   public void onCancel() {
      BlocManager.showFloatView(this.dialogCallback.floatView.context, "window");
      this.dialogCallback.floatView.showIcon();
      this.dialogCallback.floatView.isIdle = true;
   }

   @Override
   public void onError(String message) {
      Toast.makeText(this.dialogCallback.floatView.context, message, Toast.LENGTH_SHORT).show();
      BlocManager.showFloatView(this.dialogCallback.floatView.context, "window");
      this.dialogCallback.floatView.showIcon();
      this.dialogCallback.floatView.isIdle = true;
   }

   @Override
   public void onFileFinish(int duration, String coverPath, String filePath) {
      DebugLog.debug("onFileFinish");
      // The scan broadcast asks the system media scanner to index the new file, so gallery-style
      // apps can see it.
      this.dialogCallback.floatView.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(filePath))));
      // Recordings are reported with type 2 together with the cover and file paths, while the
      // screenshot path reports type 1.
      CaptureResultHandler.getInstance(this.dialogCallback.floatView.context).onCaptured(2, coverPath, filePath);
      this.dialogCallback.floatView.showIcon();
      this.dialogCallback.floatView.isIdle = true;
   }

   @Override
   public void onPrepared() {
      DebugLog.debug("onPrepared");
      this.dialogCallback.floatView.showRecordingPanel();
   }

   @Override
   public void onRecordFinish() {
   }

   @Override
   public void onTimeUpdate(int time) {
      this.dialogCallback.floatView.timeText.setText(TimeFormatUtils.format(time));
   }
}
