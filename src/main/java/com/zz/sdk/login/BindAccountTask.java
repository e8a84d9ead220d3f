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

	final BindAccountDialog sdk;
	final String sessionKey;
	final String userName;
	final String userPassword;

	BindAccountTask(BindAccountDialog accountDialog,
			String session, String name, String password) {
		sdk = accountDialog;
		sessionKey = session;
		userName = name;
		userPassword = password;
	}

	@Override
	protected Object doWork(Object aobj[]) {
		return loginInBackground(aobj);
	}

	protected void onLoginResult(LoginResponse tencentLoginResponse) {
		super.onDone(tencentLoginResponse);
		// Loading is dismissed before either outcome is handled.
		sdk.dismissLoading();
		if (tencentLoginResponse.isSuccess()) {
			sdk.showToast(sdk.getString(R.string.bloc_tencent_null_login_fail));
			// Credentials are saved only after a successful bind.
			sdk.accountManager.saveAccount(userName, userPassword);
			String str = AccountManager
					.getInstance(sdk.context).getAccountName();
			boolean isNotEmpty;
			if (str != null && str.length() > 0) {
				isNotEmpty = true;
			} else {
				isNotEmpty = false;
			}
			boolean noGuest;
			// A missing session is treated the same as a status flag of 0.
			if (SdkUtils.getSession() == null) {
				 noGuest = false;
			} else {
				 noGuest = SdkUtils.getSession().getUser()
							.getStatusFlag() != 0;
			}
			// Goes Home if an account name exists, if there is no session, or if the status flag
			// is 0. Goes to the Guest dialog only when the name is empty and the flag is nonzero.
			// Both open with close shown and back hidden.
			if (isNotEmpty || !noGuest) {
				com.zz.sdk.login.Navigator
						.open(sdk.context, com.zz.sdk.login.HomeDialog.class,
								com.zz.sdk.login.Navigator
										.newArgs()
										.put("key_show_close",
												true).put(
												"key_show_back",
												false));
			} else {
				com.zz.sdk.login.Navigator
				.open(sdk.context, GuestDialog.class,
						com.zz.sdk.login.Navigator
								.newArgs()
								.put("key_show_close",
										true).put(
										"key_show_back",
										false));
		
			}
			return;
		} else {
			// The server error message is appended directly to the fixed prefix.
			String reason = sdk.getString(R.string.bloc_tencent_login_fail)
					+ tencentLoginResponse.getErrorMessage();
			sdk.showToast(reason);
			return;
		}

	}

	@Override
	protected void onDone(Object obj) {
		onLoginResult((LoginResponse) obj);
	}

	protected LoginResponse loginInBackground(Object aobj[]) {
		return sdk.accountManager.bindAccount(sessionKey, userName, userPassword);
	}
}
