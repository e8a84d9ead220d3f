/*
 * Builds and shows a plain alert with the given message and an OK button that only closes it.
 */
package com.zz.sdk.login;

import android.app.AlertDialog;
import android.content.Context;

/** Shows a message with an OK button. */
class MessageDialogFactory {

    static AlertDialog show(Context context, String message) {
        // A null listener makes the OK press just dismiss the dialog, and the shown dialog is
        // returned to the caller.
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
