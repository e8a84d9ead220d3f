/*
 * All state is static: SHOWN maps each shown view to its dialog, currentView tracks the latest
 * one, and loading holds the single progress dialog. Instances made by with only carry the
 * activity used to build a dialog. show records the view before showing it, and each dialog's
 * dismiss listener removes that entry, so dismiss(View) finds only dialogs whose dismiss listener
 * has not yet run.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.cyritra.bloc.R;
import org.cyritra.bloc.utils.ResUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the SDK's views full screen as dialogs over an activity, each in a dialog of its own, keeps the last
 * one shown as the current view, and shows one loading indicator at a time.
 */
public class VLiveDialog {
    private static final Map<View, Dialog> SHOWN = new HashMap<View, Dialog>();
    private static View currentView;
    private static Dialog loading;
    private final Activity activity;

    private VLiveDialog(Activity activity) {
        this.activity = activity;
    }

    public static VLiveDialog with(Activity activity) {
        return new VLiveDialog(activity);
    }

    public void show(final View view) {
        Dialog dialog = new Dialog(activity, ResUtils.id(activity, R.style.bloc_vlive_dialog));
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                SHOWN.remove(view);
                // currentView is cleared only while it is still this view: show A, show B, dismiss
                // A leaves B current, and dismissing B then sets null.
                if (currentView == view) {
                    currentView = null;
                }
            }
        });
        SHOWN.put(view, dialog);
        currentView = view;
        dialog.show();
        // The window size is set after show so that the dialog fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Shows the view over the activity it was made with. */
    public static void showDialog(View view) {
        // The view's context must be an Activity, or the cast throws.
        with((Activity) view.getContext()).show(view);
    }

    /** Closes the dialog that shows the view. */
    public static void dismiss(View view) {
        Dialog dialog = SHOWN.get(view);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static View getCurrentView() {
        return currentView;
    }

    public static void setCurrentView(View view) {
        currentView = view;
    }

    public static void showLoading(Context context) {
        // Any earlier indicator is dismissed first, so only one exists at a time.
        dismissLoading();
        loading = new Dialog(context, ResUtils.id(context, R.style.bloc_vlive_dialog));
        loading.setContentView(new ProgressBar(context));
        // Not cancelable: only dismissLoading removes it.
        loading.setCancelable(false);
        loading.show();
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Cleared so that a second call does nothing.
            loading = null;
        }
    }
}
