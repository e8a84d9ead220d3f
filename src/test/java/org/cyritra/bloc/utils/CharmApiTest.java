/*
 * Checks that CharmApi requests report failures to their callback on the main thread. It tries one
 * request the server from CommunityServerTest refuses, then two requests made after that server is
 * stopped. The answer helper runs a single request, waits for its callback and returns what the
 * callback was given.
 */
package org.cyritra.bloc.utils;

import static com.tallevex.timec.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.cyritra.bloc.CommunityServerTest;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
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
        // One-element arrays let the callback lambda store values that this method reads after the
        // wait.
        Object[] got = new Object[1];
        boolean[] onMain = new boolean[1];
        request.accept(o -> {
            got[0] = o;
            onMain[0] = Looper.myLooper() == Looper.getMainLooper();
        });
        // The wait ends only on a non-null answer, so a callback handed null would never end it.
        until(() -> got[0] != null);
        assertTrue(onMain[0]);
        return got[0];
    }

    @Test
    public void failuresReachTheCallBackAsFailures() throws Exception {
        VLiveChartsResult refused = (VLiveChartsResult) answer(cb -> CharmApi.getCharmRank(app, cb, "other", "2"));
        assertFalse(refused.isSuccess());
        // Code 1 and this message are what CommunityRoutes.rank answers for a key other than the
        // state's rankKey.
        assertEquals(Integer.valueOf(1), refused.getCode());
        assertEquals("没有这个榜单", refused.getMsg());

        // Once the server is stopped, it can't be reached. The test then expects a failed result
        // with no code, and an empty string from the share request.
        server.stop();
        VLiveAnchorResult unreachable = (VLiveAnchorResult) answer(cb -> CharmApi.requestFollow(app, cb, "r1", "a1", "1"));
        assertFalse(unreachable.isSuccess());
        assertNull(unreachable.getCode());
        assertEquals("", answer(cb -> CharmApi.requestShareData(app, cb)));
    }
}
