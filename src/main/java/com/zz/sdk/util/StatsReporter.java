/*
 * Two server calls share AccountManager's post. loadSession posts the saved account's name and
 * password on the caller's thread and parses the answer into a LoginResult. reportEvent queues a
 * small JSON event on a single background thread. One instance exists per application context, as
 * with AccountManager.
 */
package com.zz.sdk.util;

import android.content.Context;

import com.zz.sdk.bean.result.LoginResult;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the session from the account server and sends it the click events. */
public class StatsReporter {

    private static StatsReporter instance;
    private final Context context;
    /**
     * A single thread runs the queued events one after another, in the order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private StatsReporter(Context context) {
        this.context = context;
    }

    public static synchronized StatsReporter getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new StatsReporter(context.getApplicationContext());
        }
        return instance;
    }

    /** The session for the saved account (signed in when its password holds), or null. */
    public LoginResult loadSession() {
        AccountManager.Account account = AccountManager.getInstance(context).account;
        // With no saved account, an empty body is sent.
        JSONObject answer = AccountManager.post("account/session", account == null ? new JSONObject()
                : AccountManager.json("name", account.name, "password", account.password));
        // Null when the server was not reached or answered with something that isn't JSON.
        if (answer == null) {
            return null;
        }
        LoginResult result = new LoginResult();
        result.parseJson(answer);
        return result;
    }

    public void reportEvent(String category, String event, int count) {
        // Returns at once; post's null on failure is ignored, so a failed event is dropped.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                AccountManager.post("account/event",
                        AccountManager.json("category", category, "event", event, "count", count));
            }
        });
    }
}
