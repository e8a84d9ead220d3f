/*
 * Serves JSON routes over HTTP on the loopback address, with state parsed once from a JSON data
 * file. The request path picks a handler from the static route table. The parsed body, with
 * decoded query pairs overriding keys of the same name, goes to that handler together with the
 * shared state, under a lock on that state, so handlers run one at a time. Unknown paths get 404,
 * and handler exceptions get 500.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the servers the SDKs talk to and that can't be had here: the account server of the
 * login SDK, the community server of the community SDK and the analytics collector of RecordSDK.
 * It listens on 127.0.0.1, holds its state in memory, loaded from the JSON data file named on its
 * command line, and answers each route with JSON. A request is a POST whose body is a JSON object
 * (query parameters are merged into it). Run: {@code StandInServer <data.json> [port]}.
 */
public class StandInServer {
    /** One route: reads the request and the server state, returns the JSON answer. */
    public interface Route {
        Object handle(JSONObject request, JSONObject state) throws Exception;
    }

    static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        AnalyticsRoutes.register(ROUTES);
        CommunityRoutes.register(ROUTES);
        AccountRoutes.register(ROUTES);
    }

    public final JSONObject state;
    private final HttpServer http;

    private StandInServer(JSONObject state, int port) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StandInServer start(String dataFile, int port) throws IOException {
        String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        try {
            return new StandInServer(new JSONObject(data), port);
        } catch (org.json.JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
    }

    /** Base URL of this server, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            Route route = ROUTES.get(exchange.getRequestURI().getPath());
            if (route == null) {
                status = 404;
                answer = "{\"code\":404,\"msg\":\"no such route\"}";
            } else {
                JSONObject request = readBody(exchange.getRequestBody());
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        String[] kv = pair.split("=", 2);
                        request.put(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                                kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
                synchronized (state) {
                    answer = String.valueOf(route.handle(request, state));
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = JSONObject.quote(String.valueOf(e));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject readBody(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String body = buffer.toString("UTF-8").trim();
        return body.isEmpty() ? new JSONObject() : new JSONObject(body);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("stand-in server at " + server.url());
    }
}
