/*
 * Runs each test against a fresh StandInServer loaded from the stubs data file, and builds a plain
 * activity for the views under test. The server's URL goes into the community.url system property
 * before the activity is built. Teardown stops the server and clears that property. It also resets
 * the VLiveSession room fields and VLiveDialog's current view and loading state, because those are
 * reached statically and would otherwise carry one test's room into the next. The static helpers
 * read a view tree as text, tap, find views in extra windows, broadcast SDK intents and snapshot
 * server state.
 */
package org.cyritra.bloc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.VLiveSession;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import server.StandInServer;

/**
 * A community SDK test against the stand-in server, started for each test on this machine, with an activity; the
 * user is in no room afterwards. Holds the helpers that the tests and the example share.
 */
public abstract class CommunityServerTest {
    protected StandInServer server;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        // The property is set after the server starts, so it holds that server's actual URL, and
        // before the activity is built, so any setup code reading it already sees this server.
        server = StandInServer.start("stubs/server/data.json", 0);
        System.setProperty("community.url", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // The session and dialog fields are cleared after the server stops, so a test that left a
        // room open starts the next one with no room listener and no current dialog view.
        server.stop();
        System.clearProperty("community.url");
        VLiveSession.getInstance(activity).roomId = null;
        VLiveSession.getInstance(activity).roomListener = null;
        VLiveDialog.setCurrentView(null);
        VLiveDialog.dismissLoading();
    }

    /** The texts a view shows, each followed by a space, in the order of its children. */
    public static String texts(View view) {
        // A TextView with empty text adds nothing, so blank labels never produce double spaces.
        // For a group holding TextViews "a", "" and "b", the result is "a b ".
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? text + " " : "";
        }
        StringBuilder texts = new StringBuilder();
        // The instanceof test sits in the loop condition, so a view that is neither a TextView nor
        // a ViewGroup yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** A tap at (1, 1) on the view: a touch down and up. */
    public static void tap(View view) {
        // Both events carry time 0 and point (1, 1), inside any view of at least 2 by 2 pixels.
        // The idle afterwards runs the click that the framework posts to the main looper on
        // ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id in a window added over the activity (e.g. a float view's), or null. */
    public static View windowView(Activity activity, int id) {
        // Windows added through the activity's WindowManager are recorded by Robolectric's
        // ShadowWindowManagerImpl. The first window that contains the id wins.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (window.findViewById(id) != null) {
                return window.findViewById(id);
            }
        }
        return null;
    }

    /** Sends the intent as the host SDK does: the SDK's action, to this app. */
    public static void send(Context context, Intent intent) {
        // setAction and setPackage change the caller's intent in place. The explicit package
        // limits delivery to this app's receivers, and idling runs the receiver before send
        // returns.
        context.sendBroadcast(intent.setAction(Constants.ACTION_SDK).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A copy of the stand-in server's "community" state. */
    public static JSONObject community(StandInServer server) throws Exception {
        // The copy is taken while holding the state object's lock, and the toString round trip
        // makes it a deep copy. Later changes by the server do not reach it.
        synchronized (server.state) {
            return new JSONObject(server.state.getJSONObject("community").toString());
        }
    }
}
