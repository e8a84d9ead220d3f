/*
 * Each step drives the SDK and then polls with until() for the server state or the views it
 * changes before printing. This is needed because the results are not in place when the call
 * returns. All steps share the activity and server that CommunityServerTest provides. Each step
 * replaces the activity's content view, so its views are looked up after setContentView. The steps
 * depend on their order: hall() closes the room dialog that liveRooms() leaves open.
 */
package org.cyritra.bloc;

import static com.tallevex.timec.Await.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cyritra.bloc.data.BlocConfig;
import org.cyritra.bloc.fragment.AnchorRoomDialog;
import org.cyritra.bloc.fragment.EnterRoomDialog;
import org.cyritra.bloc.fragment.VLiveAnchorRoomListLayout;
import org.cyritra.bloc.fragment.VLiveMainListPageLayout;
import org.cyritra.bloc.fragment.VLiveMakeFriendHallLayout;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.VLiveSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Runs the community SDK under Robolectric against the stand-in server, on the activity that CommunityServerTest
 * starts: plays the host SDK by sending its five broadcasts to ISDKReceiver and prints what the SDK did with each, then shows the live-room
 * list page and enters its first room, then the make-friend hall and enters its first room, and shows the float
 * view with its menu open. Each step is a method that run() calls in turn, on the same activity and server.
 */
@RunWith(RobolectricTestRunner.class)
public class BlocExample extends CommunityServerTest {
    /**
     * Keep this order, because hall() clicks the exit control on the AnchorRoomDialog that
     * liveRooms() opened.
     */
    @Test
    public void run() throws Exception {
        broadcasts();
        rankPage();
        liveRooms();
        hall();
        floatView();
    }

    /** The host SDK's broadcasts, one of each type. */
    private void broadcasts() throws Exception {
        // The user id is polled for rather than read at once, and the wait ends when userBase
        // reports a non-empty id.
        send(activity, new Intent().putExtra("type", 6));
        until(() -> !BlocManager.userBase(activity).getUserId().isEmpty());
        System.out.println("type 6, user context: user " + BlocManager.userBase(activity).getUserId() + " "
                + BlocManager.userBase(activity).getNickName() + ", publish entrance "
                + BlocManager.isShowEntrance(activity, "publish"));

        // The callback is installed only around the type 1 broadcast and removed afterwards, so
        // only that red-dot change is printed.
        CharmApi.setRedPotCallBack((key, show) -> System.out.println("  red-dot callback: " + key + " " + show));
        send(activity, new Intent().putExtra("type", 1).putExtra("action", "gonglvspot").putExtra("data", "1"));
        System.out.println("type 1, red dot: isShowRedPot(gonglvspot) "
                + BlocManager.isShowRedPot(activity, "gonglvspot"));
        CharmApi.setRedPotCallBack(null);

        // The recharge payload travels as a JSON string extra. The step waits until the server's
        // community state lists at least one recharge.
        send(activity, new Intent().putExtra("type", 2)
                .putExtra("recharge", "{\"orderId\":\"order1\",\"result\":\"unpaid\"}"));
        until(() -> community(server).getJSONArray("recharges").length() > 0);
        System.out.println("type 2, recharge: the server's recharges " + community(server).getJSONArray("recharges"));

        // Here "data" is an int extra, while the type 1 broadcast sends it as a string.
        send(activity, new Intent().putExtra("type", 4).putExtra("data", 1));
        // Done when the server holds state 1 for the user, the value this broadcast carried.
        until(() -> community(server).getJSONObject("user").getInt("state") == 1);
        System.out.println("type 4, state: the user's state on the server "
                + community(server).getJSONObject("user").getInt("state"));

        // Both share extras are ints, and the step ends once the server lists a share.
        send(activity, new Intent().putExtra("type", 5).putExtra("shareType", 1).putExtra("share_result", 1));
        until(() -> community(server).getJSONArray("shares").length() > 0);
        System.out.println("type 5, share: the server's shares " + community(server).getJSONArray("shares"));
    }

