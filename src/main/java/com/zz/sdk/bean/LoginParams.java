/*
 * Immutable holder of a login request's mode, name and password, built by AccountLoginDialog and
 * passed to LoginController.login.
 */
package com.zz.sdk.bean;

/**
 * A credential login: mode 0 signs in an account, 1 registers a phone number, 2 signs in a
 * third-party account.
 */
public class LoginParams {

    public final int loginMode;
    public final String name;
    public final String password;

    public LoginParams(int loginMode, String name, String password) {
        this.loginMode = loginMode;
        this.name = name;
        this.password = password;
    }
}
