/*
 * Keeps process-wide SDK state in static fields (red-dot flags, their listener and input focus)
 * and wraps each community route as a static method that calls request. request builds the body
 * from name/value pairs and posts it on a new thread. It turns the answer into either a filled
 * result object or a data string, and hands that to the callback on the main looper. The route
 * methods do not pass their Context on; only getUserId uses it.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.interfaces.IRedPotCallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.LiveResult;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveChartsResult;
import org.cyritra.bloc.usercenter.entry.VLiveLianmcResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomListResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;
import org.cyritra.bloc.usercenter.util.DebugLog;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The community SDK's state and server client. Each request POSTs a JSON object to the route under the
 * community server's base URL (system property "community.url") on a worker thread and hands its callback,
 * on the main thread, the parsed result object, or for the String requests the answer's "data".
 */
public class CharmApi {
    /**
     * A concurrent map, so flags can be written and read from different threads without locking.
     * Keys never reported count as off.
     */
    private static final Map<String, Boolean> RED_POTS = new ConcurrentHashMap<>();
    private static IRedPotCallBack redPotCallBack;
    private static boolean inputFocused;

    /** A red-dot broadcast of the host SDK: the action is the red-dot key, data "1" turns it on. */
    public static void handleAction(String action, String data) {
        // The flag is stored before the listener hears of it, so a listener that queries
        // isRedPotOn or isAnyRedPotOn sees the new value. Any data other than exactly "1", null
        // included, turns the dot off.
        RED_POTS.put(action, "1".equals(data));
        if (redPotCallBack != null) {
            redPotCallBack.onRedPotChange(action, "1".equals(data));
        }
    }

    public static boolean isRedPotOn(String key) {
        // Boolean.TRUE.equals turns the null of an unknown key into false.
        return Boolean.TRUE.equals(RED_POTS.get(key));
    }

    public static boolean isAnyRedPotOn() {
        // True when at least one key is on. Keys turned off stay in the map as false and do not
        // count.
        return RED_POTS.containsValue(true);
    }

    public static void setRedPotCallBack(IRedPotCallBack callBack) {
        redPotCallBack = callBack;
    }

    /** Keeps whether an input of the SDK has the keyboard's focus. */
    public static void setFocusState(boolean focused) {
        inputFocused = focused;
    }

    public static void setInputMode(boolean focused) {
        setFocusState(focused);
    }

    public static String getUserId(Context context) {
        return VLiveSession.getInstance(context).user.getUserId();
    }

    /** Hands the callback the URL of the community's page "main" (its home) or "post" (its publish page). */
    public static void requestCommunityUrl(Context context, String page, CallBack callBack) {
        // Passing null as result makes the callback receive a String: the answer's data, or "" on
        // any failure.
        request("community/url", null, callBack, "page", page);
    }

    /** The host SDK's recharge result, reported to the community server. */
    public static void handleRechargeResult(JSONObject recharge) {
        // No callback, so the outcome is only visible in the log, and only when the request fails.
        request("recharge", null, null, "recharge", recharge);
    }

    /** The state the host SDK broadcasts for the user, reported to the community server. */
    public static void updateState(int state) {
        request("user/state", null, null, "state", state);
    }

    /** Hands the callback the URL to share. */
    public static void requestShareData(Context context, CallBack callBack) {
        request("share/url", null, callBack);
    }

    /** Reports how sharing the URL went (BaseResponse to the callback, which may be null). */
    public static void reportShareResult(Context context, String url, int shareType, int shareResult, CallBack callBack) {
        // With a result object the callback always gets the BaseResponse, even when the request
        // failed. Success therefore has to be judged from the parsed response, not from the
        // callback arriving.
        request("share/result", new BaseResponse(), callBack, "url", url, "shareType", shareType, "result", shareResult);
    }

    /** Hands the callback the key of the current rank. */
    public static void requestRankTitle(Context context, CallBack callBack) {
        request("rank/title", null, callBack);
    }

    /** The rank of this key: type "1" by rate, "2" by charm (VLiveChartsResult). */
    public static void getCharmRank(Context context, CallBack callBack, String key, String type) {
        // A new result object is made per call because request fills it on its worker thread and
        // hands that same object to the callback.
        request("rank/list", new VLiveChartsResult(), callBack, "key", key, "type", type);
    }

    public static void fetchRankList(Context context, CallBack callBack, String key, String type) {
        // Same route and arguments as getCharmRank.
        getCharmRank(context, callBack, key, type);
    }

    /** Follows (action "1") or unfollows ("0") the anchor userId (VLiveAnchorResult). */
    public static void requestFollow(Context context, CallBack callBack, String roomId, String userId, String action) {
        request("follow", new VLiveAnchorResult(), callBack, "roomId", roomId, "userId", userId, "action", action);
    }

    /** The make-friend hall's anchors and rooms, the rooms matching keyword (VLiveMfRoomListResult). */
    public static void fetchRoomList(Context context, CallBack callBack, String token, String keyword) {
        request("hall/rooms", new VLiveMfRoomListResult(), callBack, "token", token, "keyword", keyword);
    }

    /** Hands the callback the user's token for the make-friend hall, "" for a user who is not signed in. */
    public static void requestHallToken(Context context, CallBack callBack) {
        request("hall/token", null, callBack);
    }

    /**
     * Enters the make-friend room with the password the hall lists for it and the one typed (extra, may be null)
     * (VLiveMfEnterRoomResult).
     */
    public static void enterHallRoom(Context context, CallBack callBack, String token, String roomId, String password,
                                     String extra) {
        // Both passwords go into the body. A null extra is put with JSONObject.put, which leaves
        // the key out when the value is null.
        request("hall/enter", new VLiveMfEnterRoomResult(), callBack, "token", token, "roomId", roomId,
                "password", password, "extra", extra);
    }

