/*
 * Checks ChoiceDialog's radio group. When the checked button is one of the first optionCount
 * children, it stores that index and dismisses the dialog. Otherwise it reposts
 * dialog.autoDismissTask on the dialog's handler to look again.
 */
package com.zz.sdk.login;

import android.widget.RadioGroup;

/**
 * ChoiceDialog's auto-dismiss: once an option is checked, its index becomes selectedIndex and the
 * dialog closes; until then it looks again every 500 ms.
 */
class ChoiceDialogTask implements Runnable {

    final ChoiceDialog dialog;

    ChoiceDialogTask(ChoiceDialog choiceDialog) {
        dialog = choiceDialog;
    }

    @Override
    public void run() {
        RadioGroup group = dialog.optionGroup;
        // With nothing checked the id is -1. findViewById then returns null and indexOfChild(null)
        // gives -1, which falls through to the repost.
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        if (index >= 0 && index < dialog.optionCount) {
            dialog.selectedIndex = index;
            dialog.dismiss();
        } else {
            dialog.handler.postDelayed(dialog.autoDismissTask, 500);
        }
    }
}
