/*
 * An EditText with only the inflation constructor, so it is created from layouts such as the login
 * form.
 */
package com.zz.sdk.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the login forms.
 */
public class EditTextWithDel extends EditText {

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
