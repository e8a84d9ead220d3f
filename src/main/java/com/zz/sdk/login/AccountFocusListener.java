/*
 * Mirrors a field's focus onto the selected state of owner.accountLayout, which must be set before
 * focus first changes.
 */
package com.zz.sdk.login;

import android.view.View;

/** Marks the account row of BindAccountDialog while its field has the focus. */
class AccountFocusListener implements View.OnFocusChangeListener {

    final BindAccountDialog owner;

    AccountFocusListener(BindAccountDialog bindAccountDialog) {
        owner = bindAccountDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.accountLayout.setSelected(hasFocus);
    }
}
