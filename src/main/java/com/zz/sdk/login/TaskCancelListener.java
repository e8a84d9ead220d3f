/*
 * Holds a LoginController and an AsyncTask given by the caller; only onCancel uses them.
 */
package com.zz.sdk.login;

import android.content.DialogInterface;
import android.os.AsyncTask;

// 保留任务的副本，在用户取消等待时停止任务并跳转到登录界面
class TaskCancelListener implements DialogInterface.OnCancelListener {

    final LoginController owner;
    final AsyncTask task;

    TaskCancelListener(LoginController loginController, AsyncTask sessionLoadTask) {
        owner = loginController;
        task = sessionLoadTask;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A task that is already FINISHED is left alone, so a late cancel does not return to the
        // login screen.
        if (task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
            owner.backToLogin();
        }
    }

}
