/*
 * Sends and queue resends run one at a time on a single worker thread, in the order they were
 * asked for. Reports to the listener are posted to the main looper, so none is delivered before
 * init has set both. A record goes to the record.url value with "record" appended, so that value
 * needs its trailing slash. Only an HTTP 200 reply counts as sent. A resend stops at the first
 * failure, which keeps the queued records in their original order.
 */
package com.yingxiong.recordsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small working replacement for the publisher's analytics SDK (outside code that no registry
 * serves). Each action and user-info record is sent as JSON to the analytics URL that the setting
 * "record.url" gives; a record that fails is queued and the queue is resent on resume. Results go
 * to the activity given to init when it implements {@link OnRecordUpdateListener}.
 */
public class RecordSDK {
    /** Upload results: online sends report the queue size, resends report how many were sent. */
    public interface OnRecordUpdateListener {
        void onDBUpdateListener(boolean isSuccess, long num);

        void onDataUpdateListener(boolean isSuccess, long num);
    }

    private static final RecordSDK INSTANCE = new RecordSDK();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** Records that failed to send; only the worker thread touches it. */
    private final List<JSONObject> queue = new ArrayList<>();
    private Handler main;
    private OnRecordUpdateListener listener;
    private String channelName;
    private String channelId;

    public static RecordSDK getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String channelName, String channelId) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.main = new Handler(Looper.getMainLooper());
        this.listener = activity instanceof OnRecordUpdateListener ? (OnRecordUpdateListener) activity : null;
    }

    public void toRecordAction(String name, String id, Map<String, String> info) {
        JSONObject record = record("action", info);
        try {
            record.put("name", name).put("id", id);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        send(record);
    }

    public void toRecordUserInfoAction(Map<String, String> info) {
        send(record("userinfo", info));
    }

    public void onPause() {
    }

    public void onResume() {
        worker.execute(() -> {
            if (queue.isEmpty()) {
                return;
            }
            int sent = 0;
            while (!queue.isEmpty() && post(queue.get(0))) {
                queue.remove(0);
                sent++;
            }
            final boolean ok = queue.isEmpty();
            final int count = sent;
            report(l -> l.onDBUpdateListener(ok, count));
        });
    }

    private JSONObject record(String type, Map<String, String> info) {
        try {
            return new JSONObject().put("type", type).put("channelName", channelName)
                    .put("channelId", channelId).put("time", System.currentTimeMillis())
                    .put("info", info == null ? new JSONObject() : new JSONObject(info));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void send(JSONObject record) {
        worker.execute(() -> {
            final boolean ok = post(record);
            if (!ok) {
                queue.add(record);
            }
            final int queued = queue.size();
            report(l -> l.onDataUpdateListener(ok, queued));
        });
    }

    private interface Report {
        void to(OnRecordUpdateListener listener);
    }

    private void report(Report report) {
        final OnRecordUpdateListener target = listener;
        if (target != null && main != null) {
            main.post(() -> report.to(target));
        }
    }

    private static boolean post(JSONObject record) {
        String base = System.getProperty("record.url");
        if (base == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "record").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(record.toString().getBytes(StandardCharsets.UTF_8));
            }
            boolean ok = connection.getResponseCode() == 200;
            connection.disconnect();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
