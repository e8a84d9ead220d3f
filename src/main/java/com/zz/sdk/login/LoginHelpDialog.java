/*
 * Shows the shared info layout with the sign-in help text, and hides the layout's action view
 * because this dialog only informs.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tallevex.timec.R;

/** Tells how to get help with signing in. */
public class LoginHelpDialog extends BaseDialog {

    public LoginHelpDialog(Activity activity) {
        super(activity);
    }

    @Override
    void initViews() {
        ((TextView) findViewById(R.id.zz_info_text)).setText(R.string.zz_login_help);
        // GONE rather than INVISIBLE, so the hidden action takes no room in the layout.
        findViewById(R.id.zz_info_action).setVisibility(View.GONE);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_login_info;
    }
}
