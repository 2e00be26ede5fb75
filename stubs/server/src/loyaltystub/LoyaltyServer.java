/*
 * Stand-in for the loyalty REST service the app calls (the real one can't be reached here).
 * An HTTP server on 127.0.0.1 that answers POST <base>/<endpoint> with the service's JSON
 * envelope {status, message, data}, computed from in-memory state seeded from seed.json.
 * It also answers the Google Directions GET.
 *
 * Start: java -cp <classes>:gson-2.8.5.jar loyaltystub.LoyaltyServer [port] [authKeyLifetimeSeconds]
 */
package loyaltystub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;


public final class LoyaltyServer {

    /** The same path shape as the real base URL https://rewards.example/Services/1.0.0.0/Service.svc/json/. */
    public static final String BASE_PATH = "/Services/1.0.0.0/Service.svc/json/";
    private static final String DIRECTIONS_PATH = "/api/directions/json";
    private static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final Store store;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** Loads the seed from the system property loyaltystub.seed, else stubs/server/seed.json. */
    public LoyaltyServer(int port, long authKeyLifetimeMillis) throws IOException {
        this(port, authKeyLifetimeMillis, Paths.get(System.getProperty("loyaltystub.seed", DEFAULT_SEED)));
    }

    /** port 0 picks a free port; an auth key lifetime of 0 or less means keys never expire. */
    public LoyaltyServer(int port, long authKeyLifetimeMillis, Path seedFile) throws IOException {
        store = new Store(seedFile, authKeyLifetimeMillis);
        new AccountApi(store).register(routes);
        new RewardApi(store).register(routes);
        new DirectoryApi(store).register(routes);
        new OfferApi(store).register(routes);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith(BASE_PATH)) {
                Function<Req, JsonObject> endpoint = routes.get(path.substring(BASE_PATH.length()));
                if (endpoint == null) {
                    sendJson(exchange, 404, failure("Unknown endpoint " + path));
                } else if (!"POST".equals(method)) {
                    sendJson(exchange, 405, failure("Use POST"));
                } else {
                    sendJson(exchange, 200, call(endpoint, exchange.getRequestBody()));
                }
            } else if ("GET".equals(method) && path.endsWith(DIRECTIONS_PATH)) {
                sendJson(exchange, 200, Directions.route(exchange.getRequestURI().getRawQuery()));
            } else {
                sendJson(exchange, 404, failure("Not found"));
            }
        }
    }

    /** Runs one endpoint under the store lock; failures become a FAIL/AUTH_FAIL/NOT_FOUND envelope. */
    private JsonObject call(Function<Req, JsonObject> endpoint, InputStream body) throws IOException {
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonElement json;
        try {
            json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
        } catch (JsonParseException e) {
            return failure("The request body is not valid JSON");
        }
        if (!json.isJsonObject()) {
            return failure("The request body must be a JSON object");
        }
        try {
            synchronized (store) {
                return endpoint.apply(new Req(json.getAsJsonObject()));
            }
        } catch (Fail f) {
            return Json.obj("status", f.status, "message", f.getMessage());
        } catch (RuntimeException e) {
            return failure("Could not process the request: " + e);
        }
    }

    private static JsonObject failure(String message) {
        return Json.obj("status", "FAIL", "message", message);
    }

    private void sendJson(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** Arguments: [port, default 8080] [auth key lifetime in seconds, default 3600]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        long lifetimeSeconds = args.length > 1 ? Long.parseLong(args[1]) : 3600;
        LoyaltyServer server = new LoyaltyServer(port, lifetimeSeconds * 1000);
        server.start();
        System.out.println(server.baseUrl());
    }
}
