package server;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in server routes of the analytics collector that RecordSDK sends its records to. */
class AnalyticsRoutes {
    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("/record", (request, state) -> {
            state.getJSONObject("analytics").getJSONArray("records").put(request);
            return new JSONObject().put("code", 0);
        });
    }
}
