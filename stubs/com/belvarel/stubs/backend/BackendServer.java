/*
 * Stand-in for the app's backend servers (the OAKZ, CDN, Plates and Sushio hosts the app's Retrofit services and
 * HttpRequest call). They are not to be had here, so this small HTTP server (JDK com.sun.net.httpserver and Gson)
 * answers the routes the app calls, from state kept in memory and catalogues read from stubs/backend-data.
 * The app's base-URL strings point at http://127.0.0.1:PORT/{oakz,cdn,plates,sushio}/; paths the services write with a
 * leading '/' arrive at the root. Tests start it in-process; `main` runs it alone.
 */
package com.belvarel.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public static final int PORT = 18089;
    static final Gson GSON = new Gson();

    /** What a route answers: an HTTP status and a body (JSON element, String, or bytes). */
    public static class Reply {
        final int status;
        final Object body;
        final String contentType;

        Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        public static Reply json(Object body) { return new Reply(200, body, "application/json"); }
        public static Reply status(int status, Object body) { return new Reply(status, body, "application/json"); }
        public static Reply text(String body, String contentType) { return new Reply(200, body, contentType); }
    }

    /** One request as the routes see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        final HttpExchange exchange;
        final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        public String param(String name) { return params.get(name); }
        public String query(String name) { return query.get(name); }
        public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }
        public String token() { return header("access-token"); }
        public String bodyText() { return new String(body, StandardCharsets.UTF_8); }
        public byte[] bodyBytes() { return body; }
        public String contentType() { return header("Content-Type"); }

        public JsonObject json() {
            JsonElement element = BackendServer.GSON.fromJson(bodyText().isEmpty() ? "{}" : bodyText(), JsonElement.class);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    }

    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** A handler that needs a signed-in user: the access-token header names a session, else 401. */
    public interface UserHandler {
        Reply handle(Request request, Store.User user) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            StringBuilder regex = new StringBuilder("/");
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+?)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last))).append("/?");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public BackendServer(Store store) {
        this.store = store;
        Routes.registerAll(this);
    }

    /** Registers a route; the template has no leading '/' and names path parameters in braces. */
    public void on(String method, String template, Handler handler) {
        routes.add(new Route(method, template, handler));
    }

    public void onUser(String method, String template, UserHandler handler) {
        on(method, template, request -> {
            Store.User user = store.userByToken(request.token());
            return user == null ? Reply.status(401, error(401, "Unauthorized")) : handler.handle(request, user);
        });
    }

    public static JsonObject error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject ok(String message) {
        return error(200, message);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Request request = new Request(exchange, body);
        Reply reply = null;
        try {
            for (Route route : routes) {
                if (!route.method.equals(request.method)) continue;
                Matcher m = route.pattern.matcher(request.path);
                if (!m.matches()) continue;
                for (int i = 0; i < route.names.size(); i++) request.params.put(route.names.get(i), m.group(i + 1));
                reply = route.handler.handle(request);
                if (reply != null) break; // a null reply leaves the request to the next matching route
            }
            if (reply == null) reply = Reply.status(404, error(404, "No route " + request.method + " " + request.path));
        } catch (RuntimeException e) {
            reply = Reply.status(500, error(500, String.valueOf(e)));
        }
        log(request.method + " " + exchange.getRequestURI() + " -> " + reply.status);
        byte[] out = reply.body instanceof byte[] ? (byte[]) reply.body
                : (reply.body instanceof String ? (String) reply.body : GSON.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType.startsWith("image") ? reply.contentType
                : reply.contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out.length > 0) os.write(out);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new BackendServer(new Store()).start(port);
        log("listening on http://127.0.0.1:" + port + "/");
    }
}
