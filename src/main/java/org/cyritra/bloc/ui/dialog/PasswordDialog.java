/*
 * Inflates a shared layout, keeps the OK view so taps can be told apart, and handles both buttons
 * in one onClick. The dialog always dismisses first; OK then calls confirm, which subclasses
 * override to pass on other data instead of calling the ConfirmCallBack.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/** Asks whether to leave the room the user is in for the room picked; OK tells the callback, Cancel only closes. */
public class PasswordDialog extends Dialog implements View.OnClickListener {
    /** Told when the user agrees. */
    public interface ConfirmCallBack {
        void onConfirm();
    }

    /**
     * Package-visible, so PasswordInputDialog can show it and read its text.
     */
    final EditText input;
    private final ConfirmCallBack callBack;
    private final View confirmView;

    public PasswordDialog(Context context, ConfirmCallBack callBack) {
        super(context, ResUtils.id(context, R.style.bloc_vlive_dialog));
        this.callBack = callBack;
        setContentView(ResUtils.id(context, R.layout.bloc_vlive_password_dialog));
        input = findViewById(ResUtils.id(context, R.id.edit_password));
        confirmView = findViewById(ResUtils.id(context, R.id.txt_password_confirm));
        confirmView.setOnClickListener(this);
        findViewById(ResUtils.id(context, R.id.txt_password_cancel)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before confirm, so the callback runs with the dialog already closing.
        dismiss();
        if (v == confirmView) {
            confirm();
        }
    }

    /** OK was tapped. */
    void confirm() {
        // callBack is not null-checked: a null one is allowed only when confirm is overridden, as
        // PasswordInputDialog does.
        callBack.onConfirm();
    }
}
