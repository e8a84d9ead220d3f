/*
 * Keeps the IM's current network type in one static volatile field, which neton sets and netoff
 * resets to -1, so every thread reads the latest value.
 */
package com.landevik.im;

/**
 * The IM's network state, as the connectivity receiver reports it.
 */
public class YxIMManager {
    /** The IM's network: 1 Wi-Fi, 0 mobile, -1 offline. */
    public static volatile int netType = -1;

    public static void neton(int type) {
        netType = type;
    }

    public static void netoff() {
        netType = -1;
    }
}
