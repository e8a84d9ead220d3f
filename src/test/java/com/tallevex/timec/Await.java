/*
 * Polls a condition for up to 100 rounds of 50 ms, about 5 s, moving both real time and the main
 * looper's clock; a condition that already holds returns at once.
 */
package com.tallevex.timec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The tests' one wait: for what a request, the main thread or its clock brings. */
public final class Await {
    private Await() {
    }

    /** Runs the main thread, its clock moving with the real one, until the condition holds; fails after 5 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The real sleep lets request threads progress; the clock step then fires tasks posted
            // with a delay.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        throw new AssertionError("not reached in 5 s");
    }
}