    /** The rank page in the activity: the tab names, then each panel's top three, rows and the user's own rank. */
    private void rankPage() throws Exception {
        // The page becomes the activity's content so its two rank columns are attached and can
        // load. Both columns are polled on their concatenated text until each shows its expected
        // marker.
        VLiveMainListPageLayout page = new VLiveMainListPageLayout(activity);
        activity.setContentView(page);
        View left = page.findViewById(R.id.layout_left_rank);
        View right = page.findViewById(R.id.layout_right_rank);
        until(() -> texts(left).contains("人气") && texts(right).endsWith("800 "));
        System.out.println("rank page, left column: " + texts(left));
        System.out.println("rank page, right column: " + texts(right));
    }

    /** The live-room list page in the activity: its rooms, then the first one entered as a tap on its row does. */
    private void liveRooms() throws Exception {
        // Setting new content drops the rank page, and the room list is then found in the
        // activity.
        activity.setContentView(new VLiveAnchorRoomListLayout(activity));
        RecyclerView list = activity.findViewById(R.id.room_list_recycler);
        // Rows are polled for because the list is still empty when setContentView returns.
        until(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("live room: " + ((TextView) list.getChildAt(i).findViewById(R.id.txt_room_name)).getText());
        }
        // performClick on the row's root view stands for the user's tap on the first room.
        list.getChildAt(0).performClick();
        // Both must hold: the current VLiveDialog view is an AnchorRoomDialog, and the session has
        // a roomId.
        until(() -> VLiveDialog.getCurrentView() instanceof AnchorRoomDialog && VLiveSession.getInstance(activity).roomId != null);
        View room = VLiveDialog.getCurrentView();
        System.out.println("entered: " + ((TextView) room.findViewById(R.id.txt_room_title)).getText() + ", anchor "
                + ((TextView) room.findViewById(R.id.txt_room_anchor)).getText() + ", in voice room " + BlocManager.isInVoiceRoom());
    }

    /** The make-friend hall in the activity: its anchors and rooms; then the live room is left and the first one entered. */
    private void hall() throws Exception {
        activity.setContentView(new VLiveMakeFriendHallLayout(activity));
        RecyclerView rooms = activity.findViewById(R.id.hall_room_list);
        until(() -> rooms.getChildCount() > 0);
        System.out.println("hall anchors: " + texts(activity.findViewById(R.id.hall_anchor_list)));
        System.out.println("hall rooms: " + texts(rooms));
        // The AnchorRoomDialog from liveRooms() is still the current VLiveDialog view, and its
        // exit control is clicked before a hall room is entered.
        VLiveDialog.getCurrentView().findViewById(R.id.txt_room_exit).performClick();
        rooms.getChildAt(0).performClick();
        until(() -> VLiveDialog.getCurrentView() instanceof EnterRoomDialog);
        // The texts() output is followed directly by "in voice room".
        System.out.println("entered: " + texts(VLiveDialog.getCurrentView()) + "in voice room " + BlocManager.isInVoiceRoom());
    }

    /** The float view (the older one with -DoldFloatView=true): shown, then its menu opened by a tap on its button. */
    private void floatView() {
        // Boolean.getBoolean reads the system property, and an absent property gives false, so the
        // newer view is used unless -DoldFloatView=true.
        BlocConfig.oldFloatView = Boolean.getBoolean("oldFloatView");
        BlocManager.showFloatView(activity, "window");
        tap(windowView(activity, R.id.bloc_window_float_icon_layout));
        // The looper is advanced one second after the tap so the menu has finished opening before
        // its entries are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println((BlocConfig.oldFloatView ? "older " : "") + "float view: shown; a tap on its button opened its menu with "
                + ((ViewGroup) windowView(activity, R.id.bloc_window_float_menu_view_parent)).getChildCount()
                + " entries (main, then post, screenshot and recording as the user's entrances allow)");
    }
}
