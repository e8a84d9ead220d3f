package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server routes of the community server that the community SDK (org.cyritra.bloc) talks to. The state
 * is the "community" section: the signed-in user (with the rooms they were shot off from and their balances,
 * and their current hall room), the anchors (whether they are live, their room's title), the hall's rooms (type 0
 * open, else locked by their password), the mics of the rooms, the gifts and
 * what the SDK reported. A live room is named by its anchor's uid. An answer is {"code": 0, ...} on success, else {"code": n, "msg": why}.
 */
class CommunityRoutes {
    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/user/context", (request, state) -> new JSONObject(user(state).toString()).put("code", 0));
        routes.put("/user/state", (request, state) -> {
            user(state).put("state", request.getInt("state"));
            return ok();
        });
        routes.put("/recharge", (request, state) -> {
            community(state).getJSONArray("recharges").put(request.getJSONObject("recharge"));
            return ok();
        });
        routes.put("/share/url", (request, state) -> ok().put("data",
                community(state).getString("shareUrl") + "?uid=" + user(state).getString("userId")));
        routes.put("/share/result", (request, state) -> {
            community(state).getJSONArray("shares").put(request);
            return ok();
        });
        routes.put("/community/url", (request, state) -> {
            String page = community(state).getJSONObject("pages").optString(request.optString("page"));
            return page.isEmpty() ? fail(1, "没有这个页面") : ok().put("data", page + "?uid=" + user(state).getString("userId"));
        });
        routes.put("/rank/title", (request, state) -> ok().put("data", community(state).getString("rankKey")));
        routes.put("/rank/list", CommunityRoutes::rank);
        routes.put("/follow", CommunityRoutes::follow);
        routes.put("/hall/token", (request, state) -> ok().put("data", token(state)));
        routes.put("/hall/rooms", CommunityRoutes::hall);
        routes.put("/hall/enter", CommunityRoutes::enterHall);
        routes.put("/mic/apply", (request, state) -> {
            JSONArray mic = mic(state, request);
            if (onMic(state, mic) < 0) {
                if (mic.length() >= 3) {
                    return fail(1, "麦位已满");
                }
                JSONObject user = user(state);
                mic.put(new JSONObject().put("uid", user.getString("userId"))
                        .put("roleName", user.getString("nickName")).put("avatar", user.getString("avatar")));
            }
            return ok().put("state", 2).put("mcList", mic);
        });
        routes.put("/mic/out", (request, state) -> {
            JSONArray mic = mic(state, request);
            int at = onMic(state, mic);
            if (at < 0) {
                return fail(1, "你不在麦上");
            }
            mic.remove(at);
            return ok();
        });
        routes.put("/mic/send", (request, state) ->
                onMic(state, mic(state, request)) < 0 ? fail(1, "你不在麦上") : ok());
        routes.put("/live/key", (request, state) -> ok().put("data", community(state).getString("liveKey")));
        routes.put("/live/name", (request, state) -> ok().put("data", user(state).getString("nickName")));
        routes.put("/live/start", CommunityRoutes::startLive);
        routes.put("/room/list", CommunityRoutes::rooms);
        routes.put("/room/info", (request, state) -> room(state, request.optString("uid"), 4));
        routes.put("/room/join", (request, state) -> room(state, request.optString("uid"), 7));
        routes.put("/room/video", (request, state) -> {
            JSONObject anchor = anchor(state, request.optString("room"));
            return ok().put("data", anchor != null && anchor.optBoolean("live") ? anchor.getString("roomid") : "");
        });
        routes.put("/room/title", (request, state) -> {
            JSONObject anchor = anchor(state, request.optString("room"));
            return ok().put("data", anchor == null ? "" : anchor.getString("title"));
        });
        routes.put("/gift/config", (request, state) -> {
            JSONObject community = community(state);
            if (community.getJSONArray("gifts").length() == 0) {
                return fail(1, "暂无礼物");
            }
            return ok().put("giftList", community.getJSONArray("gifts")).put("roll", user(state).getInt("roll"))
                    .put("diamond", user(state).getInt("diamond")).put("rollIcon", community.getString("rollIcon"))
                    .put("diamondIcon", community.getString("diamondIcon"));
        });
        routes.put("/gift/send", CommunityRoutes::sendGift);
    }

    private static JSONObject community(JSONObject state) throws JSONException {
        return state.getJSONObject("community");
    }

    private static JSONObject user(JSONObject state) throws JSONException {
        return community(state).getJSONObject("user");
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "");
    }

    private static JSONObject fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** The anchors by type "1" rate or "2" charm, highest first, each with its rank and value, and the user's own. */
    private static JSONObject rank(JSONObject request, JSONObject state) throws JSONException {
        JSONObject community = community(state);
        if (!community.getString("rankKey").equals(request.optString("key"))) {
            return fail(1, "没有这个榜单");
        }
        String field = "1".equals(request.optString("type")) ? "rate" : "charm";
        List<JSONObject> anchors = new ArrayList<>();
        JSONArray all = community.getJSONArray("anchors");
        for (int i = 0; i < all.length(); i++) {
            anchors.add(new JSONObject(all.getJSONObject(i).toString()));
        }
        anchors.sort((a, b) -> Long.compare(b.optLong(field), a.optLong(field)));
        JSONObject user = user(state);
        JSONObject own = new JSONObject().put("roleName", user.getString("nickName"))
                .put("avatar", user.getString("avatar")).put("rank", 0).put("value", 0);
        JSONArray list = new JSONArray();
        for (JSONObject anchor : anchors) {
            list.put(anchor.put("rank", list.length() + 1).put("value", anchor.optLong(field)));
            if (anchor.getString("uid").equals(user.getString("userId"))) {
                own.put("rank", list.length()).put("value", anchor.optLong(field));
            }
        }
        JSONArray names = community.getJSONArray("rankNames");
        return ok().put("rankList", list).put("ownInfo", own)
                .put("leftName", names.getString(0)).put("rightName", names.getString(1));
    }

    /** Follows (action "1") or unfollows the anchor userId; answers the anchor. */
    private static JSONObject follow(JSONObject request, JSONObject state) throws JSONException {
        JSONObject anchor = anchor(state, request.optString("userId"));
        if (anchor == null) {
            return fail(1, "没有这个主播");
        }
        JSONArray follows = user(state).getJSONArray("follows");
        for (int i = follows.length() - 1; i >= 0; i--) {
            if (follows.getString(i).equals(anchor.getString("uid"))) {
                follows.remove(i);
            }
        }
        if ("1".equals(request.optString("action"))) {
            follows.put(anchor.getString("uid"));
        }
        return new JSONObject(anchor.toString()).put("code", 0);
    }

    /** The user's hall token, "" for a user who is not signed in. */
    private static String token(JSONObject state) throws JSONException {
        String userId = user(state).getString("userId");
        return userId.isEmpty() ? "" : "hall-" + userId;
    }

    private static boolean tokenOk(JSONObject request, JSONObject state) throws JSONException {
        return !token(state).isEmpty() && token(state).equals(request.optString("token"));
    }

    /**
     * The hall's anchors and the rooms whose name holds the keyword (or whose id it is), for the user's token; a
     * room's password is listed only to its owner.
     */
    private static JSONObject hall(JSONObject request, JSONObject state) throws JSONException {
        if (!tokenOk(request, state)) {
            return fail(1, "令牌无效");
        }
        String keyword = request.optString("keyword").toLowerCase();
        JSONArray rooms = community(state).getJSONArray("rooms");
        JSONArray found = new JSONArray();
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = new JSONObject(rooms.getJSONObject(i).toString());
            if (room.getString("name").toLowerCase().contains(keyword) || room.getString("roomid").equals(keyword)) {
                found.put(room.put("password", room.getString("uid").equals(user(state).getString("userId"))
                        ? room.getString("password") : ""));
            }
        }
        return ok().put("rid", user(state).getString("room")).put("anchorList", community(state).getJSONArray("anchors"))
                .put("roomList", found);
    }

    /**
     * Enters the hall room roomId for the user's token. A room of type 0 is open; another takes its password (the
     * one typed, extra, else the one the hall listed) unless it is the user's current room, which it becomes.
     */
    private static JSONObject enterHall(JSONObject request, JSONObject state) throws JSONException {
        JSONObject room = find(community(state).getJSONArray("rooms"), "roomid", request.optString("roomId"));
        JSONObject user = user(state);
        String extra = request.optString("extra");
        String password = extra.isEmpty() ? request.optString("password") : extra;
        if (!tokenOk(request, state)) {
            return fail(1, "令牌无效");
        }
        if (room == null) {
            return fail(1, "房间不存在");
        }
        if (room.getInt("type") != 0 && !room.getString("roomid").equals(user.getString("room"))
                && !room.getString("password").equals(password)) {
            return fail(2, "密码错误");
        }
        user.put("room", room.getString("roomid"));
        return ok().put("roomid", room.getString("roomid")).put("name", room.getString("name"));
    }

    /**
     * Starts the user's live: a user who is no anchor gets the community page (type 0), an anchor's room goes
     * live and the anchor is answered (type 2).
     */
    private static JSONObject startLive(JSONObject request, JSONObject state) throws JSONException {
        JSONObject user = user(state);
        JSONObject anchor = anchor(state, user.getString("userId"));
        if (anchor == null) {
            return ok().put("type", 0).put("rid", user.getString("room"))
                    .put("communityUrl", community(state).getString("liveUrl") + "?uid=" + user.getString("userId"));
        }
        if (anchor.optBoolean("live")) {
            return fail(1, "你已在直播中");
        }
        return ok().put("type", 2).put("anchor", anchor.put("live", true));
    }

    /** The live rooms for the lists' key: tab 0 all, tab 1 those of the anchors the user follows. */
    private static JSONObject rooms(JSONObject request, JSONObject state) throws JSONException {
        if (!community(state).getString("liveKey").equals(request.optString("key"))) {
            return fail(1, "没有这个列表");
        }
        JSONArray anchors = community(state).getJSONArray("anchors");
        JSONArray rooms = new JSONArray();
        for (int i = 0; i < anchors.length(); i++) {
            JSONObject anchor = anchors.getJSONObject(i);
            if (anchor.optBoolean("live") && (request.optInt("tab") == 0
                    || has(user(state).getJSONArray("follows"), anchor.getString("uid")))) {
                rooms.put(anchor);
            }
        }
        return ok().put("rooms", rooms);
    }

    /**
     * The room of the anchor uid: its title, anchor, whether the user follows the anchor, and the user's role in
     * it (type 1 in the own live room, 2 in a room that is not live, else 0); shotOffCode for a user shot off it.
     */
    private static JSONObject room(JSONObject state, String uid, int shotOffCode) throws JSONException {
        JSONObject anchor = anchor(state, uid);
        JSONObject user = user(state);
        if (anchor == null) {
            return fail(1, "房间不存在");
        }
        if (has(user.getJSONArray("shotOff"), uid)) {
            return fail(shotOffCode, "你已被踢出该房间");
        }
        int type = !anchor.optBoolean("live") ? 2 : uid.equals(user.getString("userId")) ? 1 : 0;
        return ok().put("roomTitle", anchor.getString("title")).put("anchor", anchor)
                .put("followState", has(user.getJSONArray("follows"), uid) ? 1 : 0)
                .put("roleInfo", new JSONObject().put("type", type));
    }

    /** Sends the named gift to the room's anchor: its price leaves the user's balance and adds to the charm. */
    private static JSONObject sendGift(JSONObject request, JSONObject state) throws JSONException {
        JSONObject anchor = anchor(state, request.optString("room"));
        JSONArray gifts = community(state).getJSONArray("gifts");
        for (int i = 0; anchor != null && i < gifts.length(); i++) {
            JSONObject gift = gifts.getJSONObject(i);
            if (gift.getString("giftName").equals(request.optString("gift"))) {
                String currency = gift.getInt("giftType") == 1 ? "roll" : "diamond";
                int left = user(state).getInt(currency) - gift.getInt("consume");
                if (left < 0) {
                    return fail(1, "余额不足");
                }
                user(state).put(currency, left);
                anchor.put("charm", anchor.getLong("charm") + gift.getInt("consume"));
                return ok();
            }
        }
        return fail(1, "没有这个礼物");
    }

    private static boolean has(JSONArray list, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject anchor(JSONObject state, String uid) throws JSONException {
        return find(community(state).getJSONArray("anchors"), "uid", uid);
    }

    /** The first object of the list whose key holds value, null for none. */
    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** Who holds the mics of the request's room. */
    private static JSONArray mic(JSONObject state, JSONObject request) throws JSONException {
        JSONObject mics = community(state).getJSONObject("mics");
        if (!mics.has(request.optString("room"))) {
            mics.put(request.optString("room"), new JSONArray());
        }
        return mics.getJSONArray(request.optString("room"));
    }

    /** The user's place on the mic, -1 when not on it. */
    private static int onMic(JSONObject state, JSONArray mic) throws JSONException {
        for (int i = 0; i < mic.length(); i++) {
            if (mic.getJSONObject(i).getString("uid").equals(user(state).getString("userId"))) {
                return i;
            }
        }
        return -1;
    }
}
