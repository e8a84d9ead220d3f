package org.cyritra.bloc.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The community SDK's state and server client.
 */
public class CharmApi {
    private static final Map<String, Boolean> RED_POTS = new ConcurrentHashMap<>();

    /** A red-dot broadcast of the host SDK: the action is the red-dot key, data "1" turns it on. */
    public static void handleAction(String action, String data) {
        RED_POTS.put(action, "1".equals(data));
    }

    public static boolean isRedPotOn(String key) {
        return Boolean.TRUE.equals(RED_POTS.get(key));
    }
}
