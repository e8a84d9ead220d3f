/*
 * Checks under Robolectric which network type the IM holds after a connectivity broadcast. The
 * test sets each network's state on the shadow ConnectivityManager, broadcasts, and reads
 * YxIMManager.netType. Each setting persists per type, so every step changes one network and keeps
 * the other.
 */
package com.landevik.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.landevik.im.YxIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A connectivity broadcast, as the system sends it, reaches the IM through the receiver the started application registers. */
@RunWith(RobolectricTestRunner.class)
public class NetStateReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void network(int type, NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only CONNECTED maps to the CONNECTED detailed state; CONNECTING and every other state
        // count as DISCONNECTED.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
    }

    private int broadcast() {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers broadcasts on the main looper, so the receiver has run only after
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return YxIMManager.netType;
    }

    @Test
    public void wifiWinsOverMobileAndAnythingElseIsOff() {
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        // With both networks up the value is 1; with only mobile up it is 0, and with neither it
        // is -1.
        assertEquals(1, broadcast());
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTING);
        assertEquals(0, broadcast());
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        assertEquals(-1, broadcast());
    }
}
