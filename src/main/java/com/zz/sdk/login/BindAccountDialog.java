/*
 * Dialog that binds an account name and password to the current session. initViews finds the rows,
 * fields and buttons and wires the focus listeners and the click handler. onClick either toggles
 * password visibility or, on confirm, checks and validates the input and starts a BindAccountTask
 * with the account manager's session key.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.tallevex.timec.R;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ResultHandler;
import com.zz.sdk.util.SdkUtils;
import com.zz.sdk.util.StatsReporter;

public class BindAccountDialog extends BaseDialog implements View.OnClickListener {

	private EditTextWithDel accountField;

	private EditTextWithDel passwordField;

	View accountLayout;
	View passwordLayout;
	ImageView passwordToggle;
	private boolean passwordVisible = false;
	boolean passwordFocused = false;
	private String username;
	private String password;
	/**
	 * Obtained in initViews and used on confirm to get the session key.
	 */
	AccountManager accountManager;

	public BindAccountDialog(Activity activity) {
		super(activity);
	}

	private void startLogin(String sessionKey, String name, String password) {
		// The loading view shown here is dismissed by BindAccountTask when it finishes.
		showLoading(R.string.bloc_record_too_much_words);
		new BindAccountTask(this, sessionKey, name, password).start();
	}

	// 初始化外部变量
	@Override
	void initViews() {
		setTitle(getString(R.string.bloc_record_prepare));
		accountManager = AccountManager.getInstance(this.context);
		// The ids zz_bind_toggle and zz_bind_confirm are matched again in onClick. Change both
		// places together.
		accountLayout = findViewById(R.id.zz_bind_account_row);
		passwordLayout = findViewById(R.id.zz_bind_password_row);
		accountField = (EditTextWithDel) findViewById(R.id.zz_bind_account);
		accountField.setOnFocusChangeListener(new AccountFocusListener(this)); // 监听器
		passwordField = (EditTextWithDel) findViewById(R.id.zz_bind_password);
		// Masks the typed password until the toggle switches visibility.
		passwordField.setTransformationMethod(new PasswordTransformationMethod());
		passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));
		passwordToggle = (ImageView) findViewById(R.id.zz_bind_toggle);
		passwordToggle.setOnClickListener(this);
		findViewById(R.id.zz_bind_confirm).setOnClickListener(this);

	}

	@Override
	int getLayoutId() {
		return R.layout.bloc_record_dialog_video;
	}

	@Override
	public void onClick(View v) {
		switch (getViewId(v)) {
		case R.id.zz_bind_toggle:
			// passwordFocused is never set in this class. While it is false, tapping the toggle
			// does nothing.
			if (passwordFocused)
				passwordVisible = ResultHandler.togglePasswordVisibility(passwordVisible, context,
						passwordField, passwordToggle);
			break;

		case R.id.zz_bind_confirm:
			// The event is reported on every confirm tap before any check, so failed attempts are
			// counted too.
			StatsReporter.getInstance(context).reportEvent("Bind_platform",
					"Bind_userName", 1);
			// When checkEmpty returns true the click ends here, and no validation runs.
			if (SdkUtils.checkEmpty(accountField,
					getString(R.string.share_facebook)))
				break;

			// Name and password are trimmed before validation, so surrounding spaces are never
			// sent; for example " bob " is checked and bound as "bob".
			username = accountField.getText().toString().trim();
			Pair<Boolean, String> nameCheck = AccountManager.validateUserName(username);
			// first tells whether the value passed, and second is the message shown when it did
			// not.
			if (!nameCheck.first) {
				showToast(nameCheck.second);
				break;
			}

			password = passwordField.getText().toString().trim();
			Pair<Boolean, String> passwordCheck = AccountManager.validatePassword(password);
			if (!passwordCheck.first) {
				showToast(passwordCheck.second);
				break;
			}

			// Reached only after all three checks pass.
			startLogin(accountManager.getSessionKey(), username, password);

			break;

		default:
			break;
		}
	}
}
