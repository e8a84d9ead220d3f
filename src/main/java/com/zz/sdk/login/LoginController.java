/*
 * Drives a login on one activity. start() and login() each put up a fresh loading ProgressDialog
 * through Navigator and run a task that is given this controller. The tasks and listeners reach
 * its fields directly, among them cachedAccount, showBind and accountKey. They close loading
 * through dismissLoading or onLoginComplete. showBoundAccount picks the next dialog from the
 * current session.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tallevex.timec.R;
import com.zz.sdk.bean.LoginParams;
import com.zz.sdk.bean.result.LoginResult;
import com.zz.sdk.util.AccountManager;
import com.zz.sdk.util.SdkUtils;

/**
 * Owns the login flow on an activity: start() loads the session (SessionLoadTask) under a loading
 * dialog; login() runs a credential login (LoginRequestTask).
 */
public class LoginController {

    static final String CACHE_KEY = "login_session";

    final Activity context;
    Navigator.Args extras = Navigator.newArgs();
    AccountManager.Account cachedAccount;
    /** With a saved account, true shows it (showBoundAccount) and false the login screen. */
    boolean showBind = true;
    String accountKey = "account";
    ProgressDialog loading;

    public LoginController(Activity activity) {
        context = activity;
    }

    public void start() {
        SessionLoadTask task = new SessionLoadTask(this);
        // loading must exist before the listeners are set on it. Both listeners get the task, so a
        // back press or a cancel can act on the running load.
        showLoading();
        loading.setOnKeyListener(new BackKeyListener(this, task));
        loading.setOnCancelListener(new TaskCancelListener(this, task));
        task.execute();
    }

    public void login(LoginParams params) {
        showLoading();
        new LoginRequestTask(this, params).execute();
    }

    private void showLoading() {
        // Each call replaces loading, so dismissLoading only reaches the most recent dialog.
        loading = new ProgressDialog(context);
        loading.setMessage(context.getString(R.string.bloc_record_too_much_words));
        // Back and outside touches do not close it. The negative button calls cancel(), which
        // fires any cancel listener set on it, such as the TaskCancelListener from start().
        loading.setCancelable(false);
        loading.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        Navigator.show(context, loading);
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /** Opens the login screen in place of what is open. */
    void backToLogin() {
        Navigator.open(context, LoginEntryDialog.class, createArgs(), true);
    }

    void showToast(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    Navigator.Args createArgs() {
        return Navigator.newArgs();
    }

    /** Hides the loading once the login is done. */
    public void onLoginComplete() {
        // Posted to the main looper so a task finishing on any thread can call it.
        new Handler(Looper.getMainLooper()).post(new DismissRunnable(this));
    }

    /**
     * As processLoginResult, in place of what is open: the login screen when the session has no user (the server
     * refused the account), GuestDialog for a guest, else HomeDialog, which shows the account.
     */
    static void showBoundAccount(LoginController controller, AccountManager.Account account) {
        // Expects a current session: a null session throws here, and only a missing user is
        // handled.
        LoginResult.User user = SdkUtils.getSession().getUser();
        if (user == null) {
            controller.backToLogin();
        } else {
            // A nonzero statusFlag marks a guest, who goes to GuestDialog to bind.
            Navigator.open(controller.context, user.getStatusFlag() != 0 ? GuestDialog.class : HomeDialog.class,
                    controller.createArgs(), true);
        }
    }
}
