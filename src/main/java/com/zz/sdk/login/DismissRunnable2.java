package com.zz.sdk.login;

/**
 * Posted by PhoneLoginDialog as the third-party login timeout, and only hides loading.
 */
class DismissRunnable2 implements Runnable {

    final PhoneLoginDialog owner;

    DismissRunnable2(PhoneLoginDialog phoneLoginDialog) {
        owner = phoneLoginDialog;
    }

    @Override
    public void run() {
        owner.dismissLoading();
    }

}
