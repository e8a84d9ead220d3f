/*
 * Opens VLiveAnchorRoomListLayout and waits for its first tab's rows. Rooms are entered by
 * clicking rows, and the AnchorRoomDialog that VLiveDialog reports as its current view is then
 * driven. Whether a room is joined is read from BlocManager.isInVoiceRoom and VLiveSession. Room
 * events are delivered by calling room.listener on a separate thread, then idling the main looper
 * so UI work posted by the listener has run. Tests change server.state between taps, so each tap
 * acts on what the server answers at that moment.
 */
package org.cyritra.bloc.fragment;

import static com.tallevex.timec.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.cyritra.bloc.CommunityServerTest;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.LiveCommunityDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.utils.VLiveSession;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live-room list page and the anchor room as the example joins them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VLiveAnchorRoomListLayoutTest extends CommunityServerTest {
    private VLiveAnchorRoomListLayout page;

    private JSONObject community() throws Exception {
        return server.state.getJSONObject("community");
    }

    /**
     * The loop has no bound: a uid not in the array ends with the JSONException that getJSONObject
     * throws past the last index.
     */
    private JSONObject anchor(String uid) throws Exception {
        JSONArray anchors = community().getJSONArray("anchors");
        for (int i = 0; ; i++) {
            if (anchors.getJSONObject(i).getString("uid").equals(uid)) {
                return anchors.getJSONObject(i);
            }
        }
    }

    private JSONObject user() throws Exception {
        return community().getJSONObject("user");
    }

    private void open() throws Exception {
        page = new VLiveAnchorRoomListLayout(activity);
        activity.setContentView(page);
        // Later tests click child 0 and 1 and rely on this order: the data's first anchor, then
        // the second.
        until(() -> rows().equals("林林 小梅"));
    }

    /** The names the list shows. */
    private String rows() {
        StringBuilder names = new StringBuilder();
        // Only the recycler's attached children are read, so rows not laid out are not counted.
        // Names are joined with a leading space that trim removes.
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            names.append(' ').append(text(page.recyclerView.getChildAt(i), R.id.txt_room_name));
        }
        return names.toString().trim();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private boolean toast(int id) {
        // Only the latest toast is compared, so until passes once the expected text is the most
        // recent toast.
        return activity.getString(id).equals(ShadowToast.getTextOfLatestToast());
    }

    private AnchorRoomDialog awaitRoom() throws Exception {
        // Both conditions must hold: the room dialog is current and the voice room is joined.
        until(() -> VLiveDialog.getCurrentView() instanceof AnchorRoomDialog && BlocManager.isInVoiceRoom());
        return (AnchorRoomDialog) VLiveDialog.getCurrentView();
    }

    /** The first room of the page, entered from its row. */
    private AnchorRoomDialog enter() throws Exception {
        open();
        page.recyclerView.getChildAt(0).performClick();
        return awaitRoom();
    }

    /** Hands the room's listener an event on a thread of its own, as the IM does. */
    private static void im(Runnable event) throws Exception {
        Thread thread = new Thread(event);
        thread.start();
        // join makes the event's own code finish on its thread first; idle then runs whatever it
        // posted to the main thread.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsShowTheirCachedThenTheirFetchedRoomsAndRefresh() throws Exception {
        // Tab 0's cache is fresh; tab 1 has the same content with a timestamp one second past
        // EXPIRY.
        CharmCache.put(activity, "room_list0", "{\"rooms\": [{\"uid\": \"a9\", \"name\": \"Old\"}]}");
        CharmCache.put(activity, "room_list_data0", System.currentTimeMillis() + "");
        CharmCache.put(activity, "room_list1", CharmCache.getString(activity, "room_list0"));
        CharmCache.put(activity, "room_list_data1", System.currentTimeMillis() - CharmCache.EXPIRY - 1000 + "");
        page = new VLiveAnchorRoomListLayout(activity);
        // The fresh cache is shown by the constructor itself, before the page is attached or
        // anything is fetched.
        assertEquals("Old", page.roomList.get(0).getName());
        activity.setContentView(page);
        until(() -> rows().equals("林林 小梅"));
        // The fetched rooms replace the cached one and are written back under room_list0.
        assertTrue(CharmCache.getString(activity, "room_list0").contains("小梅"));

        // Following a2 and a3 while only a2 is live gives the followed tab one row; the list
        // empties as soon as the tab is tapped.
        user().getJSONArray("follows").put("a2").put("a3");
        page.findViewById(R.id.txt_tab_followed).performClick();
        assertTrue(page.roomList.isEmpty());
        until(() -> rows().equals("小梅"));
        anchor("a3").put("live", true);
        page.refreshLayout.setRefreshing(true);
        // After a3 goes live the refresh shows both followed rooms and clears the spinner that was
        // set by hand.
        page.onRefresh();
        until(() -> rows().equals("小梅 阿俊") && !page.refreshLayout.isRefreshing());
    }

    @Test
    public void aRowEntersTheRoomByTheUsersRoleAndTheListsCacheReturnsWhenItCloses() throws Exception {
        open();
        // A user shot off a1 gets a refusal toast and stays on the list. Renaming a2's uid makes
        // its join fail with the generic failure toast.
        user().getJSONArray("shotOff").put("a1");
        page.recyclerView.getChildAt(0).performClick();
        until(() -> toast(R.string.bloc_vlive_not_enter_shot_off_room));
        anchor("a2").put("uid", "gone");
        page.recyclerView.getChildAt(1).performClick();
        until(() -> toast(R.string.bloc_vlive_operation_failed));

        user().put("shotOff", new JSONArray());
        // An anchor no longer live opens RoomCloseDialog instead of a room.
        anchor("a1").put("live", false);
        page.recyclerView.getChildAt(0).performClick();
        until(() -> VLiveDialog.getCurrentView() instanceof RoomCloseDialog);
        // The cache is rewritten just before closing, so the reloaded rows come from the cache,
        // not from the server.
        CharmCache.put(activity, "room_list0", "{\"rooms\": [{\"uid\": \"a1\", \"name\": \"林林又来了\"}]}");
        click(VLiveDialog.getCurrentView(), R.id.txt_close_exit);
        until(() -> rows().equals("林林又来了"));

        anchor("a1").put("live", true);
        page.recyclerView.getChildAt(0).performClick();
        AnchorRoomDialog room = awaitRoom();
        assertEquals("林林唱歌", text(room, R.id.txt_room_title));
        // Exiting the room also reloads the list from the cache, detaches the dialog and leaves
        // the voice room.
        CharmCache.put(activity, "room_list0", "{\"rooms\": [{\"uid\": \"a2\", \"name\": \"小梅\"}]}");
        click(room, R.id.txt_room_exit);
        until(() -> rows().equals("小梅"));
        assertFalse(room.isAttachedToWindow());
        assertFalse(BlocManager.isInVoiceRoom());
    }

    @Test
    public void startingTheOwnLiveEntersTheOwnRoomOrOpensTheCommunityPage() throws Exception {
        open();
        // Starting a live opens the user's own room, with the title from that anchor's data. After
        // exitRoom, a second start shows the already-live toast instead of a room.
        click(page, R.id.txt_start_live);
        AnchorRoomDialog room = awaitRoom();
        assertEquals("金金的房间", text(room, R.id.txt_room_title));
        room.exitRoom();
        click(page, R.id.txt_start_live);
        until(() -> "你已在直播中".equals(ShadowToast.getTextOfLatestToast()));

        // With no anchor matching the user's id, starting a live shows LiveCommunityDialog, held
        // in page.communityDialog.
        anchor("10001").put("uid", "k");
        click(page, R.id.txt_start_live);
        until(() -> ShadowDialog.getLatestDialog() instanceof LiveCommunityDialog);
        assertTrue(page.communityDialog.isShowing());
    }

    @Test
    public void thePopupFollowsTheNewAnchorIntoTheirRoomUnlessTheJoinFails() throws Exception {
        AnchorRoomDialog room = enter();
        // A dummy child lets the test see that switching rooms empties the gift container.
        room.giftContainer.addView(new View(activity));
        // onAnchorChange takes the new anchor's uid as its second argument and name as its third.
        // Confirming the popup joins that anchor's room and sets the session roomId.
        im(() -> room.listener.onAnchorChange("", "a2", "小梅", ""));
        room.popup.findViewById(R.id.txt_popup_confirm).performClick();
        until(() -> text(room, R.id.txt_room_title).equals("小梅的游戏"));
        assertEquals(0, room.giftContainer.getChildCount());
        assertEquals("a2", VLiveSession.getInstance(activity).roomId);

        // An unknown uid fails the join: a retry toast, and the same dialog stays with its old
        // title.
        im(() -> room.listener.onAnchorChange("", "none", "Nobody", ""));
        room.popup.findViewById(R.id.txt_popup_confirm).performClick();
        until(() -> toast(R.string.bloc_vlive_operation_failed_try_again));
        assertSame(room, VLiveDialog.getCurrentView());
        assertEquals("小梅的游戏", text(room, R.id.txt_room_title));

        user().getJSONArray("shotOff").put("a1");
        // A shot-off target ends the room: a toast, the dialog detached and the voice room left.
        im(() -> room.listener.onAnchorChange("", "a1", "林林", ""));
        room.popup.findViewById(R.id.txt_popup_confirm).performClick();
        until(() -> toast(R.string.bloc_vlive_can_not_enter_room_by_shot_off) && !room.isAttachedToWindow());
        assertFalse(BlocManager.isInVoiceRoom());
    }

    @Test
    public void theTitleIsFetchedWhenTheRoomSaysItChanged() throws Exception {
        AnchorRoomDialog room = enter();
        // The server holds the new title before the event arrives, so the shown title agrees with
        // both the event and a refetch.
        anchor("a1").put("title", "林林跳舞");
        im(() -> room.listener.roomTitleChange("林林跳舞"));
        until(() -> text(room, R.id.txt_room_title).equals("林林跳舞"));
    }

    @Test
    public void theFollowButtonFollowsAndUnfollowsTheAnchor() throws Exception {
        AnchorRoomDialog room = enter();
        // The first tap adds a1 to the user's follows and swaps the icon; the second removes it
        // and restores the icon.
        room.followImage.performClick();
        until(() -> toast(R.string.bloc_vlive_add_follow_successed));
        assertEquals("[\"a1\"]", user().getJSONArray("follows").toString());
        assertEquals(R.drawable.bloc_vlive_already_followed, shadowOf(room.followImage.getDrawable()).getCreatedFromResId());
        room.followImage.performClick();
        until(() -> toast(R.string.bloc_vlive_cancle_follow_successed));
        assertEquals(0, user().getJSONArray("follows").length());
        assertEquals(R.drawable.bloc_vlive_icon_follow, shadowOf(room.followImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theAnchorCardShowsTheAnchorFollowsAndClosesOnItsBackground() throws Exception {
        AnchorRoomDialog room = enter();
        // Tapping the head opens AnchorDetailLayout with the anchor's name, charm and rate from
        // the server data. Its pager reports 2000 pages and its indicator holds two views.
        click(room, R.id.img_room_head);
        until(() -> VLiveDialog.getCurrentView() instanceof AnchorDetailLayout);
        View card = VLiveDialog.getCurrentView();
        assertEquals("林林 5.2万 90", text(card, R.id.txt_anchor_name) + " " + text(card, R.id.txt_charm) + " "
                + text(card, R.id.txt_rate));
        assertEquals(2000, ((ViewPager) card.findViewById(R.id.measureviewpager_info)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) card.findViewById(R.id.layout_point_info_dialog)).getChildCount());

        click(card, R.id.img_add_follow);
        // After following from the card, its follow view shows the cancel-follow text, and the
        // server's follows hold a1.
        until(() -> text(card, R.id.img_add_follow).equals(activity.getString(R.string.bloc_vlive_cancle_follow_successed)));
        assertEquals("[\"a1\"]", user().getJSONArray("follows").toString());
        // A tap on the card's background detaches it.
        click(card, R.id.make_friend_info_bg);
        assertFalse(card.isAttachedToWindow());
    }

    @Test
    public void theGiftsAreFetchedSilentlyOnEntryAndWithAToastOnATap() throws Exception {
        JSONArray gifts = community().getJSONArray("gifts");
        // The gifts are emptied before entry, so the fetch made on entry gets none.
        community().put("gifts", new JSONArray());
        AnchorRoomDialog room = enter();
        click(room, R.id.txt_room_gift);
        until(() -> toast(R.string.bloc_vlive_get_config_failed));
        community().put("gifts", gifts);
        click(room, R.id.txt_room_gift);
        until(() -> room.giftResult != null);
        // Only the failure toast was shown: the fetch on entry failed without a toast, and the
        // successful refetch showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPickedGiftIsSentWhenTheBalanceCoversItAndThePickerIsUsableAgain() throws Exception {
        AnchorRoomDialog room = enter();
        until(() -> room.giftResult != null);
        click(room, R.id.txt_room_gift);
        MakeFriendGiftLayout picker = room.giftPanel.picker;
        RecyclerView grid = picker.findViewById(R.id.make_friend_gift_layout_recyclerview);
        until(() -> grid.getChildCount() == 3);
        View sure = picker.findViewById(R.id.make_friend_gift_layout_sure);
        // Gifts 1 and 2 are refused at once, with no request, because the balance doesn't cover
        // them. The assertion needs no until.
        for (int gift : new int[] {1, 2}) {
            grid.getChildAt(gift).performClick();
            sure.performClick();
            assertTrue(toast(R.string.bloc_vlive_balance_not_enough));
        }
        assertEquals(2, ShadowToast.shownToastCount());

        grid.getChildAt(0).performClick();
        sure.performClick();
        // The send button is disabled while the send request runs and enabled again when it ends.
        assertFalse(sure.isEnabled());
        until(() -> sure.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // After the send, the server's balance, the picker's label and the room's gift message all
        // agree at 40.
        assertEquals(40, user().getInt("roll"));
        assertEquals("40", text(picker, R.id.make_friend_gift_layout_roll));
        assertEquals("你送出了 玫瑰", ((TextView) room.giftContainer.getChildAt(0)).getText());

        user().put("roll", 5);
        // Gift 0 is still picked. The local balance still covers it, so the request goes out; the
        // server refuses with its own message, and the local roll stays 40.
        sure.performClick();
        until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()) && sure.isEnabled());
        assertEquals(40, room.giftResult.getRoll());
    }

    @Test
    public void aMicTakenShowsTheFirstThreeHoldersAndCanBeLeft() throws Exception {
        // a1's mic starts with two holders, so the third avatar slot is empty before the user
        // applies.
        community().getJSONObject("mics").put("a1", new JSONArray("[{\"uid\": \"u1\"}, {\"uid\": \"u2\"}]"));
        AnchorRoomDialog room = enter();
        ImageView[] slots = {room.mcAvatar1, room.mcAvatar2, room.mcAvatar3};
        assertNull(slots[2].getDrawable());
        click(room, R.id.txt_apply_mic);
        // Taking the mic swaps the apply and leave views, unmutes local audio and fills all three
        // slots, here with the default head.
        until(() -> room.outMicView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room.applyMicView.getVisibility());
        assertFalse(room.audioEngine.localAudioMuted);
        for (ImageView slot : slots) {
            assertEquals(R.drawable.bloc_vlive_avatar_defalut_head, shadowOf(slot.getDrawable()).getCreatedFromResId());
        }

        // Leaving the mic shows a toast, swaps the views back, mutes audio and leaves the server
        // with the two original holders.
        click(room, R.id.txt_out_mic);
        until(() -> toast(R.string.bloc_vlive_out_mic_successed));
        assertEquals(View.VISIBLE, room.applyMicView.getVisibility());
        assertEquals(View.GONE, room.outMicView.getVisibility());
        assertTrue(room.audioEngine.localAudioMuted);
        assertEquals(2, community().getJSONObject("mics").getJSONArray("a1").length());
    }

    @Test
    public void sendingOnTheMicShowsTheOutcomeOrTheServersMessage() throws Exception {
        AnchorRoomDialog room = enter();
        click(room, R.id.txt_send_mic);
        // Sending before taking a mic shows the server's message as a toast.
        until(() -> "你不在麦上".equals(ShadowToast.getTextOfLatestToast()));
        click(room, R.id.txt_apply_mic);
        until(() -> room.outMicView.getVisibility() == View.VISIBLE);
        click(room, R.id.txt_send_mic);
        until(() -> toast(R.string.bloc_vlive_send_mic_successed));
    }

    @Test
    public void theRoomEndsOnItsExitAndLogoutEventsAndOnThePopupsCancel() throws Exception {
        // A type 6 SDK broadcast gives the user a non-empty id, so the logout event at the end can
        // be seen emptying it.
        send(activity, new Intent().putExtra("type", 6));
        until(() -> !BlocManager.userBase(activity).getUserId().isEmpty());
        AnchorRoomDialog room = enter();
        // onExitRoom detaches the room, leaves the voice room and clears the session's room
        // listener.
        im(room.listener::onExitRoom);
        assertFalse(room.isAttachedToWindow());
        assertFalse(BlocManager.isInVoiceRoom());
        assertNull(VLiveSession.getInstance(activity).roomListener);

        page.recyclerView.getChildAt(0).performClick();
        AnchorRoomDialog second = awaitRoom();
        im(() -> second.listener.onAnchorChange("", "a2", "小梅", ""));
        // Cancelling the anchor-change popup closes it and leaves the current room instead of
        // staying.
        second.popup.findViewById(R.id.txt_popup_cancel).performClick();
        assertFalse(second.popup.isShowing());
        assertFalse(second.isAttachedToWindow());

        page.recyclerView.getChildAt(0).performClick();
        AnchorRoomDialog third = awaitRoom();
        // loginOut detaches the room and empties the user id.
        im(third.listener::loginOut);
        assertFalse(third.isAttachedToWindow());
        assertEquals("", BlocManager.userBase(activity).getUserId());
    }
}
