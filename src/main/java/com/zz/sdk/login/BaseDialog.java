/*
 * Builds every login dialog the same way: onCreate stacks a back and a close button above the
 * subclass's layout, then calls initViews. The buttons' visibility comes from extras, so extras
 * must be set before the dialog is first shown. Between onStart and onStop the dialog listens to
 * the application's activity callbacks. It forwards its own activity's pause, resume and destroy
 * to onPause, onResume and onDestroy, and dismisses itself when that activity is destroyed.
 * Loading dialogs, toasts and strings all go through the owning activity.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tallevex.timec.R;

/**
 * A login dialog: its layout under the back and close buttons its args ask for, then initViews().
 * While it shows, its activity's pause, resume and destroy are handed to it.
 */
public abstract class BaseDialog extends Dialog {

    final Activity context;
    /**
     * Filled by whoever opens the dialog and read in onCreate for the bar buttons.
     */
    Navigator.Args extras = Navigator.newArgs();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, and
     * subclasses post their delayed work on it.
     */
    final Handler handler = new Handler();
    /**
     * Only the latest loading dialog is kept, because showLoading dismisses the previous one
     * first.
     */
    private Dialog loading;

    /**
     * The application reports every activity, so each callback compares against context by
     * identity.
     */
    private final Application.ActivityLifecycleCallbacks host = new Application.ActivityLifecycleCallbacks() {
        public void onActivityPaused(Activity activity) {
            if (activity == context) {
                onPause();
            }
        }

        public void onActivityResumed(Activity activity) {
            if (activity == context) {
                onResume();
            }
        }

        // The subclass hook runs first, then the dialog is dismissed so it does not outlive its
        // activity. The dismiss leads to onStop, which unregisters these callbacks.
        public void onActivityDestroyed(Activity activity) {
            if (activity == context) {
                onDestroy();
                dismiss();
            }
        }

        public void onActivityCreated(Activity activity, Bundle state) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    };

    public BaseDialog(Activity activity) {
        // Style 0 selects the default dialog theme.
        this(activity, 0);
    }

    public BaseDialog(Activity activity, int style) {
        super(activity, style);
        context = activity;
    }

    abstract void initViews();

    abstract int getLayoutId();

    protected boolean shouldShowBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The back button shows if "key_show_back" says so, else if shouldShowBack() returns true,
        // and it only dismisses this dialog.
        root.addView(barButton(R.string.zz_back, extras.values.getBoolean("key_show_back", shouldShowBack()),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }));
        // The close button stays hidden unless "key_show_close" is true, and it calls
        // Navigator.exit on the activity rather than just dismissing.
        root.addView(barButton(R.string.zz_close, extras.values.getBoolean("key_show_close"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.exit(context);
                    }
                }));
        // Inflating into root appends the subclass layout below both buttons.
        getLayoutInflater().inflate(getLayoutId(), root);
        setContentView(root);
        // initViews runs last because its findViewById calls need the content already set.
        initViews();
    }

    private Button barButton(int text, boolean shown, View.OnClickListener click) {
        Button button = new Button(context);
        button.setText(text);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(click);
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Callbacks are registered only while the dialog is started, and onStop removes them, so a
        // hidden dialog gets no lifecycle calls.
        context.getApplication().registerActivityLifecycleCallbacks(host);
    }

    @Override
    protected void onStop() {
        super.onStop();
        context.getApplication().unregisterActivityLifecycleCallbacks(host);
    }

    void showLoading(int resId) {
        showLoading(getString(resId), false);
    }

    /**
     * The third-party logins pass a null message and cancelable true, so back can close that
     * loading dialog.
     */
    void showLoading(CharSequence message, boolean cancelable) {
        dismissLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        Navigator.show(context, dialog);
        loading = dialog;
    }

    /**
     * loading is never cleared, so a later call dismisses the same dialog again, which does
     * nothing once it is gone.
     */
    void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    void showToast(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    String getString(int resId) {
        return context.getString(resId);
    }

    int getViewId(View view) {
        return view.getId();
    }

    Navigator.Args createArgs() {
        return Navigator.newArgs();
    }

    /**
     * These hooks are empty for subclasses to override. Pause, resume and destroy are driven by
     * host, and the other two only by their callers.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
