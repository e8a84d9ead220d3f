/*
 * Boots SplashActivity under Robolectric, builds MainActivity from the intent it started, then
 * invokes MainActivity methods named in the "calls" system property by reflection and prints each
 * result. It ends by printing the analytics records held in the server's state. The server is
 * started and its URL set as "record.url" before either activity is built. find picks a public
 * method by name and argument count, and convert turns each word into that parameter's type. The
 * main looper is drained after every call, so work the call posted runs before the next one.
 */
package com.tallevex.timec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.herosdk.HeroSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import server.StandInServer;

/**
 * Starts the program as the launcher does (SplashActivity, then MainActivity) against the
 * stand-in server, then plays Unity's part: it calls the MainActivity methods given in the
 * property "calls" ("Name arg arg; Name arg ..."; a map argument is a JSON object) and prints
 * what each returns; UnityPlayer prints each message sent back to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start("stubs/server/data.json", 0);
        System.setProperty("record.url", server.url());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // MainActivity receives the intent that SplashActivity started, taken from its shadow, so
        // it gets the extras that intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        System.out.println("started " + main.getClass().getName() + ", HeroSdk calls: " + HeroSdk.getInstance().calls);
        // Calls are split on ';'. An absent property gives a single empty entry, which the isEmpty
        // check skips. Example: "foo 3 bar" finds a foo with two parameters and converts "3" and
        // "bar" to their types.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            // Trimming and splitting a blank entry, such as the one after a trailing ';', yields
            // [""], so words[0] is empty.
            if (words[0].isEmpty()) {
                continue;
            }
            // The arity is the number of words after the name. With no such method, find throws
            // and the run stops.
            Method method = find(words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(words[i + 1], method.getParameterTypes()[i]);
            }
            Object result = method.invoke(main, args);
            // Idling the main looper runs whatever the call posted before its result is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(call.trim() + " -> " + result);
        }
        // The half-second sleep gives background work time to finish before the looper is drained
        // a last time and the records are read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("analytics records: " + server.state.getJSONObject("analytics").getJSONArray("records"));
        server.stop();
    }

    /**
     * Takes the first match in getMethods' order, which includes inherited public methods.
     * Overloads that differ only in parameter types are not told apart.
     */
    private static Method find(String name, int arity) {
        for (Method m : MainActivity.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == arity) {
                return m;
            }
        }
        throw new IllegalArgumentException("MainActivity has no " + name + " with " + arity + " arguments");
    }

    /**
     * A String passes through and an int is parsed. A Map is built from a JSON object, one entry
     * per key. Any other type needs a public constructor taking one String, such as Long or
     * Boolean. The words are split on whitespace, so a JSON argument must contain no spaces.
     */
    private static Object convert(String word, Class<?> type) throws Exception {
        if (type == String.class) {
            return word;
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == Map.class) {
            JSONObject json = new JSONObject(word);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return type.getConstructor(String.class).newInstance(word);
    }
}
