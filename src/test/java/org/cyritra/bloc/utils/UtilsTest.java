package org.cyritra.bloc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the pages rest on: cache expiry, number formats, boolean settings. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void cachedDataIsDroppedWithItsTimeOnceExpired() {
        long now = System.currentTimeMillis();
        CharmCache.put(app, "list", "{}");
        CharmCache.put(app, "list_time", String.valueOf(now - CharmCache.EXPIRY));
        CharmCache.checkExpired(now, now - CharmCache.EXPIRY, "list", "list_time", app);
        assertEquals("{}", CharmCache.getString(app, "list"));
        CharmCache.checkExpired(now, now - CharmCache.EXPIRY - 1, "list", "list_time", app);
        assertEquals("", CharmCache.getString(app, "list"));
        assertEquals("", CharmCache.getString(app, "list_time"));
    }

    @Test
    public void countsOf10000AndMoreAreShownIn10000sWithOneDecimalCut() {
        assertEquals("9999", StringUtils.formatNumber(9999));
        assertEquals("1万", StringUtils.formatNumber(10000));
        assertEquals("1.2万", StringUtils.formatCount(12999));
        assertEquals("52万", StringUtils.formatNumber(520050));
    }

    @Test
    public void settingsStoredAs1Or0ReadAsBooleans() {
        VLiveSession.getInstance(app);
        assertTrue(PreferenceUtils.getBoolean("hd", true));
        PreferenceUtils.putString("hd", "0", false);
        assertFalse(PreferenceUtils.getBoolean("hd", true));
        PreferenceUtils.putString("hd", "1", true);
        assertTrue(PreferenceUtils.getBoolean("hd", false));
    }
}
