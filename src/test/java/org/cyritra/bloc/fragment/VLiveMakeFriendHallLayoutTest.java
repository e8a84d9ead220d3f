/*
 * Drives the make-friend hall end to end. Each test builds VLiveMakeFriendHallLayout, edits the
 * server's JSON state through user() or the rooms array, and waits with until() for the hall's
 * views and flags to catch up. Room picks go through pick(), the dialogs they raise are answered
 * by confirm(), and awaitRoom() checks that the dialog on screen and hall.enterRoomDialog are one
 * object. Entering a room is checked on three sides: the dialog, the server's record of the user's
 * room, and BlocManager.isInVoiceRoom().
 */
package org.cyritra.bloc.fragment;

import static com.tallevex.timec.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.cyritra.bloc.CommunityServerTest;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.PasswordInputDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The make-friend hall as the example joins it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VLiveMakeFriendHallLayoutTest extends CommunityServerTest {
    /**
     * The room list as texts() reads it once loaded: the three names the server lists, in order,
     * each followed by a space. Indices 0, 1 and 2 of pick() are these rooms in turn.
     */
    private static final String ROOMS = "夜聊 唱歌 金金的小屋 ";
    private VLiveMakeFriendHallLayout hall;

    /**
     * The server's user record. Tests read its room to see where the hall entered, and change its
     * room or userId before a load to alter what the server answers.
     */
    private JSONObject user() throws Exception {
        return server.state.getJSONObject("community").getJSONObject("user");
    }

    private void open() throws Exception {
        hall = new VLiveMakeFriendHallLayout(activity);
        activity.setContentView(hall);
        // Waiting for the full fetched list means later pick() indices land on fetched rows.
        until(() -> texts(hall.roomView).equals(ROOMS));
    }

    private void pick(int room) {
        hall.roomView.getChildAt(room).performClick();
        // Idling the main looper runs whatever the click posted, so the password or switch dialog
        // is already showing when confirm() reads the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the password, if any, into the dialog last shown and taps its OK. */
    private static void confirm(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null password leaves the field untouched, for the dialogs that only ask to confirm a
        // switch or a re-entry through the same confirm button id.
        if (password != null) {
            ((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
        }
        dialog.findViewById(R.id.txt_password_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room entered once its dialog shows it. */
    private EnterRoomDialog awaitRoom(String name) throws Exception {
        until(() -> VLiveDialog.getCurrentView() instanceof EnterRoomDialog
                && texts(VLiveDialog.getCurrentView()).startsWith(name));
        // The hall must hold the very dialog on screen, so later exits and dismissals act on the
        // one the user sees.
        assertEquals(hall.enterRoomDialog, VLiveDialog.getCurrentView());
        return hall.enterRoomDialog;
    }

    private static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHallShowsItsCacheThenItsFetchedAnchorsAndRoomsAndRefreshes() throws Exception {
        // Seeds the cache the hall reads at construction, with the current time stored beside it
        // under the _data key.
        CharmCache.put(activity, "make_friend_room_list", "{\"roomList\": [{\"name\": \"Old\"}]}");
        CharmCache.put(activity, "make_friend_room_list_data", "" + System.currentTimeMillis());
        hall = new VLiveMakeFriendHallLayout(activity);
        // Right after construction, before any fetch returns, the adapter already holds the one
        // cached room and the refresh indicator is on.
        assertEquals(1, hall.roomView.getAdapter().getItemCount());
        assertTrue(hall.refreshLayout.isRefreshing());
        activity.setContentView(hall);
        until(() -> texts(hall.roomView).equals(ROOMS) && texts(hall.anchorView).equals("林林 小梅 阿俊 金金 "));
        // The fetched list is written back to the cache, replacing the seeded one.
        assertTrue(CharmCache.getString(activity, "make_friend_room_list").contains("金金的小屋"));

        // Renaming the first room on the server shows that onRefresh fetches again; the wait also
        // requires the indicator to stop.
        server.state.getJSONObject("community").getJSONArray("rooms").getJSONObject(0).put("name", "Day chat");
        hall.onRefresh();
        until(() -> texts(hall.roomView).startsWith("Day chat") && !hall.refreshLayout.isRefreshing());
    }

    @Test
    public void aSearchShowsTheRoomsThatMatchAndTheEmptyViewOnlyWhenNoneDoes() throws Exception {
        open();
        // The search term matches only the second room. listLoaded is part of the wait so the
        // check runs on the filtered answer, not on the earlier full list.
        hall.searchText.setText("唱");
        hall.findViewById(R.id.txt_hall_search).performClick();
        until(() -> texts(hall.roomView).equals("唱歌 ") && hall.listLoaded);
        assertEquals(View.GONE, hall.emptyView.getVisibility());

        hall.searchText.setText("karaoke");
        hall.onRefresh();
        // A search with no match leaves the list empty and shows the empty view.
        until(() -> hall.roomView.getChildCount() == 0 && hall.emptyView.getVisibility() == View.VISIBLE);

        // With no rooms at all and no search term the list is empty too, yet the empty view stays
        // hidden: it only answers a search that found nothing.
        server.state.getJSONObject("community").put("rooms", new JSONArray());
        hall.searchText.setText("");
        hall.onRefresh();
        until(() -> hall.listLoaded && hall.emptyView.getVisibility() == View.GONE);
    }

    @Test
    public void aFailedLoadShowsTheServersMessageOrTheLocalText() throws Exception {
        open();
        // A token the server rejects, so the server's own message is toasted.
        new TokenCallBack(hall, "").onCall("stale");
        until(() -> toast("令牌无效"));
        // With the server stopped no answer comes, so the local failure text is shown; in both
        // cases the list loaded before is kept.
        server.stop();
        new TokenCallBack(hall, "").onCall(hall.token);
        until(() -> toast(activity.getString(R.string.bloc_vlive_make_friend_load_fail)));
        assertEquals(ROOMS, texts(hall.roomView));
    }

    @Test
    public void anOpenRoomIsEnteredAndLeftAndARefusedOrUnansweredEntrySaysWhy() throws Exception {
        open();
        pick(0);
        EnterRoomDialog room = awaitRoom("夜聊");
        // The server now records the user in m1, the first room.
        assertEquals("m1", user().getString("room"));
        assertTrue(BlocManager.isInVoiceRoom());
        // Exit closes the dialog, clears hall.enterRoomDialog and leaves the voice room, all
        // before the next assert and without idling.
        room.findViewById(R.id.txt_enter_room_exit).performClick();
        assertFalse(room.isAttachedToWindow());
        assertNull(hall.enterRoomDialog);
        assertFalse(BlocManager.isInVoiceRoom());

        // An unknown room id: the server's message is toasted, and waiting on hall.ready shows the
        // hall takes another pick after a refused entry.
        hall.enterRoom("m9", "", null);
        until(() -> toast("房间不存在") && hall.ready);
        server.stop();
        // requestEnter with no server to answer ends in the local failure text and no dialog.
        hall.requestEnter("m1", "", null);
        until(() -> toast(activity.getString(R.string.bloc_vlive_operation_failed)));
        assertNull(hall.enterRoomDialog);
    }

    @Test
    public void aPasswordRoomIsEnteredWithThePasswordTypedAndTheOwnRoomWithItsListedOne() throws Exception {
        open();
        pick(1);
        // A wrong password: the server's refusal is toasted, no room dialog is kept, and picking
        // again asks for the password anew.
        confirm("0000");
        until(() -> toast("密码错误") && hall.ready);
        assertNull(hall.enterRoomDialog);
        pick(1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordInputDialog);
        confirm("1234");
        awaitRoom("唱歌").exit();
        // The third room is the user's own and is entered with the password the list gives it, so
        // no password is typed; the server then records m3.
        pick(2);
        awaitRoom("金金的小屋");
        assertEquals("m3", user().getString("room"));
    }

    @Test
    public void pickingARoomWhileOneIsOpenLeavesItForThePickedRoomOnEachConfirmPath() throws Exception {
        open();
        pick(0);
        EnterRoomDialog first = awaitRoom("夜聊");
        // Dismissing only the dialog keeps the user in the voice room, which is why the next pick
        // asks to switch.
        VLiveDialog.dismiss(first);
        assertTrue(BlocManager.isInVoiceRoom());
        pick(2);
        // Cancelling the switch leaves the first room's dialog as hall.enterRoomDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_password_cancel).performClick();
        assertEquals(first, hall.enterRoomDialog);
        pick(2);
        // Confirming switches to the own room. The next two rounds switch toward an open room,
        // which detaches the old dialog, and toward a password room.
        confirm(null);
        EnterRoomDialog own = awaitRoom("金金的小屋");

        VLiveDialog.dismiss(own);
        pick(0);
        confirm(null);
        EnterRoomDialog night = awaitRoom("夜聊");
        assertFalse(own.isAttachedToWindow());

        VLiveDialog.dismiss(night);
        pick(1);
        confirm(null);
        // After the switch is confirmed, a password room still asks for its password before it is
        // entered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordInputDialog);
        confirm("1234");
        awaitRoom("唱歌");
        assertEquals("m2", user().getString("room"));
    }

    @Test
    public void aRoomOfType0OrTheCurrentRoomIsEnteredWithoutAPassword() throws Exception {
        // The user is put in m2 before the hall loads, so hall.rid is taken from the server's user
        // record.
        user().put("room", "m2");
        open();
        assertEquals("m2", hall.rid);
        // The current room opens at once, with no dialog to answer.
        pick(1);
        EnterRoomDialog songs = awaitRoom("唱歌");
        VLiveDialog.dismiss(songs);
        // Once its dialog is dismissed, picking the same room asks for a confirm before it opens
        // again.
        pick(1);
        confirm(null);
        songs = awaitRoom("唱歌");

        // Type 0 with an empty password enters m1 directly and closes the room open before.
        new EnterDialogConfirmCallBack(hall, 0, "m1", "").onConfirm();
        awaitRoom("夜聊");
        assertFalse(songs.isAttachedToWindow());
    }

    @Test
    public void anEmptyTokenStopsTheLoadAndTheEntry() throws Exception {
        open();
        // An empty userId leaves the hall without a token. The load still ends with listLoaded set
        // and the indicator off, and the list already shown stays.
        user().put("userId", "");
        hall.onRefresh();
        until(() -> hall.listLoaded && !hall.refreshLayout.isRefreshing());
        assertEquals(ROOMS, texts(hall.roomView));
        pick(0);
        // The pick shows a dialog that closes again, with no toast, no room dialog and no room
        // recorded by the server.
        until(() -> hall.ready && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(hall.enterRoomDialog);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", user().getString("room"));
    }

    @Test
    public void anAnchorOfTheHallOpensTheirRoomOrTheClosedView() throws Exception {
        open();
        // The server lists four anchors. The third one's room is closed, so it opens
        // RoomCloseDialog and leaves hall.ready set. The first opens AnchorRoomDialog with that
        // anchor's room title and joins the voice room.
        until(() -> hall.anchorView.getChildCount() == 4);
        hall.anchorView.getChildAt(2).performClick();
        until(() -> VLiveDialog.getCurrentView() instanceof RoomCloseDialog);
        assertTrue(hall.ready);
        hall.anchorView.getChildAt(0).performClick();
        until(() -> VLiveDialog.getCurrentView() instanceof AnchorRoomDialog && BlocManager.isInVoiceRoom());
        assertEquals("林林唱歌", ((TextView) VLiveDialog.getCurrentView().findViewById(R.id.txt_room_title)).getText());
    }
}
