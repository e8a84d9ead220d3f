package com.zz.sdk.login;

/**
 * Posted by PhoneLoginDialog as the third-party login timeout, and only hides loading.
 */
class AuthTimeoutTask implements Runnable {

    final PhoneLoginDialog owner;

    AuthTimeoutTask(PhoneLoginDialog phoneLoginDialog) {
        owner = phoneLoginDialog;
    }

    @Override
    public void run() {
        owner.dismissLoading();
    }

}
