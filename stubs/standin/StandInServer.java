/*
 * Stand-in for the app's servers: the social API (RetrofitInterfaces/WereRelatedApiMethods, paths
 * under /v3/wererelated), the genealogy API (AncestryApiMethods: /v3/authentication, /v3/pt,
 * /v3/Users, /cs/, /trees/), the places search (PlaceApiMethods: /s/) and the Graph call
 * (FacebookApiMethods: /v2.6/...). One JDK HttpServer on 127.0.0.1; the app's host-rewrite
 * interceptor sends every request here with its original path. State is in memory (State); the
 * notable people and genealogy accounts come from a small data file (data.json).
 *
 * To add endpoints: write a class with a static register(StandInServer) that calls route(...),
 * and call it from the constructor below.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public static final String DEFAULT_DATA_FILE = "stubs/standin/data.json";

    /** One endpoint: computes an answer from the request and the state. */
    public interface Handler {
        Answer handle(Req req);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        SignIn.register(this);
        Feed.register(this);
        Paths.register(this);
        Social.register(this);
        Nearby.register(this);
        Invites.register(this);
        Genealogy.register(this);
        Trees.register(this);
        FamilyTree.register(this);
        Articles.register(this);
        Places.register(this);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    public static StandInServer start(int port, String dataFile) {
        State state = new State(dataFile == null ? DEFAULT_DATA_FILE : dataFile);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer s = new StandInServer(http, state);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("standin: " + s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    /**
     * Adds an endpoint. The template is a path with {name} segments, e.g.
     * "/v3/wererelated/user/{socialId}/check-in"; literal parts match case-insensitively, a
     * trailing slash is optional. The first route whose method and path match wins.
     */
    public void route(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        String rest = template.substring(last);
        if (rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        regex.append(Pattern.quote(rest)).append("/?");
        routes.add(new Route(method, Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE), names, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Answer answer;
        String rawPath = ex.getRequestURI().getRawPath();
        try {
            answer = dispatch(ex, rawPath);
        } catch (HttpError e) {
            answer = e.answer(rawPath);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new HttpError(500, "ServerError", String.valueOf(e)).answer(rawPath);
        }
        if (Boolean.getBoolean("standin.verbose")) {
            System.err.println("standin: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + answer.status);
        }
        byte[] bytes = answer.bytes != null ? answer.bytes
                : answer.body == null ? null : GSON.toJson(answer.body).getBytes(StandardCharsets.UTF_8);
        if (bytes != null) {
            ex.getResponseHeaders().set("Content-Type", answer.contentType);
        }
        ex.sendResponseHeaders(answer.status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Answer dispatch(HttpExchange ex, String rawPath) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(rawPath);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equalsIgnoreCase(ex.getRequestMethod())) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), decode(m.group(i + 1).replace("+", "%2B")));
            }
            Req req = new Req(ex, rawPath, params, state);
            synchronized (state) {
                return route.handler.handle(req);
            }
        }
        if (pathKnown) {
            throw new HttpError(405, "MethodNotAllowed", ex.getRequestMethod() + " is not allowed here");
        }
        throw new HttpError(404, "NotFound", "No endpoint " + ex.getRequestMethod() + " " + rawPath);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** What an endpoint answers: a status and a JSON body, other content (a page, an image), or none. */
    public static final class Answer {
        public final int status;
        public final JsonElement body;
        final byte[] bytes;
        final String contentType;

        private Answer(int status, JsonElement body, byte[] bytes, String contentType) {
            this.status = status;
            this.body = body;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        public static Answer json(int status, Object body) {
            return new Answer(status, body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body),
                    null, "application/json; charset=utf-8");
        }

        public static Answer empty(int status) {
            return new Answer(status, null, null, null);
        }

        public static Answer content(String contentType, byte[] bytes) {
            return new Answer(200, null, bytes, contentType);
        }
    }

    /** Thrown by a handler to answer an error status with an ErrorResponse-like body. */
    public static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final String type;

        public HttpError(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }

        Answer answer(String path) {
            JsonObject o = new JsonObject();
            o.addProperty("Type", type);
            o.addProperty("Message", getMessage());
            o.addProperty("ErrorCode", status);
            o.addProperty("ErrorMessage", getMessage());
            o.addProperty("Endpoint", path);
            return Answer.json(status, o);
        }
    }

    /** One request: path parameters, query, headers (case-insensitive) and body. */
    public static final class Req {
        public final String method;
        public final String path;
        public final String body;
        public final State state;
        private final Map<String, String> params;
        private final Map<String, String> query = new HashMap<>();
        private final HttpExchange ex;

        Req(HttpExchange ex, String path, Map<String, String> params, State state) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.params = params;
            this.state = state;
            this.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                    query.putIfAbsent(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object; 400 when it is not one. */
        public JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(body);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new HttpError(400, "BadRequest", "The body is not a JSON object");
        }

        /**
         * The social user named in the path, checked against the socialtoken header: no token or
         * another user's token gives 403, an expired one 401.
         */
        public State.User socialUser(String socialId) {
            State.SocialToken t = state.socialTokens.get(String.valueOf(header("socialtoken")));
            if (t == null || !t.socialId.equals(socialId)) {
                throw new HttpError(403, "Forbidden", "The social token does not belong to user " + socialId);
            }
            if (t.expired()) {
                throw new HttpError(401, "TokenExpired", "The social token has expired");
            }
            return state.users.get(socialId);
        }
    }
}