    /** Takes a mic of the room (VLiveLianmcResult). */
    public static void applyMic(Context context, CallBack callBack, String videoId, String room) {
        request("mic/apply", new VLiveLianmcResult(), callBack, "videoId", videoId, "room", room);
    }

    /** Leaves the mic of the room (BaseResponse). */
    public static void outMic(String videoId, String room, String extra, String type, CallBack callBack) {
        request("mic/out", new BaseResponse(), callBack, "videoId", videoId, "room", room, "extra", extra, "type", type);
    }

    /** Sends the tip from the mic of the room (BaseResponse). */
    public static void sendMic(String tip, String room, CallBack callBack) {
        request("mic/send", new BaseResponse(), callBack, "tip", tip, "room", room);
    }

    /** Hands the callback the key of the live-room lists. */
    public static void requestRoomStr(Context context, CallBack callBack) {
        request("live/key", null, callBack);
    }

    /** Hands the callback the user's name in the live rooms. */
    public static void requestRoomName(Context context, CallBack callBack) {
        request("live/name", null, callBack);
    }

    /** The live rooms of tab 0 (all) or 1 (of the anchors the user follows), for the lists' key (VLiveRoomListResult). */
    public static void getRoomList(Context context, CallBack callBack, String key, int tab) {
        // The tab is sent as a JSON number, unlike the string type that getCharmRank sends.
        request("room/list", new VLiveRoomListResult(), callBack, "key", key, "tab", tab);
    }

    /** The room of the anchor uid as the user, under the name, may enter it (VLiveRoomInfoResult). */
    public static void getRoomInfo(Context context, CallBack callBack, String name, String uid) {
        request("room/info", new VLiveRoomInfoResult(), callBack, "name", name, "uid", uid);
    }

    /** Joins the room of the anchor uid (VLiveRoomInfoResult). */
    public static void joinRoom(Context context, CallBack callBack, String uid) {
        request("room/join", new VLiveRoomInfoResult(), callBack, "uid", uid);
    }

    /** Hands the callback the voice channel of the room, "" when the room is not live. */
    public static void requestVideoId(Context context, CallBack callBack, String room) {
        // As a String request, a failed call also yields "", the same value as a room that is not
        // live, so the callback cannot tell the two apart.
        request("room/video", null, callBack, "room", room);
    }

    /** Hands the callback the room's title. */
    public static void requestRoomTitle(Context context, CallBack callBack, String room) {
        request("room/title", null, callBack, "room", room);
    }

    /** The gifts of the room and the user's balances (VLiveRoomGiftResult). */
    public static void getGiftConfig(Context context, CallBack callBack, String room) {
        request("gift/config", new VLiveRoomGiftResult(), callBack, "room", room);
    }

    /** Sends the gift of that name to the room's anchor (BaseResponse). */
    public static void sendGift(Context context, CallBack callBack, String room, String gift) {
        request("gift/send", new BaseResponse(), callBack, "room", room, "gift", gift);
    }

    /** Starts the user's own live (LiveResult). */
    public static void startLive(Context context, CallBack callBack) {
        request("live/start", new LiveResult(), callBack);
    }

    /**
     * Sends {params[0]: params[1], ...} to the route. The callback, if any, gets on the main thread the result
     * parsed from the answer (parsed from {} when the request failed, so without a code and not a success), or,
     * when result is null, the answer's "data" if its code is 0, else "".
     */
    static void request(final String route, final BaseResponse result, final CallBack callBack, final Object... params) {
        // Every request gets a new thread, with no pool, queue or cancellation. Requests therefore
        // run concurrently, and their callbacks may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    JSONObject body = new JSONObject();
                    // params alternate name and value: ("room", "r1", "gift", "rose") becomes
                    // {"room":"r1","gift":"rose"}. An odd count throws
                    // ArrayIndexOutOfBoundsException and a non-String name throws
                    // ClassCastException, both caught below as RuntimeException. A null value
                    // leaves its key out.
                    for (int i = 0; i < params.length; i += 2) {
                        body.put((String) params[i], params[i + 1]);
                    }
                    answer = post(route, body);
                } catch (IOException | JSONException | RuntimeException e) {
                    DebugLog.error("CharmApi", route + ": " + e);
                    // Any failure continues with an empty answer, so a given callback is still
                    // called exactly once.
                    answer = new JSONObject();
                }
                final Object value;
                if (result == null) {
                    // Example: {"code":0,"data":"abc"} gives "abc", while {"code":3} or {} (code
                    // defaults to -1) gives "". Code 0 without a "data" key also gives "", from
                    // optString.
                    value = answer.optInt("code", -1) == 0 ? answer.optString("data") : "";
                } else {
                    // The result is filled on the worker thread before it is posted, so the
                    // callback receives it complete.
                    result.parseJson(answer);
                    value = result;
                }
                if (callBack != null) {
                    // Posting to the main looper lets callbacks touch views. A new Handler each
                    // time is enough, because only its looper matters.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCall(value);
                        }
                    });
                }
            }
        }).start();
    }

    private static JSONObject post(String route, JSONObject body) throws IOException, JSONException {
        // The route is appended to the property as it stands, so the base URL must end with "/".
        // If the property is unset the URL starts with "null", and the resulting
        // MalformedURLException, an IOException, is caught by request.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("community.url") + route)
                .openConnection();
        // Each timeout is 10000 ms, so a call can wait about 10 s to connect plus up to 10 s for
        // each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // Only status 200 counts as an answer. Any other status throws, and request falls back to
        // the empty answer.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(route + " answered " + connection.getResponseCode());
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body makes next() throw NoSuchElementException, a
            // RuntimeException that request catches.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
