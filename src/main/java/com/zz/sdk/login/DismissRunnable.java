/*
 * Runnable whose run only calls dismissLoading on the given LoginController.
 */
package com.zz.sdk.login;

class DismissRunnable implements Runnable {

    final LoginController owner;

    DismissRunnable(LoginController loginController) {
        owner = loginController;
    }

    @Override
    public void run() {
        owner.dismissLoading();
    }

}
