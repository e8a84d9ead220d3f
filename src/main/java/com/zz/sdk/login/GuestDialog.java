/*
 * Fills zz_login_info with the guest label followed by the saved account name. Its action button
 * opens BindAccountDialog with fresh args.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tallevex.timec.R;
import com.zz.sdk.util.AccountManager;

/** Shows the guest account and offers to bind it to a name and password (BindAccountDialog). */
public class GuestDialog extends BaseDialog {

    public GuestDialog(Activity activity) {
        super(activity);
    }

    @Override
    void initViews() {
        ((TextView) findViewById(R.id.zz_info_text)).setText(
                getString(R.string.zz_guest) + AccountManager.getInstance(context).getAccountName());
        // The new dialog gets empty args, so its back button follows its own shouldShowBack and
        // its close button stays hidden.
        findViewById(R.id.zz_info_action).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.open(context, BindAccountDialog.class, createArgs());
                    }
                });
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_login_info;
    }
}
