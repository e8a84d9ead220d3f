/*
 * Runs every test twice, once with the newer and once with the older float view, chosen by the
 * static BlocConfig.oldFloatView. start() resets the static state the views read (position,
 * screenshot folder, storage, voice room, red dots) and opens an activity whose user context comes
 * from a type 6 broadcast. The float view is shown on that activity, found through windowView(),
 * and driven by taps, synthetic drags and looper time. Captures leave as ACTION_CAPTURE
 * broadcasts, which capture() finds by type: 1 for a screenshot, 2 for a video.
 */
package org.cyritra.bloc.service.floatview;

import static com.tallevex.timec.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cyritra.bloc.CommunityServerTest;
import org.cyritra.bloc.BlocActivity;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.Constants;
import org.cyritra.bloc.R;
import org.cyritra.bloc.data.BlocConfig;
import org.cyritra.bloc.ui.dialog.LiveCommunityDialog;
import org.cyritra.bloc.usercenter.user.UserBase;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.RecordUtils;
import org.cyritra.bloc.utils.VLiveSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The jobs of the newer and the older float view, each as BlocManager.showFloatView makes it, on a 1920x1080 screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land")
public class FloatViewTest extends CommunityServerTest {
    /**
     * true selects the older float view for the whole run through BlocConfig.oldFloatView.
     */
    private final boolean old;
    private ActivityController<Activity> controller;

    public FloatViewTest(boolean old) {
        this.old = old;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "older float view: {0}")
    public static List<Object[]> views() {
        // One row per kind of view, so each test runs once with false and once with true.
        return Arrays.asList(new Object[] {false}, new Object[] {true});
    }

    @Before
    public void start() throws Exception {
        BlocConfig.oldFloatView = old;
        // The y a float view first opens at; reset here since a drag in one test moves where the
        // next view opens.
        BlocConfig.posY = 400;
        BlocConfig.Paths.screenshotDir = RuntimeEnvironment.getApplication().getCacheDir() + "/shots";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A null room id means no voice room, which recording requires.
        VLiveSession.getInstance(null).roomId = null;
        // Both red dots are set off, since they outlive a test and decide which red points show.
        CharmApi.handleAction("gonglvspot", "0");
        CharmApi.handleAction("clubpot", "0");
        newActivity();
    }

    @After
    public void stop() {
        // Stops any recording still running, then destroys the activity and with it the float
        // view.
        RecordUtils.getInstance(activity).stop();
        controller.destroy();
    }

    /** A new activity, once the user's context is fetched again. */
    private void newActivity() throws Exception {
        if (controller != null) {
            // Destroying the old activity first removes its float view and menu, which the first
            // test checks.
            controller.destroy();
        }
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // A fresh UserBase empties the user context, so the wait below ends only after the type 6
        // broadcast has fetched it again, entrances included.
        VLiveSession.getInstance(null).user = new UserBase();
        send(activity, new Intent().putExtra("type", 6));
        until(() -> !CharmApi.getUserId(activity).isEmpty());
    }

    /** Shows the float view; answers its button. */
    private View show() {
        BlocManager.showFloatView(activity, "window");
        // May be called many times: a second call while shown returns the same view.
        return view(R.id.bloc_window_float_icon_layout);
    }

    private View view(int id) {
        return windowView(activity, id);
    }

    private ViewGroup entries() {
        return (ViewGroup) view(R.id.bloc_window_float_menu_view_parent);
    }

    private View menuRedPoint() {
        // The main entry's second child is its red point.
        return ((ViewGroup) entries().getChildAt(0)).getChildAt(1);
    }

