package com.zz.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tallevex.timec.R;
import com.zz.sdk.bean.result.LoginResult;
import com.zz.sdk.util.Preferences;
import com.zz.sdk.util.SdkUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The login SDK's jobs, from LoginController.start() on an activity against the stand-in account server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StandInServer server;
    private ActivityController<Activity> host;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = StandInServer.start("stubs/server/data.json", 0);
        System.setProperty("account.url", server.url());
        host = Robolectric.buildActivity(Activity.class).setup();
        activity = host.get();
    }

    @After
    public void stop() {
        Navigator.exit(activity);
        Navigator.shown.clear();
        server.stop();
        System.clearProperty("account.url");
    }

    private JSONObject account() throws Exception {
        return server.state.getJSONObject("account");
    }

    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out; open: " + Navigator.shown, condition.getAsBoolean());
    }

    private static Dialog top() {
        shadowOf(Looper.getMainLooper()).idle();
        return Navigator.shown.isEmpty() ? null : Navigator.shown.get(Navigator.shown.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T await(Class<T> type) throws InterruptedException {
        until(() -> type.isInstance(top()));
        return (T) top();
    }

    private LoginController started() {
        LoginController controller = new LoginController(activity);
        controller.start();
        return controller;
    }

    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void saveAccount(String name, String password) {
        Preferences.putString(activity, "account", "{\"name\":\"" + name + "\",\"password\":\"" + password + "\"}");
    }

    @Test
    public void sessionLoadOpensTheLoginScreenWithoutBackOrTheSavedAccount() throws Exception {
        LoginController controller = started();
        PhoneLoginDialog entry = await(PhoneLoginDialog.class);
        assertFalse(controller.loading.isShowing());
        assertFalse(entry.extras.values.getBoolean("key_show_back"));
        assertTrue(SdkUtils.getSession().isSuccess());

        saveAccount("player1", "secret1");
        started();
        assertEquals("当前账号：player1", text(await(HomeDialog.class), R.id.zz_info_text));
        LoginController noBind = new LoginController(activity);
        noBind.showBind = false;
        noBind.start();
        await(PhoneLoginDialog.class);
    }

    @Test
    public void sessionFallsBackToTheCacheAndFailsWithoutIt() throws Exception {
        System.setProperty("account.url", server.url() + "unreachable/");
        LoginController controller = started();
        until(() -> !controller.loading.isShowing());
        assertNull(top());
        assertEquals("登录失败：服务器无应答", toast());

        Preferences.putString(activity, LoginController.CACHE_KEY, "{\"code\":0}");
        started();
        await(PhoneLoginDialog.class);
    }

    @Test
    public void noticeIsShownFirstAndTheSessionIsHandledWhenItCloses() throws Exception {
        account().put("notice", "今晚维护");
        LoginController controller = started();
        until(() -> !controller.loading.isShowing());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今晚维护", shadowOf(notice).getMessage().toString());
        assertNull(top());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(PhoneLoginDialog.class);
    }

    @Test
    public void backDuringLoadingShowsAToastThenExits() throws Exception {
        LoginController controller = started();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        controller.loading.dispatchKeyEvent(back);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.loading.isShowing());
        controller.loading.dispatchKeyEvent(back);
        Thread.sleep(300);
        assertNull(top());
        assertFalse(controller.loading.isShowing());
    }

    @Test
    public void cancellingTheWaitReturnsToTheLoginScreen() throws Exception {
        saveAccount("player1", "secret1");
        synchronized (server.state) { // the server answers the session only after the cancel
            started().loading.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            await(PhoneLoginDialog.class);
        }
        Thread.sleep(300);
        assertEquals(1, Navigator.shown.size());
    }

    private AccountLoginDialog submit(Dialog form, String name, String password) {
        AccountLoginDialog dialog = (AccountLoginDialog) form;
        dialog.nameField.setText(name);
        dialog.passwordField.setText(password);
        click(dialog, R.id.zz_form_submit);
        return dialog;
    }

    @Test
    public void platformAccountLoginReopensTheFormOnFailureAndSignsIn() throws Exception {
        started();
        click(await(PhoneLoginDialog.class), 2131361885);
        AccountLoginDialog form = await(AccountLoginDialog.class);
        TextView.OnEditorActionListener go = shadowOf(form.passwordField).getOnEditorActionListener();
        assertTrue(go.onEditorAction(form.passwordField, EditorInfo.IME_ACTION_GO, null));
        assertFalse(go.onEditorAction(form.passwordField, EditorInfo.IME_ACTION_DONE, null));

        submit(form, "player1", "wrong");
        AccountLoginDialog again = await(AccountLoginDialog.class);
        assertTrue(again != form && Navigator.shown.get(0) instanceof PhoneLoginDialog);
        assertEquals("登录失败：账号或密码错误", toast());
        submit(again, "player1", "secret1");
        assertEquals("当前账号：player1", text(await(HomeDialog.class), R.id.zz_info_text));
    }
}
