/*
 * Binds the current guest session to a name and password. bindAccount runs on the worker thread,
 * then onDone casts the result on the main thread and hands it to onBindResult. On success the
 * pair is saved and the next dialog is picked from the saved account name and the session's status
 * flag. On failure a toast shows the server's message. The task uses the dialog's accountManager,
 * loading dialog and context, so accountManager must be set before start.
 */
package com.zz.sdk.login;

import com.tallevex.timec.R;
import com.zz.base.util.task.BaseTask;
import com.zz.sdk.bean.result.LoginResponse;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.SdkUtils;

/**
 * Calls bindAccount in the background and routes the UI on the response.
 */
class BindAccountTask extends BaseTask {

	final BindAccountDialog dialog;
	final String sessionKey;
	final String userName;
	final String userPassword;

	/**
	 * The session key and credentials are fixed here, and bindInBackground ignores start's
	 * arguments.
	 */
	BindAccountTask(BindAccountDialog accountDialog,
			String session, String name, String password) {
		dialog = accountDialog;
		sessionKey = session;
		userName = name;
		userPassword = password;
	}

	@Override
	protected Object doWork(Object args[]) {
		return bindInBackground(args);
	}

	protected void onBindResult(LoginResponse response) {
		// super.onDone is BaseTask's empty default, not this class's override, so this call cannot
		// recurse.
		super.onDone(response);
		// Loading is dismissed before either outcome is handled.
		dialog.dismissLoading();
		if (response.isSuccess()) {
			dialog.showToast(dialog.getString(R.string.bloc_tencent_null_login_fail));
			// Credentials are saved only after a successful bind.
			dialog.accountManager.saveAccount(userName, userPassword);
			String accountName = AccountManager
					.getInstance(dialog.context).getAccountName();
			boolean isNotEmpty;
			if (accountName != null && accountName.length() > 0) {
				isNotEmpty = true;
			} else {
				isNotEmpty = false;
			}
			boolean isGuest;
			// A missing session is treated the same as a status flag of 0.
			if (SdkUtils.getSession() == null) {
				 isGuest = false;
			} else {
				 isGuest = SdkUtils.getSession().getUser()
							.getStatusFlag() != 0;
			}
			// Goes Home if an account name exists, if there is no session, or if the status flag
			// is 0. Goes to the Guest dialog only when the name is empty and the flag is nonzero.
			// Both open with close shown and back hidden.
			if (isNotEmpty || !isGuest) {
				Navigator.open(dialog.context, HomeDialog.class,
						Navigator.newArgs().put("key_show_close", true).put("key_show_back", false));
			} else {
				Navigator.open(dialog.context, GuestDialog.class,
						Navigator.newArgs().put("key_show_close", true).put("key_show_back", false));
		
			}
			return;
		} else {
			// The server error message is appended directly to the fixed prefix.
			dialog.showToast(dialog.getString(R.string.bloc_tencent_login_fail)
					+ response.getErrorMessage());
			return;
		}

	}

	@Override
	protected void onDone(Object result) {
		// The cast holds because doWork always returns bindInBackground's LoginResponse.
		onBindResult((LoginResponse) result);
	}

	protected LoginResponse bindInBackground(Object args[]) {
		return dialog.accountManager.bindAccount(sessionKey, userName, userPassword);
	}
}