    private static void idle(long millis) {
        // Advances the looper's clock, running the delayed posts and animations due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the menu with a tap on the button, then taps the entry. */
    private void menuEntry(View button, int entry) {
        tap(button);
        // A second lets the menu's opening finish before an entry is tapped.
        idle(1000);
        entries().getChildAt(entry).performClick();
        idle(1000);
    }

    private static void drag(View button, int x, int y) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at 0,0, then MOVE and UP at x,y, so the drag ends at the given point; the
            // second of idle lets the dock settle.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 0 : x,
                    action == MotionEvent.ACTION_DOWN ? 0 : y, 0));
        }
        idle(1000);
    }

    private WindowManager.LayoutParams window() {
        // The root view's params are the float window's own, and their gravity, x and y show where
        // it docked.
        return (WindowManager.LayoutParams) view(R.id.bloc_window_float_icon_layout).getRootView().getLayoutParams();
    }

    /** The last capture handed to the host, of this type. */
    private Intent capture(int type) {
        Intent found = null;
        // Keeps the last match, so the newest capture of that type is returned; null when none was
        // sent.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Constants.ACTION_CAPTURE.equals(intent.getAction()) && intent.getIntExtra("type", 0) == type) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void floatViewIsShownOnceHiddenByItsHideEntryShownAgainAndEndsWithItsActivity() throws Exception {
        View button = show();
        assertTrue(button.isShown());
        // A second show() reuses the view on screen rather than adding another.
        assertSame(button, show());
        tap(button);
        idle(1000);
        // The hide entry removes the window, and show() then brings back the same view.
        view(R.id.bloc_window_float_menu_delet_img).performClick();
        assertNull(view(R.id.bloc_window_float_icon_layout));
        assertSame(button, show());
        idle(1000);
        tap(button);
        idle(1000);
        // A new activity ends the old float view and its menu. The old button no longer follows
        // red dots, while a new one shows the dot that is set now.
        newActivity();
        assertNull(view(R.id.bloc_window_float_icon_layout));
        assertNull(view(R.id.bloc_window_float_menu_left_root));
        CharmApi.handleAction("gonglvspot", "1");
        assertEquals(View.INVISIBLE, button.findViewById(R.id.bloc_window_float_redpoint).getVisibility());
        assertNotSame(button, show());
        assertEquals(View.VISIBLE, view(R.id.bloc_window_float_redpoint).getVisibility());
    }

    @Test
    public void dragDocksToTheNearerEdgeAndItsBandsAndTheNextFloatViewStartsThere() throws Exception {
        // x, y dragged to; gravity and y docked to: the top band below 216, the bottom one above 864 to 792.
        int[][] drags = {{1500, 100, Gravity.RIGHT, 216}, {100, 1000, Gravity.LEFT, 792}, {900, 400, Gravity.LEFT, 400},
                {1000, 600, Gravity.RIGHT, 600}};
        // First row traced: x 1500 is past the middle of 1920, so the view docks right, and y 100
        // lies in the top band, so it moves to 216. x stays 0 because the gravity already sets the
        // edge.
        for (int[] drag : drags) {
            drag(show(), drag[0], drag[1]);
            assertEquals(drag[2] | Gravity.TOP, window().gravity);
            assertEquals(0, window().x);
            assertEquals(drag[3], window().y);
        }
        // With a notch, y from 321 to 539 goes to 216 and from 541 to 701 to 792.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        newActivity();
        show();
        // The new view opens at 600, the y of the last dock, not at posY 400.
        assertEquals(600, window().y);
        assertEquals(0, window().x);
        // x 100 keeps every drag on the left, so only y changes; 540 and 702 lie outside both
        // notch bands and stay where they are.
        for (int[] drag : new int[][] {{400, 216}, {539, 216}, {540, 540}, {600, 792}, {701, 792}, {702, 702}}) {
            drag(show(), 100, drag[0]);
            assertEquals(drag[1], window().y);
        }
        if (!old) {
            // The newer view's open menu drags the button by its menu icon and docks it the same way.
            tap(show());
            idle(1000);
            // Dragging by the open menu's icon closes the menu and docks right at 216, like a drag
            // of the button.
            drag(view(R.id.bloc_window_float_left_menu_img), 1500, 100);
            assertNull(view(R.id.bloc_window_float_menu_left_root));
            assertEquals(Gravity.RIGHT | Gravity.TOP, window().gravity);
            assertEquals(216, window().y);
            // A tap on the right menu's own icon closes the menu and leaves the button docked right.
            tap(show());
            idle(1000);
            tap(view(R.id.bloc_window_float_right_menu_img));
            assertEquals(Gravity.RIGHT | Gravity.TOP, window().gravity);
        }
    }

    @Test
    public void idleButtonFadesAndTucksInAfter3sUnlessTheMenuIsOpenAndATouchUndoesIt() throws Exception {
        View button = show();
        tap(button);
        idle(3500);
        // The menu is open, so the button does not fade, although both 3.5 s of looper time and
        // 3.5 s of wall time pass here.
        Thread.sleep(3500);
        idle(500);
        assertEquals(1f, button.getAlpha(), 0);
        view(R.id.bloc_window_float_menu_view_parent).getRootView().performClick();
        // Closing the menu lets the idle wait run out; the button then sits 40 px past the left
        // edge at alpha 0.2.
        until(() -> ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin == -40);
        assertEquals(0.2f, button.getAlpha(), 0);
        // A DOWN alone brings back full alpha and a zero margin at once.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1f, button.getAlpha(), 0);
        assertEquals(0, ((FrameLayout.LayoutParams) button.getLayoutParams()).leftMargin);
    }

    @Test
    public void menuOpensOnTheDockedSideAndItsBackgroundAndIconCloseItWithTheRedPointsOfTheRedDot() throws Exception {
        View button = show();
        View redPoint = button.findViewById(R.id.bloc_window_float_redpoint);
        tap(button);
        idle(1000);
        // Opening the menu hides the button, and the menu opens on the left, the side the button
        // was docked on.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bloc_window_float_menu_left_root).getVisibility());
        assertEquals(View.GONE, view(R.id.bloc_window_float_menu_right_root).getVisibility());
        View menuPoint = menuRedPoint();
        assertEquals(View.VISIBLE, menuPoint.getVisibility());
        // A tap on the menu's background closes it and brings the button back.
        view(R.id.bloc_window_float_menu_view_parent).getRootView().performClick();
        assertNull(view(R.id.bloc_window_float_menu_left_root));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, redPoint.getVisibility());
        assertEquals(View.INVISIBLE, menuPoint.getVisibility());

        // A point stays on while any red dot is set: clubpot keeps both on after gonglvspot is
        // turned off.
        CharmApi.handleAction("gonglvspot", "1");
        CharmApi.handleAction("clubpot", "1");
        CharmApi.handleAction("gonglvspot", "0");
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        assertEquals(View.VISIBLE, menuPoint.getVisibility());
        idle(1000);
        tap(button);
        idle(1000);
        // The menu's own icon closes it too. The button's point keeps showing clubpot, while the
        // closed menu's point is hidden.
        view(R.id.bloc_window_float_left_menu_img).performClick();
        assertNull(view(R.id.bloc_window_float_menu_left_root));
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        assertEquals(View.INVISIBLE, menuPoint.getVisibility());
    }

    @Test
    public void menuHoldsMainThenTheEntriesTheUsersEntrancesAllow() throws Exception {
        tap(show());
        idle(1000);
        // With the default entrances the menu holds four entries: main, post, screenshot and
        // record.
        assertEquals(4, entries().getChildCount());
        entries().getRootView().performClick();
        // The server thread reads this state, so it is changed under its lock; newActivity() then
        // fetches the new entrances.
        synchronized (server.state) {
            server.state.getJSONObject("community").getJSONObject("user").put("entrances", new org.json.JSONArray().put("screen"));
        }
        newActivity();
        tap(show());
        idle(1000);
        // Only main and the one allowed entry remain, so the screenshot entry moves to index 1.
        assertEquals(2, entries().getChildCount());
        entries().getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mainAndPostShowTheirCommunityPagesFromTheServer() throws Exception {
        View button = show();
        tap(button);
        idle(1000);
        // The main entry's first child is its tappable part; it opens the community page for user
        // 10001 in a LiveCommunityDialog.
        tap(((ViewGroup) entries().getChildAt(0)).getChildAt(0));
        until(() -> ShadowDialog.getLatestDialog() instanceof LiveCommunityDialog);
        assertEquals("https://bloc.invalid/community?uid=10001", pageShown());
        // The post entry loads its page in the latest dialog, read through pageShown().
        entries().getChildAt(1).performClick();
        until(() -> pageShown().endsWith("/community/post?uid=10001"));
    }

    private String pageShown() {
        // The dialog's content holds a WebView as its first child, and its last loaded URL is the
        // page shown.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void screenshotIsRefusedWithoutStorageFailsWithoutItsFileElsePreviewedAndHandedToTheHost() throws Exception {
        View button = show();
        // Without external storage the screenshot is refused with the system-limit text.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        menuEntry(button, 2);
        assertEquals(activity.getString(R.string.bloc_shot_system_limit), ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String shots = BlocConfig.Paths.screenshotDir;
        // A plain file placed where the screenshot folder goes makes saving fail. The failure is
        // logged under the bloc tag, and no preview window stays open.
        new File(shots).getParentFile().mkdirs();
        new File(shots).createNewFile();
        int windows = windows();
        menuEntry(button, 2);
        assertTrue(ShadowLog.getLogsForTag("bloc").stream().anyMatch(log -> log.msg.equals("Screenshot fail!")));
        assertEquals(windows, windows());

        // With a folder path that can be made, the capture is handed over as a type 1 broadcast
        // whose path lies in that folder and whose file begins with the byte 0xFF. The window
        // count is back to what it was.
        BlocConfig.Paths.screenshotDir = shots + "_ok";
        menuEntry(button, 2);
        until(() -> capture(1) != null);
        assertEquals(windows, windows());
        File shot = new File(capture(1).getStringExtra("path"));
        assertEquals(shots + "_ok", shot.getParent());
        assertEquals((byte) 0xFF, Files.readAllBytes(shot.toPath())[0]);
    }

    private int windows() {
        // Counts the windows the activity's window manager holds, to show whether a preview stayed
        // open.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().size();
    }

    /** Opens the recording's options from the menu, sets them and confirms. */
    private void record(View button, boolean sound, boolean hd) {
        // Entry 3 is record. Its dialog sets sound and HD, and its start button begins the flow.
        menuEntry(button, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.bloc_window_record_sound)).setChecked(sound);
        ((CheckBox) dialog.findViewById(R.id.bloc_window_record_hd)).setChecked(hd);
        dialog.findViewById(R.id.bloc_window_record_start).performClick();
    }

    /** Plays the system: the user allows the screen capture (or not) that BlocActivity asks for. */
    private void allowCapture(boolean allowed) {
        // Starting a recording opens BlocActivity, which asks for screen capture through a
        // started-for-result activity. The test answers that request, and the page finishes either
        // way.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlocActivity.class.getName(), started.getComponent().getClassName());
        BlocActivity page = Robolectric.buildActivity(BlocActivity.class, started).setup().get();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                allowed ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
        assertTrue(page.isFinishing());
    }

    @Test
    public void recordingShowsItsPanelWithTheTimeAndEndsAsAFileHandedToTheHost() throws Exception {
        View button = show();
        record(button, true, false);
        allowCapture(true);
        // After 2.5 s the panel has replaced the button, and its clock shows 00:02, whole seconds
        // only.
        idle(2500);
        View panel = view(R.id.bloc_rec_windowfloat_layout);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("00:02", ((TextView) view(R.id.bloc_rec_windowfloat_time)).getText().toString());
        // Tapping the panel stops recording, brings the button back, and hands the video and its
        // cover to the host as a type 2 broadcast.
        tap(panel);
        assertFalse(RecordUtils.getInstance(activity).isRecording());
        assertEquals(View.VISIBLE, button.getVisibility());
        Intent video = capture(2);
        assertEquals("placeholder video 960x540 with sound, 2 s\n",
                new String(Files.readAllBytes(new File(video.getStringExtra("path")).toPath()), "UTF-8"));
        assertTrue(new File(video.getStringExtra("cover")).exists());
    }

    @Test
    public void recordingIsRefusedInAVoiceRoomCancelledWhenTheCaptureIsNotAllowedAndReportsAFailedFile() throws Exception {
        View button = show();
        // While in a voice room the recording is refused with a toast, and no capture is asked
        // for.
        VLiveSession.getInstance(null).roomId = "r1";
        record(button, true, true);
        assertEquals(activity.getString(R.string.bloc_first_close_vlive), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        VLiveSession.getInstance(null).roomId = null;
        record(button, true, true);
        // A refused capture leaves nothing recording and the button back on screen.
        allowCapture(false);
        assertFalse(RecordUtils.getInstance(activity).isRecording());
        assertEquals(View.VISIBLE, button.getVisibility());

        // A file in place of the folder lets recording start but makes its end fail: the toast
        // names the path, and no type 2 broadcast is sent.
        new File(BlocConfig.Paths.screenshotDir).getParentFile().mkdirs();
        new File(BlocConfig.Paths.screenshotDir).createNewFile();
        record(button, true, true);
        allowCapture(true);
        idle(1000);
        tap(view(R.id.bloc_rec_windowfloat_layout));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("shots"));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNull(capture(2));
    }

    @Test
    public void recordingOptionsAreSavedForTheUserOnlyWhenChanged() throws Exception {
        View button = show();
        // The voice room refuses each recording after its options are confirmed, so only the
        // saving of options is exercised.
        VLiveSession.getInstance(null).roomId = "r1";
        SharedPreferences prefs = activity.getSharedPreferences(Constants.Prefs.NAME, Context.MODE_PRIVATE);
        String key = Constants.Prefs.Keys.KEY_PREFIX + "record_";
        // Sound and HD on match what is in force, so confirming them stores nothing.
        record(button, true, true);
        assertTrue(prefs.getAll().isEmpty());
        // Only the changed option is stored, as "1" or "0", under a key ending in the user id
        // 10001.
        record(button, true, false);
        assertEquals("0", prefs.getString(key + "hd_10001", null));
        assertFalse(prefs.contains(key + "sound_10001"));
        record(button, false, true);
        assertEquals("1", prefs.getString(key + "hd_10001", null));
        assertEquals("0", prefs.getString(key + "sound_10001", null));
        // Reopening the dialog shows the stored sound setting.
        menuEntry(button, 3);
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.bloc_window_record_sound)).isChecked());
    }
}
