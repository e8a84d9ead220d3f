/*
 * Fills the shared zz_login_info layout with the home label and the saved account name, and hides
 * the action button that GuestDialog uses for binding.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tallevex.timec.R;
import com.zz.sdk.util.AccountManager;

/** Shows the signed-in account. */
public class HomeDialog extends BaseDialog {

    public HomeDialog(Activity activity) {
        super(activity);
    }

    @Override
    void initViews() {
        ((TextView) findViewById(R.id.zz_info_text)).setText(
                getString(R.string.zz_home) + AccountManager.getInstance(context).getAccountName());
        findViewById(R.id.zz_info_action).setVisibility(View.GONE);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_login_info;
    }
}
