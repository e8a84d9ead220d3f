/*
 * Loads the saved account and a login session in the background, then decides on the UI thread
 * where the user goes next. loadSession tries the server session first and falls back to a cached
 * JSON copy in preferences, storing each successful server session as the new cache.
 * onSessionLoaded shows any notice first; otherwise handleResult shows the bound account, returns
 * to login, opens the login entry dialog, or exits on failure. loadSession writes
 * controller.cachedAccount, which handleResult reads later.
 */
package com.zz.sdk.login;

import android.os.AsyncTask;
import android.text.TextUtils;

import org.json.JSONObject;

import com.zz.sdk.bean.result.LoginResult;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.Preferences;
import com.zz.sdk.util.ResultHandler;
import com.zz.sdk.util.SdkUtils;
import com.zz.sdk.util.StatsReporter;

class SessionLoadTask extends AsyncTask {

    final LoginController controller;

    SessionLoadTask(LoginController loginController) {
        controller = loginController;
    }

    /**
     * <br>方法说明：处理登陆后的默认行为
     * <br>输入参数：result 登录结果
     * <br>返回类型：void
     */
    final void handleResult(LoginResult result) {
        if (result != null && result.isSuccess()) {
            SdkUtils.setLoginResult(result);
            controller.onLoginComplete();
            if (controller.cachedAccount != null) {
                // With showBind set, the cached account is shown as bound instead of returning to
                // login.
                if (controller.showBind) {
                    LoginController.showBoundAccount(controller, controller.cachedAccount);
                } else {
                    controller.backToLogin();
                }
            } else {
                // Reached when no account with a name was loaded. The login entry dialog opens
                // with its back button hidden.
                Navigator.open(controller.context, LoginEntryDialog.class,
                        controller.createArgs().put("key_show_back", false), true);
            }
        } else {
            // Exit comes before the failure message, and result may be null here.
            Navigator.exit(controller.context);
            ResultHandler.showFailure(controller.context, result, null);
        }
    }

    protected LoginResult loadSession(Object... args) {
        AccountManager accountManager = AccountManager.getInstance(controller.context);
        accountManager.loadAccount(controller.context, controller.accountKey);
        controller.cachedAccount = accountManager.account;
        // An account with an empty name counts as no account, so handleResult takes the
        // login-entry branch.
        if (controller.cachedAccount != null && TextUtils.isEmpty(controller.cachedAccount.name)) {
            controller.cachedAccount = null;
        }
        LoginResult sessionFromServer = StatsReporter.getInstance(controller.context).loadSession();
        LoginResult loginResult = sessionFromServer;
        if (sessionFromServer == null || !sessionFromServer.isSuccess()) {
            // The cache is read only when the server session is missing or failed.
            String sessionStringFromCache = Preferences.getString(controller.context, LoginController.CACHE_KEY,
                    "");
            if (!TextUtils.isEmpty(sessionStringFromCache)) {
                // If new JSONObject throws, loginResult stays the server result; if parseJson
                // throws, the new, partly filled LoginResult is returned.
                try {
                    JSONObject object = new JSONObject(sessionStringFromCache);
                    loginResult = new LoginResult();
                    loginResult.parseJson(object);
                } catch (Exception e) {
                }
            }
        } else {
            Preferences.putString(controller.context, LoginController.CACHE_KEY, sessionFromServer.toJson());
        }
        // With an empty cache, the server result is returned as is, which may be null or failed.
        return loginResult;
    }

    protected void onSessionLoaded(LoginResult result) {
        String message = result == null ? "" : result.getNotice();
        if (!TextUtils.isEmpty(message)) {
            controller.dismissLoading();
            // The loading view is hidden before the notice appears, and here the result goes to
            // NoticeDismissListener instead of handleResult.
            MessageDialogFactory.show(controller.context, message).setOnDismissListener(
                    new NoticeDismissListener(this, result));
        } else {
            handleResult(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadSession(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSessionLoaded((LoginResult) result);
    }

}
