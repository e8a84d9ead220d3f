/*
 * Registers an account automatically through the login entry dialog's account manager in doWork.
 * onDone casts the result to a LoginResponse and passes it to AccountManager.processLoginResult
 * with the dialog's context and extras.
 */
package com.zz.sdk.login;

import com.zz.base.util.task.BaseTask;
import com.zz.sdk.bean.result.LoginResponse;
import com.zz.sdk.util.AccountManager;

class AutoRegisterTask extends BaseTask {

	final LoginEntryDialog dialog;

	AutoRegisterTask(LoginEntryDialog loginEntryDialog) {
		dialog = loginEntryDialog;
	}

	@Override
	protected Object doWork(Object args[]) {
		return registerInBackground(args);
	}

	protected void onRegisterResult(LoginResponse loginResponse) {
		super.onDone(loginResponse);
		AccountManager.processLoginResult(dialog.context, loginResponse,
				dialog.extras, null, false);
	}

	@Override
	protected void onDone(Object result) {
		// A result that is not a LoginResponse makes this cast throw a ClassCastException.
		onRegisterResult((LoginResponse) result);
	}

	protected LoginResponse registerInBackground(Object args[]) {
		return dialog.accountManager.autoRegister();
	}
}
