/*
 * A Dialog with the default theme that sets no content of its own.
 */
package com.zz.sdk.login;

import android.app.Dialog;
import android.content.Context;

/** A plain dialog whose subclass sets its own content. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
