/*
 * The base of the server answer types. parseJson keeps the raw text and reads code and msg, and
 * subclasses add their own fields. The static item and list helpers build parsed instances
 * reflectively from single objects and arrays.
 */
package org.cyritra.bloc.usercenter.entry;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * An answer of the community server: {"code": 0 on success, "msg": text, ...the fields of the subclass}.
 * Each subclass reads its own fields in parseJson after calling this one.
 */
public class BaseResponse {
    private Integer code;
    private String msg;
    private String jsonStr;

    public void parseJson(JSONObject json) {
        jsonStr = json.toString();
        // code stays null when the key is absent, so isSuccess can tell a missing code from 0.
        code = json.has("code") ? json.optInt("code") : null;
        // optString gives "" when msg is missing.
        msg = json.optString("msg");
    }

    public boolean isSuccess() {
        // {"code":0} succeeds; {"code":3}, or an answer without a code, does not.
        return code != null && code == 0;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** The answer as it came, e.g. for the cache. */
    public String getJsonStr() {
        return jsonStr;
    }

    /** The object parsed as type, or null for none. */
    static <T extends BaseResponse> T item(JSONObject json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; a failure becomes an
            // unchecked IllegalStateException.
            T item = type.newInstance();
            item.parseJson(json);
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The array at key, each object parsed as type (null for an entry that is no object). */
    static <T extends BaseResponse> LinkedList<T> list(JSONObject json, String key, Class<T> type) {
        LinkedList<T> list = new LinkedList<T>();
        JSONArray array = json.optJSONArray(key);
        // A missing key, or one whose value is not an array, gives an empty list; entries that are
        // not objects become null entries.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(item(array.optJSONObject(i), type));
        }
        return list;
    }
}
