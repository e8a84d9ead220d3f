/*
 * Runs SplashActivity, then MainActivity from the intent the splash started, and checks what
 * MainActivity passes between HeroSdk and Unity. HeroSdk records each call it gets in its calls
 * list, UnityPlayer records each message sent to Unity, and the tests choose the SDK's answers
 * through system properties. The lists and the properties are static, so they are reset before or
 * after every test.
 */
package com.tallevex.timec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.herosdk.HeroSdk;
import com.herosdk.bean.OrderInfo;
import com.herosdk.bean.RoleInfo;
import com.herosdk.bean.UserInfo;
import com.unity3d.player.UnityPlayer;
import com.yingxiong.common.CrashHandler;

import org.cyritra.bloc.utils.CharmApi;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.Collections;

import server.StandInServer;

/** The game shell's jobs, from the launcher's splash through MainActivity as Unity drives it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final HeroSdk sdk = HeroSdk.getInstance();
    private SplashActivity splash;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        UnityPlayer.messages.clear();
        sdk.calls.clear();
        sdk.setPaid(false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity gives the intent SplashActivity started, so MainActivity gets the
        // launch the splash handed on.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    @After
    public void clearSettings() {
        // System properties live for the whole JVM; left set, they would change the answers in
        // later tests.
        for (String key : new String[] {"hero.uid", "hero.token", "hero.entrances", "hero.exitDialog",
                "hero.live", "record.url"}) {
            System.clearProperty(key);
        }
    }

    private static String last() {
        // Throws IndexOutOfBoundsException when no message has been sent.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    /**
     * Builds the exact text expected in UnityPlayer.messages: the prefix
     * GameManager.AndroidCallback and a space, then JSON with Module "Hero", the key spelled
     * "Fuction" and the params as quoted strings. sent("LoginSuccess", "u1", "t1") ends with
     * "Params":["u1","t1"]}. Params are not escaped, so expected values must hold no quotes or
     * backslashes.
     */
    private static String sent(String function, String... params) {
        StringBuilder list = new StringBuilder();
        for (String p : params) {
            list.append(list.length() == 0 ? "" : ",").append('"').append(p).append('"');
        }
        return "GameManager.AndroidCallback {\"Module\":\"Hero\",\"Fuction\":\"" + function + "\",\"Params\":[" + list + "]}";
    }

    @Test
    public void splashStopsAndStartsMainActivityWhichSetsUpTheSdks() {
        // The splash finishes itself, onCreate reaches HeroSdk before any other call, init comes
        // later, and CrashHandler becomes the default handler.
        assertTrue(splash.isFinishing());
        assertEquals(0, sdk.calls.indexOf("onCreate"));
        assertTrue(sdk.calls.indexOf("init") > 0);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void lifecycleIsForwardedToHeroSdk() {
        // Clears the calls made during setup so that only the ones below are compared.
        sdk.calls.clear();
        controller.pause().stop().restart().resume();
        activity.onNewIntent(new Intent());
        activity.onActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        // restart makes the activity pass onRestart and then onStart to the SDK before onResume.
        assertEquals(java.util.Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult", "onPause", "onStop", "onDestroy"), sdk.calls);
    }

    @Test
    public void loginSendsUidAndTokenOrTheFailure() {
        activity.Hero_Login();
        assertEquals(sent("LoginFailed", "no account is signed in"), last());
        System.setProperty("hero.uid", "u1");
        System.setProperty("hero.token", "t1");
        activity.Hero_Login();
        assertEquals(sent("LoginSuccess", "u1", "t1"), last());
    }

    @Test
    public void accountSwitchFromTheSdkReachesUnity() {
        // The listener the activity registered is called directly, as the SDK would call it after
        // an account switch.
        sdk.switchAccountListener.onSuccess(new UserInfo("u2", "t2"));
        assertEquals(sent("SwitchAccountSuccess", "u2", "t2"), last());
        sdk.switchAccountListener.onFailed("bad");
        assertEquals(sent("SwitchAccountFailed", "bad"), last());
        sdk.switchAccountListener.onCancel();
        assertEquals(sent("SwitchAccountCancel"), last());
    }

    @Test
    public void logoutSucceeds() {
        activity.Hero_Logout();
        assertEquals(sent("LogoutSuccess"), last());
    }

    @Test
    public void exitAsksFirstThenSendsExitSuccessBeforeEndingTheProcess() throws Exception {
        // Called from its own thread, as a call from Unity would be; the dialog is posted to the
        // main looper, which must be idled before the dialog shows.
        Thread unity = new Thread(activity::Hero_Exit);
        unity.start();
        unity.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // So far the user has only been asked: the SDK's exit has not been called.
        assertFalse(sdk.calls.contains("exit"));
        // Confirming asks for exit status 0; the message and the finishing activity are checked
        // after that exit is refused.
        assertEquals(Integer.valueOf(0), exitStatus(() -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertEquals(sent("ExitSuccess"), last());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithTheChannelsOwnDialogSkipsTheLocalOne() {
        System.setProperty("hero.exitDialog", "true");
        // Reset so that a null latest dialog shows none was opened in this test.
        ShadowAlertDialog.reset();
        // With the channel's own exit dialog, Hero_Exit exits at once on the calling thread
        // without asking.
        assertEquals(Integer.valueOf(0), exitStatus(activity::Hero_Exit));
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
        assertEquals(sent("ExitSuccess"), last());
    }

    /** Runs the action with System.exit refused and returns the status it asked for, or null. */
    @SuppressWarnings("removal")
    private static Integer exitStatus(Runnable action) {
        // Every permission check passes, so the test and the restore below keep working; only
        // checkExit refuses, after saving the code.
        SecurityManager before = System.getSecurityManager();
        Integer[] status = new Integer[1];
        // Needs a Java runtime that still allows setSecurityManager; newer ones refuse it unless
        // it is allowed at startup.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // System.exit was refused.
        } finally {
            // Restores the previous manager even when the action throws something else.
            System.setSecurityManager(before);
        }
        // null means the action never called System.exit.
        return status[0];
    }

    @Test
    public void payFailsWhileUnpaidAndSucceedsOncePaid() {
        activity.Hero_Pay(new OrderInfo("order1"), new RoleInfo("r1"));
        // setPaid decides the SDK's answer; the failure names the order and the reason.
        assertEquals(sent("PayFailed", "order1", "unpaid"), last());
        sdk.setPaid(true);
        activity.Hero_Pay(new OrderInfo("order2"), new RoleInfo("r1"));
        // Only parts are matched, so further params in the success message do not fail the test.
        assertTrue(last().contains("\"PaySuccess\"") && last().contains("\"order2\",\"paid\""));
        // Cancelling comes from the SDK's pay listener, not from a Hero_Pay call.
        sdk.payListener.onCancel("order3");
        assertEquals(sent("PayCancel", "order3"), last());
    }

    @Test
    public void unityCallsReachTheSdk() {
        RoleInfo role = new RoleInfo("r7");
        activity.Hero_NotifyPaySuccess("s1", "c1", "k1");
        activity.Hero_EnterGame(role);
        activity.Hero_CreateNewRole(role);
        activity.Hero_RoleLevelUp(role);
        activity.Hero_ShowEntrance("tactic", "p");
        activity.Hero_OpenUrl("http://example.invalid/");
        activity.Hero_ShowBindPhoneFloat();
        activity.Hero_HideBindPhoneFloat();
        activity.Hero_CallExtendApi(3);
        // Idles the main looper so that calls posted to it reach the SDK before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // containsAll ignores order and extra entries; each entry is the method name and the
        // argument the SDK recorded, such as the role id, or the second of the three pay
        // arguments.
        assertTrue(sdk.calls.containsAll(java.util.Arrays.asList("notifyPaySuccess c1", "enterGame r7", "createNewRole r7",
                "roleLevelUp r7", "showEntrance tactic", "openUrl http://example.invalid/", "showBindPhoneFloat",
                "hideBindPhoneFloat", "callExtendApi 3")));
    }

    @Test
    public void recordIsShownOnlyOnLiveChannelsAndAlwaysAnswersFalse() {
        // Without hero.live the record button is not passed to the SDK; both calls answer false
        // either way.
        assertFalse(activity.Hero_ShowRecord());
        assertFalse(sdk.calls.contains("showRecord"));
        System.setProperty("hero.live", "true");
        assertFalse(activity.Hero_ShowRecord());
        assertFalse(activity.Hero_HideRecord());
        assertTrue(sdk.calls.containsAll(java.util.Arrays.asList("showRecord", "hideRecord")));
    }

    @Test
    public void entranceListStartsWithNullAndNamesEachEntranceShown() {
        sdk.eventListener.onEntranceChange();
        // The list always starts with "null", and each entry from hero.entrances follows after a
        // pipe.
        assertEquals(sent("ShowCommunityBtn", "null"), last());
        System.setProperty("hero.entrances", "tactic,shop,club");
        sdk.eventListener.onEntranceChange();
        assertEquals(sent("ShowCommunityBtn", "null|tactic|shop|club"), last());
        System.setProperty("hero.entrances", "match");
        sdk.eventListener.onEntranceChange();
        assertEquals(sent("ShowCommunityBtn", "null|match"), last());
    }

    @Test
    public void redDotMessagesFollowTheRedDotState() {
        String[][] keys = {{"gonglvspot", "tactic"}, {"pot", "spread"}, {"activitypot", "activity"},
                {"shoppot", "shop"}, {"praypot", "pray"}, {"clubpot", "club"}};
        for (String[] key : keys) {
            // handleAction sets a red-dot state that the next message with the same key reports as
            // on or off, under the entrance name paired with that key.
            CharmApi.handleAction(key[0], "1");
            sdk.eventListener.onReceiveMessage(key[0]);
            assertEquals(sent("ShowCommunityPot", key[1] + "|on"), last());
            CharmApi.handleAction(key[0], "0");
            sdk.eventListener.onReceiveMessage(key[0]);
            assertEquals(sent("ShowCommunityPot", key[1] + "|off"), last());
        }
        int count = UnityPlayer.messages.size();
        // Keys outside the table, matchspot included, send nothing to Unity.
        sdk.eventListener.onReceiveMessage("matchspot");
        sdk.eventListener.onReceiveMessage("other");
        assertEquals(count, UnityPlayer.messages.size());
    }

    @Test
    public void recordsReachTheCollectorAndFailedOnesAreResentOnResume() throws Exception {
        // The first upload goes to an address where it fails, so the record is kept offline, as
        // the awaited log line counts.
        System.setProperty("record.url", "http://127.0.0.1:9/");
        activity.Record_UpdoadAction("open", "a1", Collections.singletonMap("level", "3"));
        awaitLog("1条在线数据上传失败!目前离线数据条数:1条");
        // Starts StandInServer with the data file; its url replaces the failing one for the next
        // upload.
        StandInServer server = StandInServer.start("stubs/server/data.json", 0);
        try {
            System.setProperty("record.url", server.url());
            activity.Record_UpdoadUserInfo(Collections.singletonMap("name", "kim"));
            awaitLog("1条在线数据上传成功!");
            // Pausing and resuming brings the resend of the offline record.
            controller.pause().resume();
            awaitLog("1条离线数据上传成功!");
            // The server state holds both records, the resent one and the new one.
            String records = server.state.getJSONObject("analytics").getJSONArray("records").toString();
            assertTrue(records, records.contains("\"name\":\"kim\"") && records.contains("\"level\":\"3\""));
        } finally {
            server.stop();
        }
    }

    private static void awaitLog(String text) throws Exception {
        // Matches by suffix under the "timec" tag, so any prefix on the logged line is allowed.
        Await.until(() -> ShadowLog.getLogsForTag("timec").stream().anyMatch(item -> item.msg.endsWith(text)));
    }
}
