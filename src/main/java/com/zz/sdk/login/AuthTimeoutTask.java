/*
 * Holds its LoginEntryDialog and calls its dismissLoading when run. LoginEntryDialog posts and
 * removes this one instance on its handler.
 */
package com.zz.sdk.login;

/**
 * Posted by LoginEntryDialog as the third-party login timeout, and only hides loading.
 */
class AuthTimeoutTask implements Runnable {

    final LoginEntryDialog owner;

    AuthTimeoutTask(LoginEntryDialog loginEntryDialog) {
        owner = loginEntryDialog;
    }

    @Override
    public void run() {
        owner.dismissLoading();
    }

}
