/*
 * Creates login dialogs by reflection, tracks every dialog shown through it in one static list,
 * and closes them by type and owning activity. open builds the dialog, attaches its Args and
 * passes it to show, which registers it and removes it again when it is dismissed. The host
 * activity forwards onActivityResult and onNewIntent here. They reach only the BaseDialog
 * instances owned by that activity, in the order they were opened.
 */
package com.zz.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the login dialogs on their activity, keeps what is open in order and closes it. The host
 * activity hands its results and new intents to them here.
 */
public class Navigator {

    /** What an opened dialog is asked to show ("key_show_back", "key_show_close"). */
    public static class Args {
        /**
         * Flags the opened dialog reads from its extras.
         */
        final Bundle values = new Bundle();

        public Args put(String key, boolean value) {
            values.putBoolean(key, value);
            // Returns this so several puts can be chained.
            return this;
        }
    }

    /** The open dialogs, loading dialogs included, oldest first. */
    static final List<Dialog> shown = new ArrayList<>();

    public static Args newArgs() {
        return new Args();
    }

    public static void open(Context context, Class<? extends BaseDialog> type, Args args) {
        open(context, type, args, false);
    }

    /** With asRoot, what is open on the activity is closed first. */
    public static void open(Context context, Class<? extends BaseDialog> type, Args args, boolean asRoot) {
        // Closing first leaves the new dialog as the only one open on the activity.
        if (asRoot) {
            exit(context);
        }
        BaseDialog dialog;
        try {
            // The type needs a public constructor taking an Activity; when it is missing, the
            // ReflectiveOperationException is rethrown as an IllegalArgumentException naming the
            // type.
            dialog = type.getConstructor(Activity.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
        dialog.extras = args;
        // dialog.context is the owner the dialog is registered under, and close and openOn later
        // match against it.
        show(dialog.context, dialog);
    }

    public static void openFresh(Context context, Class<? extends BaseDialog> type) {
        open(context, type, newArgs());
    }

    /** Closes every dialog open on the activity. */
    public static void exit(Context context) {
        close(context, Dialog.class);
    }

    /** Closes the loading dialogs open on the activity. */
    public static void dismissLoading(Context context) {
        close(context, ProgressDialog.class);
    }

    private static void close(Context context, Class<? extends Dialog> type) {
        // Iterates over a copy because dismiss fires the listener set in show, which removes from
        // shown while this loop is running.
        for (Dialog dialog : new ArrayList<>(shown)) {
            // The owner is compared by identity, so dialogs of other activities stay open.
            if (type.isInstance(dialog) && dialog.getOwnerActivity() == context) {
                shown.remove(dialog);
                dialog.dismiss();
            }
        }
    }

    static void show(Activity owner, final Dialog dialog) {
        // The owner must be set before the dialog joins the list, because close and openOn filter
        // on it.
        dialog.setOwnerActivity(owner);
        shown.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Keeps the list in step however the dialog closes; removing a dialog that close
                // already took out does nothing.
                shown.remove(dialog);
            }
        });
        dialog.show();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseDialog dialog : openOn(activity)) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (BaseDialog dialog : openOn(activity)) {
            dialog.onNewIntent(intent);
        }
    }

    /**
     * Returns a snapshot list, so a dialog handling the callback can open or close dialogs without
     * disturbing the loop over it.
     */
    private static List<BaseDialog> openOn(Activity activity) {
        List<BaseDialog> dialogs = new ArrayList<>();
        for (Dialog dialog : shown) {
            if (dialog instanceof BaseDialog && dialog.getOwnerActivity() == activity) {
                dialogs.add((BaseDialog) dialog);
            }
        }
        return dialogs;
    }
}
