/*
 * Logs in with the given LoginParams on an AsyncTask worker thread. On the UI thread it then
 * processes the response, returns to the login screen on failure, and passes the result to
 * ResultHandler.handleLogin.
 */
package com.zz.sdk.login;

import android.os.AsyncTask;

import com.zz.sdk.bean.LoginParams;
import com.zz.sdk.bean.result.LoginResponse;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.ResultHandler;

class LoginRequestTask extends AsyncTask {

    final LoginController owner;
    final LoginParams params;

    // 参数转交给Task处理
    LoginRequestTask(LoginController loginController, LoginParams loginParams) {
        owner = loginController;
        params = loginParams;
    }

    protected LoginResponse requestLogin(Object... args) {
        // Uses the params field. doInBackground passes in its varargs, but this method ignores
        // them.
        return AccountManager.getInstance(owner.context).login(params);
    }

    protected void onLoginResult(LoginResponse loginResponse) {
        super.onPostExecute(loginResponse);
        AccountManager.processLoginResult(owner.context, loginResponse, owner.extras, null, false);
        // A null response counts as failure; with loginMode 0 the account login dialog is also
        // reopened.
        if (loginResponse == null || !loginResponse.isSuccess()) {
            owner.backToLogin();
            if (params.loginMode == 0) {
                Navigator.open(owner.context, AccountLoginDialog.class, owner.createArgs());
            }
        }
        // Runs on success and failure alike, after the failure steps.
        ResultHandler.handleLogin(owner.context, loginResponse, params, owner.createArgs(), owner,
                owner);
    }

    // 使用params登陆，结束后调用onLoginResult更新界面
    @Override
    protected Object doInBackground(Object[] params) {
        return requestLogin(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((LoginResponse) result);
    }

}
