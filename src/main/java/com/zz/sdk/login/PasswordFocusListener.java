/*
 * Keeps three parts of BindAccountDialog in step with the password field's focus: the row's
 * selected state, the passwordFocused flag and the toggle's visibility.
 */
package com.zz.sdk.login;

import android.view.View;

/**
 * Marks the password row of BindAccountDialog while its field has the focus, and offers the
 * password toggle only then.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

    final BindAccountDialog owner;

    PasswordFocusListener(BindAccountDialog bindAccountDialog) {
        owner = bindAccountDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.passwordLayout.setSelected(hasFocus);
        owner.passwordFocused = hasFocus;
        // INVISIBLE rather than GONE keeps the toggle's space, so the row does not shift as focus
        // moves.
        owner.passwordToggle.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }
}
