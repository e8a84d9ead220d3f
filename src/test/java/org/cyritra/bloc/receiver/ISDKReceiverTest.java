/*
 * Sends the host SDK's broadcasts to ISDKReceiver and checks the effect of each type. Type 1 sets
 * a red dot in BlocManager and tells the CharmApi callback. Types 2, 4 and 5 post reports that the
 * server stores in its community state. Type 6 fetches the user context that CharmApi and
 * BlocManager then read. Server-side effects arrive off the test thread, so those checks wait with
 * until().
 */
package org.cyritra.bloc.receiver;

import static com.tallevex.timec.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.cyritra.bloc.CommunityServerTest;
import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.utils.CharmApi;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The host SDK's broadcasts, sent as the host SDK sends them, to ISDKReceiver as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class ISDKReceiverTest extends CommunityServerTest {
    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        // The red-dot callback is static, so it is cleared after each test to keep one test's
        // calls out of the next.
        CharmApi.setRedPotCallBack(null);
    }

    private void send(Intent intent) {
        send(app, intent);
    }

    private JSONObject community() throws Exception {
        return community(server);
    }

    @Test
    public void type1RedDotReachesBlocManagerAndTheCallBack() {
        List<String> told = new ArrayList<>();
        CharmApi.setRedPotCallBack((key, show) -> told.add(key + "=" + show));
        // data "1" turns the dot on and "0" turns it off. Each change reaches the callback in
        // order as key=true or key=false.
        send(new Intent().putExtra("type", 1).putExtra("action", "clubpot").putExtra("data", "1"));
        assertTrue(BlocManager.isShowRedPot(app, "clubpot"));
        send(new Intent().putExtra("type", 1).putExtra("action", "clubpot").putExtra("data", "0"));
        assertFalse(BlocManager.isShowRedPot(app, "clubpot"));
        assertEquals("[clubpot=true, clubpot=false]", told.toString());
    }

    @Test
    public void type2RechargeResultIsReportedToTheServer() throws Exception {
        // The recharge extra is a JSON string, and its orderId is what the server stores.
        send(new Intent().putExtra("type", 2).putExtra("recharge", "{\"orderId\":\"o7\",\"result\":\"unpaid\"}"));
        until(() -> community().getJSONArray("recharges").length() == 1);
        assertEquals("o7", community().getJSONArray("recharges").getJSONObject(0).getString("orderId"));
    }

    @Test
    public void type4StateIsReportedToTheServer() throws Exception {
        // Type 4 takes its state as an int extra under data, unlike type 1's string.
        send(new Intent().putExtra("type", 4).putExtra("data", 3));
        until(() -> community().getJSONObject("user").getInt("state") == 3);
    }

    @Test
    public void type5SharedUrlAndResultAreReported() throws Exception {
        // The receiver builds the shared URL from the user id 10001, and shareType and
        // share_result reach the server unchanged as shareType and result.
        send(new Intent().putExtra("type", 5).putExtra("shareType", 2).putExtra("share_result", 1));
        until(() -> community().getJSONArray("shares").length() == 1);
        JSONObject share = community().getJSONArray("shares").getJSONObject(0);
        assertEquals("https://bloc.invalid/share?uid=10001", share.getString("url"));
        assertEquals(2, share.getInt("shareType"));
        assertEquals(1, share.getInt("result"));
    }

    @Test
    public void type6FetchesTheUserContextThatTheSdkReadsBack() throws Exception {
        send(new Intent().putExtra("type", 6));
        // The user id appears once the context is fetched. serverId 12 and roleId 345 join as
        // 12_345, and the entrances allow publish but not club.
        until(() -> "10001".equals(CharmApi.getUserId(app)));
        assertEquals("12_345", BlocManager.userBase(app).getServerId() + "_" + BlocManager.userBase(app).getRoleId());
        assertTrue(BlocManager.isShowEntrance(app, "publish"));
        assertFalse(BlocManager.isShowEntrance(app, "club"));
    }
}
