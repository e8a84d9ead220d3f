/*
 * Inflates the record dialog and presets its two check boxes from the options RecordUtils keeps.
 * Pressing start dismisses the dialog and passes both boxes' current states to the listener given
 * through setOnRecordListener.
 */
package org.cyritra.bloc.usercenter.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.RecordUtils;
import org.cyritra.bloc.utils.ResUtils;

/** Asks for a screen recording's options, sound and HD, set as the user last chose; the start button confirms them. */
public class WindowRecordDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm(boolean sound, boolean hd);
    }

    private OnConfirmListener listener;

    public WindowRecordDialog(Activity activity) {
        super(activity, ResUtils.id(activity, R.style.bloc_vlive_dialog));
        setContentView(ResUtils.id(activity, R.layout.bloc_window_record_dialog));
        // The boxes are final locals so the click listener can read their state at click time
        // rather than at construction.
        final CheckBox sound = findViewById(ResUtils.id(activity, R.id.bloc_window_record_sound));
        final CheckBox hd = findViewById(ResUtils.id(activity, R.id.bloc_window_record_hd));
        sound.setChecked(RecordUtils.getOption(activity, "sound"));
        hd.setChecked(RecordUtils.getOption(activity, "hd"));
        findViewById(ResUtils.id(activity, R.id.bloc_window_record_start)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick calls the listener without a null check, so setOnRecordListener must run
                // before the user can press start.
                dismiss();
                listener.onConfirm(sound.isChecked(), hd.isChecked());
            }
        });
    }

    public void setOnRecordListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
