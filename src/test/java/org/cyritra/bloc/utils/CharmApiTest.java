package org.cyritra.bloc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.cyritra.bloc.CommunityServerTest;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** Requests to the stand-in community server and the results they hand on. */
@RunWith(RobolectricTestRunner.class)
public class CharmApiTest extends CommunityServerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** What the request hands its callback, on the main thread. */
    private static Object answer(Consumer<CallBack> request) throws Exception {
        Object[] got = new Object[1];
        boolean[] onMain = new boolean[1];
        request.accept(o -> {
            got[0] = o;
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
        });
        for (int i = 0; i < 100 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(onMain[0]);
        return got[0];
    }

    @Test
    public void rankIsParsedFromTheServersAnswer() throws Exception {
        String key = (String) answer(cb -> CharmApi.requestRankTitle(app, cb));
        VLiveChartsResult rank = (VLiveChartsResult) answer(cb -> CharmApi.getCharmRank(app, cb, key, "2"));
        assertTrue(rank.isSuccess());
        StringBuilder rows = new StringBuilder();
        for (VLiveAnchorResult anchor : rank.getRankList()) {
            rows.append(anchor.getRank()).append(anchor.getName()).append(anchor.getValue()).append(' ');
        }
        assertEquals("1林林52000 2小梅31000 3阿俊12000 4金金800 ", rows.toString());
        assertEquals(4, rank.getOwnInfo().getRank());
        assertEquals(800, rank.getOwnInfo().getValue());
        assertEquals("人气", rank.getLeftName());
        assertEquals("魅力", rank.getRightName());

        VLiveChartsResult cached = new VLiveChartsResult();
        cached.parseJson(new JSONObject(rank.getSrouceData()));
        assertEquals("林林", cached.getRankList().getFirst().getName());
        VLiveChartsResult byRate = (VLiveChartsResult) answer(cb -> CharmApi.fetchRankList(app, cb, key, "1"));
        assertEquals("小梅", byRate.getRankList().getFirst().getName());
    }

    @Test
    public void failuresReachTheCallBackAsFailures() throws Exception {
        VLiveChartsResult refused = (VLiveChartsResult) answer(cb -> CharmApi.getCharmRank(app, cb, "other", "2"));
        assertFalse(refused.isSuccess());
        assertEquals(Integer.valueOf(1), refused.getCode());
        assertEquals("没有这个榜单", refused.getMsg());

        server.stop();
        VLiveAnchorResult unreachable = (VLiveAnchorResult) answer(cb -> CharmApi.requestFollow(app, cb, "r1", "a1", "1"));
        assertFalse(unreachable.isSuccess());
        assertNull(unreachable.getCode());
        assertEquals("", answer(cb -> CharmApi.requestShareData(app, cb)));
    }
}
