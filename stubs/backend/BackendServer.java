// Stand-in for the app's backend server: serves every path of app.network.ApiService from its data file backend-data.json.
package backend;

import app.strings.StringTable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final Gson GSON = new Gson();
    /** The app's own success word, whatever its string table holds: every screen compares status with this entry. */
    private static final String OK = StringTable.decodeString(804688845714078824L);

    /** Path and (decoded) query of every request received, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** The data served, as read from the data file; a test may change it before asking. */
    public final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend-data.json")) {
            if (in == null) throw new IOException("resource /backend/backend-data.json not found");
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        String query = ex.getRequestURI().getQuery();
        requests.add(path + (query != null ? "?" + query : ""));
        Map<String, String> q = parseQuery(rawQuery);
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);

        JsonObject out = new JsonObject();
        int code = 200;
        switch (path) {
            case "/api/get_posts":
                pagedPosts(out, channels(null), q);
                break;
            case "/api/get_category_posts":
                pagedPosts(out, channels(q.getOrDefault("id", "")), q);
                break;
            case "/api/get_search_results": {
                String s = q.getOrDefault("search", "").toLowerCase(Locale.ROOT);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : channels(null)) {
                    if (c.get("channel_name").getAsString().toLowerCase(Locale.ROOT).contains(s)) found.add(c);
                }
                List<JsonObject> page = found.subList(0, Math.min(found.size(), number(q.get("count"), 10)));
                out.addProperty("status", OK);
                out.addProperty("count", page.size());
                out.addProperty("count_total", found.size());
                out.add("posts", GSON.toJsonTree(page));
                break;
            }
            case "/api/get_post_detail": {
                JsonObject post = null;
                for (JsonObject c : channels(null)) {
                    if (c.get("channel_id").getAsString().equals(q.get("id"))) post = c;
                }
                if (post == null) {
                    out.addProperty("status", "failed");
                    code = 404;
                } else {
                    out.addProperty("status", OK);
                    out.add("post", post);
                }
                break;
            }
            case "/api/get_category_index": {
                JsonArray cats = data.getAsJsonArray("categories");
                out.addProperty("status", OK);
                out.addProperty("count", cats.size());
                out.add("categories", cats);
                break;
            }
            case "/api/get_user_token": {
                String id = q.getOrDefault("user_unique_id", "");
                if (id.length() >= 2 && id.startsWith("\"") && id.endsWith("\"")) id = id.substring(1, id.length() - 1);
                out.addProperty("status", "failed");
                for (JsonElement u : data.getAsJsonArray("users")) {
                    if (u.getAsJsonObject().get("user_unique_id").getAsString().equals(id)) {
                        out.addProperty("status", OK);
                        out.add("response", u);
                    }
                }
                break;
            }
            case "/api/get_settings":
                out = data.getAsJsonObject("settings");
                break;
            case "/api/get_user_agent":
                out.add("useragent", data.get("useragent"));
                break;
            default:
                out.addProperty("status", "not found");
                code = 404;
        }
        byte[] body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Channels, newest (highest channel_id) first, optionally only those whose cid equals the given value. */
    private List<JsonObject> channels(String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (cid == null || c.get("cid").getAsString().equals(cid)) list.add(c);
        }
        list.sort(Comparator.comparingInt((JsonObject c) -> Integer.parseInt(c.get("channel_id").getAsString())).reversed());
        return list;
    }

    private static void pagedPosts(JsonObject out, List<JsonObject> all, Map<String, String> q) {
        int count = Math.max(1, number(q.get("count"), 10));
        int page = Math.max(1, number(q.get("page"), 1));
        int from = Math.min(all.size(), (page - 1) * count);
        List<JsonObject> posts = all.subList(from, Math.min(all.size(), from + count));
        out.addProperty("status", OK);
        out.addProperty("count", posts.size());
        out.addProperty("count_total", all.size());
        out.addProperty("pages", (all.size() + count - 1) / count);
        out.add("posts", GSON.toJsonTree(posts));
    }

    private static int number(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
