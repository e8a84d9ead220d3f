/*
 * Reuses the account login form, changing only the title, the name hint and the phone keyboard,
 * and sets loginMode to 1 for the request.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.text.InputType;

import com.tallevex.timec.R;

/** Phone register: the account form with a phone number for the name, sent as login mode 1. */
public class PhoneRegisterDialog extends AccountLoginDialog {

    public PhoneRegisterDialog(Activity activity) {
        super(activity);
        // Set after the parent constructor, so it replaces whatever value the parent assigned.
        loginMode = 1;
    }

    @Override
    void initViews() {
        // The parent builds the form first; the lines below then only adjust it.
        super.initViews();
        setTitle(R.string.zz_phone_register);
        nameField.setHint(R.string.zz_phone);
        nameField.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
