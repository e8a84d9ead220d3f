/*
 * Puts a VLiveMainListPageLayout into the shared activity and reads each rank column as one string
 * through texts. Results are compared with strings built from the server's data file. The left
 * column is cached under charm_list and charm_list_data, the right under charm_list_2 and
 * charm_list_data_2; tests seed or inspect those keys through CharmCache. Tests edit server.state
 * between requests under its lock, so the next fetch sees new data. Rank views are reached through
 * page.rankViews, index 0 left and 1 right.
 */
package org.cyritra.bloc.fragment;

import static com.tallevex.timec.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.cyritra.bloc.CommunityServerTest;
import org.cyritra.bloc.R;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.utils.CharmApi;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedList;

/** The rank page in an activity, as the example shows it, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class RankPageTest extends CommunityServerTest {
    /** Each column: tab name, top three (second, first, third), the rows after them, the user's own rank. */
    private static final String LEFT = "人气 林林 90 小梅 120 阿俊 40 4 金金 10 4 金金 10 ";
    /**
     * Values of ten thousand or more are shown in 万 with one decimal. The refresh test sets a
     * charm of 99999 and expects 9.9万, so the figure is cut, not rounded.
     */
    private static final String RIGHT = "魅力 小梅 3.1万 林林 5.2万 阿俊 1.2万 4 金金 800 4 金金 800 ";
    private VLiveMainListPageLayout page;

    private void open() {
        page = new VLiveMainListPageLayout(activity);
        activity.setContentView(page);
    }

    private void openAndLoad() throws Exception {
        open();
        // Both full strings, including the tab names, must match, so this returns only after both
        // columns have loaded from the server.
        until(() -> leftColumn().equals(LEFT) && rightColumn().equals(RIGHT));
    }

    private VLiveLeftRankLayout left() {
        // The cast relies on rankViews keeping the left panel first; swapping the order fails here
        // with a ClassCastException.
        return (VLiveLeftRankLayout) page.rankViews.get(0);
    }

    private VLiveRightRankLayout right() {
        return (VLiveRightRankLayout) page.rankViews.get(1);
    }

    private String leftColumn() {
        return texts(page.findViewById(R.id.layout_left_rank));
    }

    private String rightColumn() {
        return texts(page.findViewById(R.id.layout_right_rank));
    }

    /** The server's community data, to change between requests. */
    private JSONObject community() throws Exception {
        // Returns the live object, not a copy. Edits made while requests may be running are
        // wrapped in synchronized (server.state).
        return server.state.getJSONObject("community");
    }

    /** The answer cached under key is a rank led by first, stored within the last minute (timeKey). */
    private void assertCached(String key, String timeKey, String first) throws Exception {
        VLiveChartsResult cached = new VLiveChartsResult();
        // The cache holds the raw JSON answer, which VLiveChartsResult parses back. The time key
        // holds epoch milliseconds as a string, checked to be under 60000 ms old.
        cached.parseJson(new JSONObject(CharmCache.getString(activity, key)));
        assertEquals(first, cached.getRankList().getFirst().getName());
        assertTrue(System.currentTimeMillis() - Long.parseLong(CharmCache.getString(activity, timeKey)) < 60000);
    }

    @Test
    public void rightPanelShowsTheCharmRankAndCachesIt() throws Exception {
        open();
        until(() -> rightColumn().endsWith("小梅 3.1万 林林 5.2万 阿俊 1.2万 4 金金 800 4 金金 800 "));
        // With this data the right panel's header image is the default head resource.
        assertEquals(R.drawable.bloc_vlive_avatar_defalut_head, shadowOf(right().headImage.getDrawable()).getCreatedFromResId());
        assertCached("charm_list_2", "charm_list_data_2", "林林");
    }

    @Test
    public void pullToRefreshShowsTheNewCharmRank() throws Exception {
        openAndLoad();
        synchronized (server.state) {
            // The anchor at index 2 jumps to first on charm, so the centre slot of the top three
            // changes. The other two shift to the side slots.
            community().getJSONArray("anchors").getJSONObject(2).put("charm", 99999);
        }
        right().onRefresh();
        // onRefresh sets the spinner synchronously; only the fetch's end clears it.
        assertTrue(right().refreshLayout.isRefreshing());
        until(() -> !right().refreshLayout.isRefreshing());
        assertEquals("魅力 林林 5.2万 阿俊 9.9万 小梅 3.1万 4 金金 800 4 金金 800 ", rightColumn());
    }

    @Test
    public void leftPanelShowsTheRateRankAndCachesItUnderItsOwnKeys() throws Exception {
        open();
        until(() -> leftColumn().endsWith("林林 90 小梅 120 阿俊 40 4 金金 10 4 金金 10 "));
        assertCached("charm_list", "charm_list_data", "小梅");
    }

    @Test
    public void pageRankListGivesTheTabNamesAndTheLeftRows() throws Exception {
        openAndLoad();
        synchronized (server.state) {
            // The new rank names replace both tab labels. A rate of 500 makes the anchor at index
            // 2 lead the left rank.
            community().put("rankNames", new JSONArray().put("Rising").put("Stars"));
            community().getJSONArray("anchors").getJSONObject(2).put("rate", 500);
        }
        // The page's own request, as its constructor makes it; the left panel's own fetch does not run again.
        CharmApi.requestRankTitle(activity, new RankLoadCallBack(page));
        // Only the left rows change, since this answer feeds the left panel; the right column
        // keeps its charm rows under the new label.
        until(() -> leftColumn().equals("Rising 小梅 120 阿俊 500 林林 90 4 金金 10 4 金金 10 "));
        assertTrue(rightColumn().startsWith("Stars 小梅 3.1万"));
    }

    private static LinkedList<VLiveAnchorResult> entries(int count) throws Exception {
        LinkedList<VLiveAnchorResult> entries = new LinkedList<VLiveAnchorResult>();
        for (int i = 0; i < count; i++) {
            VLiveAnchorResult entry = new VLiveAnchorResult();
            // Entry i gets name "A", "B", "C" or "D", value 40 - 10i (40, 30, 20, 10) and rank i +
            // 1.
            entry.parseJson(new JSONObject().put("name", "ABCD".substring(i, i + 1)).put("value", 40 - 10 * i).put("rank", i + 1));
            entries.add(entry);
        }
        return entries;
    }

    @Test
    public void topThreeStandSecondFirstThirdAndLeaveTheRows() throws Exception {
        openAndLoad();
        left().setAnchorResults(entries(1));
        shadowOf(Looper.getMainLooper()).idle();
        // One entry fills only the centre slot. The user's own row "4 金金 10" still shows, and no
        // rows are left.
        assertEquals("人气 A 40 4 金金 10 ", leftColumn());

        left().setAnchorResults(entries(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("人气 A 40 B 30 4 金金 10 ", leftColumn());
        // With two entries txt_null_two is visible; with four it is gone.
        assertEquals(View.VISIBLE, left().topThreeWrapper.findViewById(R.id.txt_null_two).getVisibility());

        LinkedList<VLiveAnchorResult> four = entries(4);
        left().setAnchorResults(four);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("人气 B 30 A 40 C 20 4 D 10 4 金金 10 ", leftColumn());
        assertEquals(View.GONE, left().topThreeWrapper.findViewById(R.id.txt_null_two).getVisibility());
        // setAnchorResults takes the top three out of the caller's list, leaving only D as a row.
        // The list passed in is consumed, not copied.
        assertEquals(1, four.size());
    }

    @Test
    public void userNotOnTheRankSeesTheNotOnTheListText() throws Exception {
        // This edit runs before open, when no request is in flight, so it needs no lock. A user id
        // absent from both ranks shows the not-on-list text, the user's name and 0 in each column.
        community().getJSONObject("user").put("userId", "10009");
        open();
        String notOnList = activity.getString(R.string.bloc_vlive_not_enter_list) + " 金金 0 ";
        until(() -> leftColumn().endsWith(notOnList) && rightColumn().endsWith(notOnList));
    }

    @Test
    public void freshCacheShowsAtOnceAndExpiredCacheIsDropped() throws Exception {
        // The cached answer has four entries; only C1 has a value, and missing values show as 0.
        String answer = new JSONObject().put("code", 0).put("rankList", new JSONArray()
                .put(new JSONObject().put("name", "C1").put("value", 9)).put(new JSONObject().put("name", "C2"))
                .put(new JSONObject().put("name", "C3")).put(new JSONObject().put("name", "C4"))).toString();
        CharmCache.put(activity, "charm_list_2", answer);
        CharmCache.put(activity, "charm_list_data_2", System.currentTimeMillis() + "");
        CharmCache.put(activity, "charm_list", answer);
        // The left timestamp is one second past CharmCache.EXPIRY, so that cache counts as
        // expired.
        CharmCache.put(activity, "charm_list_data", System.currentTimeMillis() - CharmCache.EXPIRY - 1000 + "");
        open();
        // The fresh right cache is shown during construction, before any fetch: top three as
        // second, first, third (C2, C1, C3), then C4 as the only row.
        assertEquals("C2 0 C1 9 C3 0 ", texts(right().topThreeWrapper));
        assertEquals("C4", right().anchorList.getFirst().getName());
        assertEquals(View.GONE, left().topThreeWrapper.getVisibility());
        assertTrue(left().anchorList.isEmpty());
        // The expired left entry is not shown and both its keys are removed; getString then gives
        // "", so the joined result is empty.
        assertEquals("", CharmCache.getString(activity, "charm_list") + CharmCache.getString(activity, "charm_list_data"));
        until(() -> leftColumn().equals(LEFT) && rightColumn().equals(RIGHT));
    }

    @Test
    public void aMalformedCacheIsPassedOverAndTheRankStillLoads() throws Exception {
        // A time that doesn't parse and JSON that doesn't parse are both skipped without an
        // exception, and the server fetch still fills both columns.
        CharmCache.put(activity, "charm_list_data_2", "not a time");
        CharmCache.put(activity, "charm_list", "{");
        openAndLoad();
    }

    @Test
    public void failedFetchLeavesWhatIsShownAndStopsTheSpinner() throws Exception {
        openAndLoad();
        // With the server down both refreshes fail. The spinners stop and the previously loaded
        // text stays.
        server.stop();
        right().onRefresh();
        left().onRefresh();
        until(() -> !right().refreshLayout.isRefreshing() && !left().refreshLayout.isRefreshing());
        assertEquals(LEFT, leftColumn());
        assertEquals(RIGHT, rightColumn());
    }
}
