/*
 * Keeps one registry per context in a WeakHashMap, which holds the context only weakly.
 * getInstance creates a registry on first use, and remove drops it. Callbacks are kept in
 * registration order, and call hands the same value to each.
 */
package org.cyritra.bloc.utils;

import android.content.Context;

import org.cyritra.bloc.interfaces.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The callbacks registered for one activity, e.g. its float view's, which BlocManager.showFloatView calls. */
public class CallbackRegistry {
    private static final Map<Context, CallbackRegistry> REGISTRIES = new WeakHashMap<Context, CallbackRegistry>();
    private final List<CallBack> callBacks = new ArrayList<CallBack>();

    /**
     * Synchronized on the class, so two threads asking for the same context get the same registry.
     */
    public static synchronized CallbackRegistry getInstance(Context context) {
        CallbackRegistry registry = REGISTRIES.get(context);
        if (registry == null) {
            registry = new CallbackRegistry();
            REGISTRIES.put(context, registry);
        }
        return registry;
    }

    /** Forgets the activity's callbacks. */
    public static synchronized void remove(Context context) {
        REGISTRIES.remove(context);
    }

    /**
     * The list keeps duplicates, so registering the same callback twice makes call invoke it
     * twice.
     */
    public void register(CallBack callBack) {
        callBacks.add(callBack);
    }

    /** Hands the value to each callback; false when there is none. */
    public boolean call(Object value) {
        for (CallBack callBack : callBacks) {
            callBack.onCall(value);
        }
        return !callBacks.isEmpty();
    }
}
