package com.zz.sdk.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// 消费软键盘的前往(Go)动作
class EditorActionListener implements TextView.OnEditorActionListener {

    final AccountLoginDialog owner;

    EditorActionListener(AccountLoginDialog accountLoginDialog) {
        owner = accountLoginDialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning true consumes Go, so nothing else handles it. Other actions pass through.
        return actionId == EditorInfo.IME_ACTION_GO;
    }

}
