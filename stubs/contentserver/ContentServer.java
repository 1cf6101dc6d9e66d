package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's content server (host_healthsolution), which can't be had here. It
 * answers get-latest-content-by-cat-id-v2 from its own data file (articles.json beside it): the
 * articles of category id, newest id first, a page at a time; max_content_id 0 gives the newest
 * page, any other value only the articles with a smaller id. Runs on this machine only.
 */
public class ContentServer {
    static final int PAGE_SIZE = 10;
    private final HttpServer server;
    private final List<JsonElement> articles = new ArrayList<>();
    private final AtomicInteger requests = new AtomicInteger();

    public ContentServer(int port, String dataFile) throws IOException {
        JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonArray().forEach(articles::add);
        articles.sort((a, b) -> Long.compare(id(b), id(a)));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/get-latest-content-by-cat-id-v2", this::answer);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/contentserver/articles.json");
        System.out.println("content server on port " + server.getPort());
    }

    private static long id(JsonElement article) {
        return article.getAsJsonObject().get("id").getAsLong();
    }

    private void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        byte[] body;
        int status = 200;
        try {
            long category = Long.parseLong(params.get("id"));
            long maxId = Long.parseLong(params.getOrDefault("max_content_id", "0"));
            JsonArray page = new JsonArray();
            for (JsonElement article : articles) {
                if (page.size() < PAGE_SIZE && article.getAsJsonObject().get("cat_id").getAsLong() == category
                        && (maxId == 0 || id(article) < maxId)) {
                    page.add(article);
                }
            }
            body = page.toString().getBytes(StandardCharsets.UTF_8);
        } catch (NumberFormatException | NullPointerException e) {
            status = 400;
            body = "bad id or max_content_id".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public int getRequestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }
}
