/*
 * Each route reads and changes the account section of the shared state. In it, users maps a name
 * to its password and statusFlag (1 after register, 0 otherwise), and sessions maps a session id
 * to a name. Signing in stores a new random session; bind moves a guest's entry under the new name
 * and points its session there. A session request with a wrong password still gets code 0, but
 * without a session. A phone number must be 1 and ten digits, as in 12345678901.
 */
package server;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server routes of the login SDK's account server: session, login (mode 0 an account, 1
 * registers a phone number, 2 a third-party account), register (a guest), bind (names a guest) and
 * event (click stats).
 */
class AccountRoutes {
    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/account/session", (request, state) -> {
            JSONObject account = state.getJSONObject("account");
            JSONObject user = account.getJSONObject("users").optJSONObject(request.optString("name"));
            boolean known = user != null && user.getString("password").equals(request.optString("password"));
            return signIn(account, known ? request.getString("name") : null).put("notice", account.getString("notice"));
        });
        routes.put("/account/login", (request, state) -> {
            JSONObject account = state.getJSONObject("account");
            JSONObject users = account.getJSONObject("users");
            String name = request.optString("name");
            JSONObject user = users.optJSONObject(name);
            int mode = request.optInt("mode");
            if (mode == 1 && (user != null || !name.matches("1\\d{10}"))) {
                return failure(user != null ? "该手机号已注册" : "手机号格式不正确");
            } else if (mode == 0 && (user == null || !user.getString("password").equals(request.optString("password")))) {
                return failure("账号或密码错误");
            } else if (user == null) {
                users.put(name, new JSONObject().put("password", request.optString("password")).put("statusFlag", 0));
            }
            return signIn(account, name);
        });
        routes.put("/account/register", (request, state) -> {
            JSONObject account = state.getJSONObject("account");
            account.put("guests", account.getInt("guests") + 1);
            String name = "guest" + account.getInt("guests");
            account.getJSONObject("users").put(name, new JSONObject()
                    .put("password", UUID.randomUUID().toString().substring(0, 8)).put("statusFlag", 1));
            return signIn(account, name);
        });
        routes.put("/account/bind", (request, state) -> {
            JSONObject account = state.getJSONObject("account");
            JSONObject users = account.getJSONObject("users");
            String session = request.optString("session");
            String old = account.getJSONObject("sessions").optString(session, null);
            String name = request.optString("name");
            if (old == null || users.getJSONObject(old).getInt("statusFlag") == 0) {
                return failure("只有游客账号可以绑定");
            } else if (users.has(name)) {
                return failure("该账号已存在");
            }
            users.put(name, users.remove(old));
            users.getJSONObject(name).put("password", request.optString("password")).put("statusFlag", 0);
            account.getJSONObject("sessions").put(session, name);
            return new JSONObject().put("code", 0);
        });
        routes.put("/account/event", (request, state) -> {
            state.getJSONObject("account").getJSONArray("events").put(request);
            return new JSONObject().put("code", 0);
        });
    }

    /** A success with the config, and with a new session for the account when one is named. */
    private static JSONObject signIn(JSONObject account, String name) throws Exception {
        JSONObject answer = new JSONObject().put("code", 0).put("config", account.get("config"));
        if (name == null) {
            return answer;
        }
        String session = UUID.randomUUID().toString();
        account.getJSONObject("sessions").put(session, name);
        JSONObject user = account.getJSONObject("users").getJSONObject(name);
        return answer.put("session", session).put("password", user.getString("password"))
                .put("user", new JSONObject().put("name", name).put("statusFlag", user.getInt("statusFlag")));
    }

    private static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("code", 1).put("msg", message);
    }
}
