package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's message bridge. Each message is printed on one line and kept in
 * order, so whoever plays Unity's part can read what the Android side sent.
 */
public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unity hands this message to the engine, which calls the method on the named GameObject. This
     * stub only prints the line and keeps it in messages.
     */
    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + " " + message;
        messages.add(line);
        System.out.println("UnitySendMessage: " + line);
    }
}
