/*
 * Dialog with a transparent background and no title bar that shows a radio group of options and an
 * optional title. Both constructors build the views at once. show posts autoDismissTask on the
 * handler with a 500 ms delay, and dismiss removes it again.
 */
package com.zz.sdk.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevex.timec.R;
import com.zz.sdk.util.ResourceUtils;

public class ChoiceDialog extends CustomDialog {

    RadioGroup optionGroup;
    /**
     * Counted once in initViews, so options added later are not included.
     */
    int optionCount;
    private TextView titleView;
    int selectedIndex = -1;
    Handler handler = new Handler();
    Runnable autoDismissTask = new ChoiceDialogTask(this);

    public ChoiceDialog(Context context) {
        super(context);
        initViews(context, null);
    }

    public ChoiceDialog(Context context, CharSequence title) {
        super(context);
        initViews(context, title);
    }

    @Override
    public void dismiss() {
        // The pending runnable is removed after the base dismiss, so dismissing before the 500 ms
        // delay ends keeps it from running.
        super.dismiss();
        handler.removeCallbacks(autoDismissTask);
    }

    private void initViews(Context context, CharSequence title) {
        // requestFeature is called before setContentView, as Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout and ids go through ResourceUtils.resolve with the context before use.
        setContentView(ResourceUtils.resolve(context, R.layout.bloc_post_face_root_layout));
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        optionGroup = (RadioGroup) findViewById(ResourceUtils.resolve(context, R.id.bloc_record_dialog_help));
        optionGroup.setVisibility(View.VISIBLE);
        optionCount = optionGroup.getChildCount();
        titleView = (TextView) findViewById(ResourceUtils.resolve(context, R.id.bloc_record_float_교육_title));
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title hides the title view instead of showing blank text.
        if(!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        if (optionGroup != null) {
            handler.postDelayed(autoDismissTask, 500);
        }
    }
}
