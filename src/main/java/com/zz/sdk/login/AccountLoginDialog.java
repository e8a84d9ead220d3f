/*
 * Inflates zz_login_form under BaseDialog's button bar and hands the typed name and password to a
 * new LoginController on submit. initViews wires the submit button to onClick and the password
 * field's editor action to EditorActionListener.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.view.View;

import com.tallevex.timec.R;
import com.zz.sdk.bean.LoginParams;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.util.SdkUtils;

/** The platform account form: name and password, submitted as a login through a LoginController. */
public class AccountLoginDialog extends BaseDialog implements View.OnClickListener {

    int loginMode = 0;
    EditTextWithDel nameField;
    EditTextWithDel passwordField;

    public AccountLoginDialog(Activity activity) {
        super(activity);
    }

    @Override
    void initViews() {
        setTitle(R.string.zz_account_login);
        nameField = (EditTextWithDel) findViewById(R.id.zz_form_name);
        passwordField = (EditTextWithDel) findViewById(R.id.zz_form_password);
        passwordField.setOnEditorActionListener(new EditorActionListener(this));
        findViewById(R.id.zz_form_submit).setOnClickListener(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.zz_login_form;
    }

    @Override
    public void onClick(View v) {
        // When checkEmpty reports the name empty, nothing is submitted and the dialog stays open.
        if (SdkUtils.checkEmpty(nameField, getString(R.string.share_facebook))) {
            return;
        }
        LoginController controller = new LoginController(context);
        // The dialog's args are carried over to the controller that runs the login.
        controller.extras = extras;
        // The dialog is dismissed before login() puts up the controller's loading dialog.
        dismiss();
        // The name is trimmed, but the password is sent exactly as typed, spaces included.
        controller.login(new LoginParams(loginMode, nameField.getText().toString().trim(),
                passwordField.getText().toString()));
    }
}
