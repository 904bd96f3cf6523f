/*
 * Stand-in for the app's backend, a server that can't be had here. Under /api/ it serves what the
 * app calls, from the JSON data file it is given: GET collection/ (every collection, books
 * included, in ASCII-title order), GET collection/{id} (one collection, 404 when unknown) and
 * POST request (a modification request: kept, printed, answered 201).
 * Start it with: mvn -q test-compile exec:java@backend   (port 8080, stubs/backend/collections.json)
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The constructor sorts the parsed collections once, and every call is answered from that
 * in-memory array, so later edits to the data file go unseen. A port of 0 binds a free port, which
 * port() reports. A request body is added to the copy-on-write list only after it parses as a JSON
 * object, and bodies accumulate there for the life of the instance.
 */
public class Backend {

    private static final String COLLECTION_PATH = "/api/collection/";

    private final HttpServer server;
    private final JsonArray collections = new JsonArray();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public Backend(int port, Path data) throws IOException {
        List<JsonElement> sorted = new ArrayList<>();
        new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8))
                .getAsJsonArray().forEach(sorted::add);
        sorted.sort(Comparator.comparing(c -> c.getAsJsonObject().get("asciiTitle").getAsString()));
        sorted.forEach(collections::add);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(COLLECTION_PATH, this::collection);
        server.createContext("/api/request", this::request);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The bodies of the modification requests received so far. */
    public List<String> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void collection(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring(COLLECTION_PATH.length());
        if (id.isEmpty()) {
            answer(exchange, 200, collections.toString());
            return;
        }
        for (JsonElement collection : collections) {
            if (collection.getAsJsonObject().get("id").getAsString().equals(id)) {
                answer(exchange, 200, collection.toString());
                return;
            }
        }
        answer(exchange, 404, "");
    }

    private void request(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 405, "");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        new JsonParser().parse(body).getAsJsonObject();
        requests.add(body);
        System.out.println("Modification request received: " + body);
        answer(exchange, 201, "");
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + "/api/");
    }
}
