package com.zz.sdk.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;

/**
 * Starts a LoginController on an activity, as a host app does, against the stand-in account
 * server: the session loads and the login entry dialog opens. Then shows ChoiceDialog once and
 * checks an option, which closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExample {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start("stubs/server/data.json", 0);
        System.setProperty("account.url", server.url());
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new LoginController(activity).start();
            System.out.println("loading: " + Navigator.shown);
            for (int i = 0; i < 100 && !(Navigator.shown.get(0) instanceof PhoneLoginDialog); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Dialog entry = Navigator.shown.get(0);
            System.out.println("open: " + entry.getClass().getSimpleName() + ", showing " + entry.isShowing());

            ChoiceDialog choice = new ChoiceDialog(activity, "ChoiceDialog");
            choice.show();
            System.out.println("ChoiceDialog showing " + choice.isShowing() + " with " + choice.optionCount + " options");
            ((RadioButton) choice.optionGroup.getChildAt(1)).setChecked(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            System.out.println("option " + choice.selectedIndex + " checked, ChoiceDialog showing " + choice.isShowing());
        } finally {
            server.stop();
            System.clearProperty("account.url");
        }
    }
}
