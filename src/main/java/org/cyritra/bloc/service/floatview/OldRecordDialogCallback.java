/*
 * Handles the confirm button of the record options dialog for the old-style float view. When
 * recording is available, it stores the sound and HD choices per user. It then either refuses
 * while a voice room is active, or registers OldRecordStateListener and starts BlocActivity with
 * code 4. When recording is unavailable, it only shows the float view again.
 */
package org.cyritra.bloc.service.floatview;

import android.widget.Toast;

import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.Constants;
import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.widget.WindowRecordDialog;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.PreferenceUtils;
import org.cyritra.bloc.utils.RecordUtils;
import org.cyritra.bloc.utils.ResUtils;

class OldRecordDialogCallback implements WindowRecordDialog.OnConfirmListener {
   final WindowFloatViewOld floatView;

   OldRecordDialogCallback(WindowFloatViewOld floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onConfirm(boolean sound, boolean hd) {
      if(RecordUtils.isAvailable(this.floatView.context)) {
         // Persist the chosen options per user, only when they changed
         String hdKey = "record_hd_" + CharmApi.getUserId(this.floatView.context);
         // The stored value is read with a default of true, and a write happens only when the
         // choice differs from it. For example, choosing hd false with nothing stored writes "0".
         if(hd != PreferenceUtils.getBoolean(Constants.Prefs.Keys.KEY_PREFIX + hdKey, true)) {
            PreferenceUtils.putString(Constants.Prefs.Keys.KEY_PREFIX + hdKey, hd?"1":"0", false);
         }

         // The user id is part of the key, so each user keeps separate sound and HD choices.
         String soundKey = "record_sound_" + CharmApi.getUserId(this.floatView.context);
         if(sound != PreferenceUtils.getBoolean(Constants.Prefs.Keys.KEY_PREFIX + soundKey, true)) {
            PreferenceUtils.putString(Constants.Prefs.Keys.KEY_PREFIX + soundKey, sound?"1":"0", false);
         }

         // No recording callbacks will follow on this path, so it restores the float view, its
         // icon and isIdle itself after showing the toast.
         if(BlocManager.isInVoiceRoom()) {
            Toast.makeText(this.floatView.context, this.floatView.context.getString(ResUtils.id(this.floatView.context, R.string.bloc_first_close_vlive)), Toast.LENGTH_SHORT).show();
            BlocManager.showFloatView(this.floatView.context, "window");
            this.floatView.showIcon();
            this.floatView.isIdle = true;
         } else {
            // The listener is registered before BlocActivity starts, so it is already in place for
            // any state changes the recording reports.
            RecordUtils.getInstance(this.floatView.context).setOnRecordStateChangeListener(new OldRecordStateListener(this));
            BlocActivity.start(this.floatView.context, 4);
         }
      } else {
         BlocManager.showFloatView(this.floatView.context, "window");
      }

   }
}
