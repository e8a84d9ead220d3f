/*
 * Runs LoginController.start() on a bare Robolectric activity with "account.url" set to
 * StandInServer's URL. It prints Navigator.shown, waits until its first entry is a
 * LoginEntryDialog, and prints it again. It then builds a ChoiceDialog, checks its second option
 * and advances the looper so ChoiceDialogTask can see the check. The property is cleared at the
 * end so later runs in the same JVM do not inherit it.
 */
package com.zz.sdk.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;

import com.tallevex.timec.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;

/**
 * Starts a LoginController on an activity against the stand-in account server, prints the dialogs
 * it opens, then shows ChoiceDialog once and checks an option, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start("stubs/server/data.json", 0);
        System.setProperty("account.url", server.url());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginController(activity).start();
        System.out.println("open: " + Navigator.shown);
        Await.until(() -> Navigator.shown.get(0) instanceof LoginEntryDialog);
        System.out.println("open: " + Navigator.shown);
        ChoiceDialog choice = new ChoiceDialog(activity, "ChoiceDialog");
        choice.show();
        System.out.println("ChoiceDialog showing: " + choice.isShowing());
        ((RadioButton) choice.optionGroup.getChildAt(1)).setChecked(true);
        // 500 ms covers one recheck period of ChoiceDialogTask, so the checked option is found and
        // the dialog dismissed before the final print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("option " + choice.selectedIndex + " checked, showing: " + choice.isShowing());
        server.stop();
        System.clearProperty("account.url");
    }
}
