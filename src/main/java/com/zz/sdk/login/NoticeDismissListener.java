/*
 * Defers a session result until the notice dialog closes: onDismiss hands the stored result to the
 * task however the dialog was dismissed, whether by button, back or code.
 */
package com.zz.sdk.login;

import android.content.DialogInterface;

import com.zz.sdk.bean.result.LoginResult;

/** Once the session's notice is closed, the session result is handled. */
class NoticeDismissListener implements DialogInterface.OnDismissListener {

    final SessionLoadTask task;
    final LoginResult result;

    NoticeDismissListener(SessionLoadTask sessionLoadTask, LoginResult loginResult) {
        task = sessionLoadTask;
        result = loginResult;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.handleResult(result);
    }
}
