/*
 * Reuses PasswordDialog's layout and buttons, swaps the message for the password hint and makes
 * the input visible. Its confirm replaces the parent's, so the null ConfirmCallBack passed up is
 * never called.
 */
package org.cyritra.bloc.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

/** Asks for a room's password; OK hands the callback what was typed. */
public class PasswordInputDialog extends PasswordDialog {
    /** Gets the password typed. */
    public interface ResultCallBack {
        void onResult(String password);
    }

    private final ResultCallBack resultCallBack;

    public PasswordInputDialog(Context context, ResultCallBack callBack) {
        super(context, null);
        resultCallBack = callBack;
        ((TextView) findViewById(ResUtils.id(context, R.id.txt_password_msg))).setText(
                ResUtils.id(context, R.string.bloc_vlive_password_hint));
        input.setVisibility(View.VISIBLE);
    }

    @Override
    void confirm() {
        // An empty field yields "".
        resultCallBack.onResult(input.getText().toString());
    }
}
