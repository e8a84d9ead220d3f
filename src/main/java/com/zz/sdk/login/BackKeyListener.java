/*
 * Counts back-key presses on a dialog while a session task runs. The first press shows a toast,
 * and the second cancels the task with interruption and exits through Navigator.
 */
package com.zz.sdk.login;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.tallevex.timec.R;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final LoginController owner;
    final AsyncTask task;
    private int backPressCount;

    /**
     * @param loginController 控制器
     * @param sessionLoadTask 任务
     */
    BackKeyListener(LoginController loginController, AsyncTask sessionLoadTask) {
        owner = loginController;
        task = sessionLoadTask;
        backPressCount = 0;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Only key-down events are counted, so one press and its key-up count once.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            backPressCount++;
            if (backPressCount == 1) {
                owner.showToast(R.string.bloc_record_float_open);
            } else if (backPressCount == 2) {
                task.cancel(true);
                Navigator.exit(owner.context);
            }
        }
        // The key is never consumed, so the dialog's own back handling still runs; presses after
        // the second change nothing.
        return false;
    }

}
