/*
 * Runs the login SDK in a plain Activity against a StandInServer whose URL is passed through the
 * account.url property. Each test starts a LoginController, waits for the dialog the flow opens,
 * drives it by view id, and checks toasts, the dialogs Navigator has shown and the state the
 * server stored. Navigator.shown holds the opened dialogs in order, the newest last, and is
 * cleared along with the server after each test. Waits go through Await.until, so a step that
 * never happens fails after about 5 s.
 */
package com.zz.sdk.login;

import static com.tallevex.timec.Await.until;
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
        // Closes what the flow left open before the list and the server are cleared.
        Navigator.exit(activity);
        Navigator.shown.clear();
        server.stop();
        System.clearProperty("account.url");
    }

    private JSONObject account() throws Exception {
        return server.state.getJSONObject("account");
    }


    private static Dialog top() {
        // Idles first so that dialogs posted to the main looper are in the list.
        shadowOf(Looper.getMainLooper()).idle();
        return Navigator.shown.isEmpty() ? null : Navigator.shown.get(Navigator.shown.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T await(Class<T> type) throws Exception {
        // Waits until the newest dialog is of the type, then returns it.
        until(() -> type.isInstance(top()));
        return (T) top();
    }

    private LoginController started() {
        // Each call starts a new controller; those from earlier calls are not stopped.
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
        // Idles so that a toast posted to the main looper shows; null when none has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void saveAccount(String name, String password) {
        // The account is written as JSON with name and password unescaped, under the "account"
        // preference key.
        Preferences.putString(activity, "account", "{\"name\":\"" + name + "\",\"password\":\"" + password + "\"}");
    }

    @Test
    public void sessionLoadOpensTheLoginScreenWithoutBackOrTheSavedAccount() throws Exception {
        LoginController controller = started();
        LoginEntryDialog entry = await(LoginEntryDialog.class);
        // Once the session has loaded, the loading dialog is closed and the entry screen has no
        // back button.
        assertFalse(controller.loading.isShowing());
        assertFalse(entry.extras.values.getBoolean("key_show_back"));
        assertTrue(SdkUtils.getSession().isSuccess());

        // With a saved account the flow goes to HomeDialog, which names that account; with
        // showBind off it stays on the entry screen.
        saveAccount("player1", "secret1");
        started();
        assertEquals("当前账号：player1", text(await(HomeDialog.class), R.id.zz_info_text));
        LoginController noBind = new LoginController(activity);
        noBind.showBind = false;
        noBind.start();
        await(LoginEntryDialog.class);
    }

    @Test
    public void sessionFallsBackToTheCacheAndFailsWithoutIt() throws Exception {
        // An unreachable path makes the session request fail.
        System.setProperty("account.url", server.url() + "unreachable/");
        LoginController controller = started();
        until(() -> !controller.loading.isShowing());
        // No dialog opens, only the failure toast saying that the server did not answer.
        assertNull(top());
        assertEquals("登录失败：服务器无应答", toast());

        // A cached session under CACHE_KEY lets the flow reach the entry screen even though the
        // server is still unreachable.
        Preferences.putString(activity, LoginController.CACHE_KEY, "{\"code\":0}");
        started();
        await(LoginEntryDialog.class);
    }

    @Test
    public void noticeIsShownFirstAndTheSessionIsHandledWhenItCloses() throws Exception {
        // A notice in the server state is shown in an AlertDialog before any Navigator dialog.
        account().put("notice", "今晚维护");
        LoginController controller = started();
        until(() -> !controller.loading.isShowing());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今晚维护", shadowOf(notice).getMessage().toString());
        assertNull(top());
        // Only closing the notice lets the session go on to the entry screen.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(LoginEntryDialog.class);
    }

    @Test
    public void backDuringLoadingShowsAToastThenExits() throws Exception {
        LoginController controller = started();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the press-again toast and keeps the loading open.
        controller.loading.dispatchKeyEvent(back);
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.loading.isShowing());
        controller.loading.dispatchKeyEvent(back);
        // Gives a session answer still on its way time to arrive, so the checks below show that it
        // opened nothing after the exit.
        Thread.sleep(300);
        assertNull(top());
        assertFalse(controller.loading.isShowing());
    }

    @Test
    public void cancellingTheWaitReturnsToTheLoginScreen() throws Exception {
        saveAccount("player1", "secret1");
        synchronized (server.state) { // the server answers the session only after the cancel
            // Cancelling the wait opens the entry screen at once.
            started().loading.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            await(LoginEntryDialog.class);
        }
        // After the block the held answer is sent; the wait and the size check show it opened no
        // further dialog, such as HomeDialog for the saved account.
        Thread.sleep(300);
        assertEquals(1, Navigator.shown.size());
    }

    private AccountLoginDialog submit(Dialog form, String name, String password) {
        // Any form given here must be an AccountLoginDialog, PhoneRegisterDialog included, or the
        // cast fails.
        AccountLoginDialog dialog = (AccountLoginDialog) form;
        dialog.nameField.setText(name);
        dialog.passwordField.setText(password);
        click(dialog, R.id.zz_form_submit);
        return dialog;
    }

    @Test
    public void platformAccountLoginReopensTheFormOnFailureAndSignsIn() throws Exception {
        started();
        click(await(LoginEntryDialog.class), 2131361885);
        AccountLoginDialog form = await(AccountLoginDialog.class);
        TextView.OnEditorActionListener go = shadowOf(form.passwordField).getOnEditorActionListener();
        // Only IME_ACTION_GO on the password field is handled.
        assertTrue(go.onEditorAction(form.passwordField, EditorInfo.IME_ACTION_GO, null));
        assertFalse(go.onEditorAction(form.passwordField, EditorInfo.IME_ACTION_DONE, null));

        submit(form, "player1", "wrong");
        AccountLoginDialog again = await(AccountLoginDialog.class);
        // A failed login opens a new form instance, and the entry screen stays first in the list.
        assertTrue(again != form && Navigator.shown.get(0) instanceof LoginEntryDialog);
        assertEquals("登录失败：账号或密码错误", toast());
        // The corrected password signs in and opens HomeDialog.
        submit(again, "player1", "secret1");
        assertEquals("当前账号：player1", text(await(HomeDialog.class), R.id.zz_info_text));
    }

    private LoginEntryDialog entryWith(String config) throws Exception {
        // Builds a session from JSON with the given config and opens the entry screen for it
        // directly, without a LoginController.
        LoginResult session = new LoginResult();
        session.parseJson(new JSONObject("{\"code\":0,\"config\":" + config + "}"));
        SdkUtils.setLoginResult(session);
        Navigator.open(activity, LoginEntryDialog.class, Navigator.newArgs());
        return await(LoginEntryDialog.class);
    }

    /** Visibility of the QQ, WeChat, phone, guest and auto-register rows: V shown, G gone. */
    private static String rows(Dialog entry) {
        StringBuilder rows = new StringBuilder();
        for (int id : new int[] {2131361875, 2131361877, 2131361881, 2131361884, 2131361879}) {
            rows.append(entry.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        return rows.toString();
    }

    @Test
    public void entryRowsFollowTheConfigTheAuthStatusAndTheSavedAccount() throws Exception {
        String platforms = "\"qq\":{\"appid\":\"1\"},\"wechat\":{\"appid\":\"2\"}";
        // Rows per config, in rows() order: both platforms set show the first four and hide
        // auto-register; disabling the "qq" and "phone" entries and leaving out "wechat" leaves
        // only auto-register shown; a disabled "tourist" entry, authentication status 5, or a
        // saved account loaded into AccountManager hides only the guest row.
        assertEquals("VVVVG", rows(entryWith("{" + platforms + "}")));
        assertEquals("GGGGV", rows(entryWith("{\"qq\":{\"appid\":\"1\",\"enabled\":\"0\"},\"phone\":{\"enabled\":\"0\"}}")));
        assertEquals("VVVGG", rows(entryWith("{" + platforms + ",\"tourist\":{\"enabled\":\"0\"}}")));
        assertEquals("VVVGG", rows(entryWith("{" + platforms + ",\"authentication\":{\"status\":\"5\"}}")));
        saveAccount("player1", "secret1");
        com.zz.sdk.util.AccountManager.getInstance(activity).loadAccount(activity, "account");
        assertEquals("VVVGG", rows(entryWith("{" + platforms + "}")));
    }

    private ShadowActivity.IntentForResult signInWith(Dialog entry, int button) {
        click(entry, button);
        // The loading dialog must be on top while the platform answers.
        assertTrue(top() instanceof ProgressDialog);
        // The intent the activity started for the platform's answer, with its request code.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void qqAndWeChatSignInMapTheAuthResult() throws Exception {
        started();
        LoginEntryDialog entry = await(LoginEntryDialog.class);
        ShadowActivity.IntentForResult auth = signInWith(entry, 2131361878);
        assertEquals("com.tencent.mm", auth.intent.getPackage());
        // Cancelling returns to the entry screen without a toast.
        Navigator.onActivityResult(activity, auth.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(entry, top());
        assertNull(ShadowToast.getTextOfLatestToast());
        auth = signInWith(entry, 2131361876);
        // An "error" extra is shown as the toast.
        Navigator.onActivityResult(activity, auth.requestCode, Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals(entry, top());
        assertEquals("denied", toast());
        auth = signInWith(entry, 2131361876);
        // openid and token sign in as qq_o1, built from the openid, and the server keeps that
        // user.
        Navigator.onActivityResult(activity, auth.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("openid", "o1").putExtra("token", "t1"));
        assertEquals("当前账号：qq_o1", text(await(HomeDialog.class), R.id.zz_info_text));
        assertTrue(account().getJSONObject("users").has("qq_o1"));
    }

    @Test
    public void returningFromThePlatformWithoutAnAnswerHidesTheLoadingAfter1000ms() throws Exception {
        started();
        LoginEntryDialog entry = await(LoginEntryDialog.class);
        signInWith(entry, 2131361876);
        // Coming back to the activity with no result starts a 1000 ms timer that closes the
        // loading.
        host.pause().resume();
        // 999 ms leaves it showing; the next 1 ms reaches the 1000 ms mark and puts the entry
        // screen on top again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(top() instanceof ProgressDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(entry, top());
    }

    private GuestDialog guest() throws Exception {
        started();
        click(await(LoginEntryDialog.class), 2131361884);
        return await(GuestDialog.class);
    }

    @Test
    public void guestButtonRegistersAGuestAccount() throws Exception {
        assertEquals("游客账号：guest1", text(guest(), R.id.zz_info_text));
        // The guest is stored with statusFlag 1.
        assertEquals(1, account().getJSONObject("users").getJSONObject("guest1").getInt("statusFlag"));
        // The auto_register event may reach the server after the dialog opens, hence the wait.
        until(() -> server.state.toString().contains("\"event\":\"auto_register\""));
    }

    @Test
    public void aSavedGuestOpensGuestDialogAndARefusedAccountTheEntry() throws Exception {
        guest();
        // With the guest saved, a new start goes straight to GuestDialog.
        started();
        await(GuestDialog.class);
        // A saved account whose password the server refuses leads back to the entry screen.
        saveAccount("player1", "oldpass");
        started();
        await(LoginEntryDialog.class);
    }

    @Test
    public void phoneRegisterCreatesTheAccountOnceAndReturnsToTheEntryOnFailure() throws Exception {
        started();
        LoginEntryDialog entry = await(LoginEntryDialog.class);
        click(entry, 2131361882);
        submit(await(PhoneRegisterDialog.class), "13800000000", "pw1234");
        assertEquals("当前账号：13800000000", text(await(HomeDialog.class), R.id.zz_info_text));
        Navigator.open(activity, PhoneRegisterDialog.class, Navigator.newArgs());
        // Registering the same number again fails, returns to the entry screen and toasts that the
        // number is already registered.
        submit(await(PhoneRegisterDialog.class), "13800000000", "pw1234");
        await(LoginEntryDialog.class);
        assertEquals("登录失败：该手机号已注册", toast());
    }

    @Test
    public void loginHelpOpens() throws Exception {
        started();
        click(await(LoginEntryDialog.class), 2131361883);
        assertEquals(activity.getString(R.string.zz_login_help), text(await(LoginHelpDialog.class), R.id.zz_info_text));
    }

    /**
     * Fills the name and password fields of the bind form and submits it.
     */
    private static void bind(Dialog dialog, String name, String password) {
        ((EditText) dialog.findViewById(2131361824)).setText(name);
        ((EditText) dialog.findViewById(2131361829)).setText(password);
        click(dialog, 2131361832);
    }

    @Test
    public void bindChecksTheFieldsThenNamesTheGuestAccount() throws Exception {
        click(guest(), R.id.zz_info_action);
        BindAccountDialog dialog = await(BindAccountDialog.class);
        // Checks come in order: a blank name, a name that is not 6 to 16 letters or digits
        // starting with a letter, then a password that is not 6 to 16 characters without spaces,
        // each with its own toast.
        bind(dialog, " ", "");
        assertEquals("请输入账号", toast());
        bind(dialog, "p2", "");
        assertEquals("账号须为字母开头的6-16位字母或数字", toast());
        bind(dialog, "player2", "12");
        assertEquals("密码须为6-16位，不含空格", toast());
        bind(dialog, "player1", "secret12");
        // A name already taken fails on the server, so its toast is awaited.
        until(() -> "登录失败：该账号已存在".equals(toast()));
        bind(dialog, "player2", "secret12");
        await(HomeDialog.class);
        assertEquals("绑定成功", toast());
        JSONObject users = account().getJSONObject("users");
        // Binding renames the guest: guest1 is gone, and player2 has statusFlag 0.
        assertTrue(!users.has("guest1") && users.getJSONObject("player2").getInt("statusFlag") == 0);
    }

    @Test
    public void withTheServerDownTheLoadingsCloseAndTheBindFailsWithAToast() throws Exception {
        started();
        LoginEntryDialog entry = await(LoginEntryDialog.class);
        String up = server.url();
        // From here the guest and platform sign-ins fail on the server, and each loading closes
        // back to the entry screen.
        System.setProperty("account.url", up + "unreachable/");
        click(entry, 2131361884);
        until(() -> entry == top());
        ShadowActivity.IntentForResult auth = signInWith(entry, 2131361876);
        Navigator.onActivityResult(activity, auth.requestCode, Activity.RESULT_OK, new Intent().putExtra("openid", "o1"));
        until(() -> entry == top());
        // The server is reachable again only long enough to reach the bind form as a guest.
        System.setProperty("account.url", up);
        click(entry, 2131361884);
        click(await(GuestDialog.class), R.id.zz_info_action);
        BindAccountDialog form = await(BindAccountDialog.class);
        System.setProperty("account.url", up + "unreachable/");
        // Clears the toasts from the earlier failures so that the check below sees only the
        // bind's.
        ShadowToast.reset();
        bind(form, "player2", "secret12");
        until(() -> "登录失败：服务器无应答".equals(toast()));
    }

    @Test
    public void passwordToggleWorksWhileThePasswordFieldHasFocus() throws Exception {
        Navigator.open(activity, BindAccountDialog.class, Navigator.newArgs());
        BindAccountDialog dialog = await(BindAccountDialog.class);
        EditText password = (EditText) dialog.findViewById(2131361829);
        click(dialog, 2131361830);
        // Clicking the toggle before the field has focus leaves the password hidden.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        password.requestFocus();
        // With focus the toggle is shown, and each click then switches between plain text, where
        // the transformation is null, and hidden.
        assertEquals(View.VISIBLE, dialog.passwordToggle.getVisibility());
        click(dialog, 2131361830);
        assertNull(password.getTransformationMethod());
        click(dialog, 2131361830);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void choiceDialogClosesOnceAnOptionIsChecked() {
        ChoiceDialog choice = new ChoiceDialog(activity);
        choice.show();
        assertEquals(View.GONE, choice.findViewById(R.id.bloc_record_float_교육_title).getVisibility());
        // With no option checked, the dialog is still open after 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(choice.isShowing());
        ((RadioButton) choice.optionGroup.getChildAt(1)).setChecked(true);
        // Checking option 1 closes it within 500 ms and records that index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(choice.isShowing());
        assertEquals(1, choice.selectedIndex);
    }
}
