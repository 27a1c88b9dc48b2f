// Stand-in for the app's content server (the maker's backend, which can't be had): answers the form POSTs
// under /api/, the settings file /new-video-status.json and the media under /media/ from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    private static final int PAGE_SIZE = 15;
    private static final Pattern LIST = Pattern.compile("/api/get(Text|Dp|Video|Joke)s");
    private static final Pattern CATEGORIES = Pattern.compile("/api/get(Text|Dp|Video|Joke)Categories");
    private static final Pattern DETAIL = Pattern.compile("/api/get(Text|Dp|Video|Joke)Detail");
    /** Keys of the data file that steer the server and are not sent to the app. */
    private static final String[] INTERNAL = {"cat", "lang", "date"};

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, List<JsonObject>> items = new HashMap<>();
    private final Map<String, JsonObject> defaults = new HashMap<>();
    private final Map<String, Long> randomSeeds = new ConcurrentHashMap<>();
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    private ContentServer(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> section : data.getAsJsonObject("sections").entrySet()) {
            items.put(section.getKey(), expand(section.getValue().getAsJsonObject()));
            JsonObject d = section.getValue().getAsJsonObject().getAsJsonObject("defaults");
            defaults.put(section.getKey(), d != null ? d : new JsonObject());
        }
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer cs = new ContentServer(loadData());
        cs.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        cs.server.createContext("/", cs::handle);
        cs.server.setExecutor(Executors.newCachedThreadPool());
        cs.server.start();
        return cs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Feedback and reports received so far, as their form fields. */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    public List<Map<String, String>> reports() {
        return reports;
    }

    public static void main(String[] args) throws IOException {
        ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Content server stand-in at " + cs.baseUrl());
    }

    /** The data file stubs/server/data.json. */
    private static JsonObject loadData() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * A section's items: the listed ones, then each series made into "count" items. In a series "%d" in a string
     * is the item's id, "*" as a value is a counter, and dates go back a day per item from "date".
     */
    private static List<JsonObject> expand(JsonObject section) {
        List<JsonObject> list = new ArrayList<>();
        int nextId = 1;
        for (JsonElement e : section.getAsJsonArray("items")) {
            list.add(e.getAsJsonObject());
            nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        if (section.has("series")) {
            for (JsonElement e : section.getAsJsonArray("series")) {
                JsonObject series = e.getAsJsonObject();
                int count = series.get("count").getAsInt();
                for (int i = 0; i < count; i++, nextId++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", nextId);
                    for (Map.Entry<String, JsonElement> f : series.entrySet()) {
                        String value = f.getValue().getAsString();
                        if (f.getKey().equals("count")) {
                            continue;
                        } else if (value.equals("*")) {
                            item.addProperty(f.getKey(), 5 + (i * 37) % 97 * 13);
                        } else if (f.getKey().equals("date")) {
                            item.addProperty("date", java.time.LocalDate.parse(value).minusDays(i).toString());
                        } else if (f.getValue().getAsJsonPrimitive().isNumber()) {
                            item.add(f.getKey(), f.getValue());
                        } else {
                            item.addProperty(f.getKey(), value.replace("%d", String.valueOf(nextId)));
                        }
                    }
                    list.add(item);
                }
            }
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = new LinkedHashMap<>();
        int status = 200;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), form);
            if ("POST".equals(ex.getRequestMethod())) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            }
            if (path.startsWith("/media/")) {
                byte[] body = Media.get(path.substring(1));
                if (body == null) {
                    status = 404;
                    send(ex, status, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), false, false);
                } else {
                    send(ex, status, Media.contentType(path), body, path.endsWith(".mp4"), form.containsKey("hold"));
                }
            } else {
                JsonElement answer = answer(path, form, base(ex));
                if (answer == null) {
                    status = 404;
                    answer = failure("unknown path " + path);
                }
                send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8), false, false);
            }
        } catch (Exception e) {
            if (ex.getResponseCode() != -1) {
                // The client went away during the body, e.g. a cancelled download.
                status = -1;
                ex.close();
            } else {
                status = 500;
                e.printStackTrace();
                send(ex, status, "application/json; charset=utf-8", gson.toJson(failure(String.valueOf(e))).getBytes(StandardCharsets.UTF_8), false, false);
            }
        } finally {
            System.out.println(ex.getRequestMethod() + " " + path + " " + gson.toJson(form) + " " + status);
        }
    }

    /** The server's own address as the app reached it, e.g. "http://127.0.0.1:8089/". */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
    }

    private JsonElement answer(String path, Map<String, String> form, String base) {
        Matcher m;
        if ((m = LIST.matcher(path)).matches()) {
            String section = m.group(1).toLowerCase();
            return envelope(page(section, query(section, form), intParam(form.get("page")), base));
        } else if ((m = CATEGORIES.matcher(path)).matches()) {
            return categories(m.group(1).toLowerCase(), form.get("language_id"), base);
        } else if ((m = DETAIL.matcher(path)).matches()) {
            return detail(m.group(1).toLowerCase(), form, base);
        }
        switch (path) {
            case "/api/getLanguages":
                return envelope(data.get("languages"));
            case "/new-video-status.json":
                return envelope(data.get("settings"));
            case "/api/addFeedback":
                feedback.add(form);
                JsonObject stored = status("success");
                stored.addProperty("message", "Feedback stored");
                return stored;
            case "/api/addReport":
                for (String field : new String[]{"video_id", "type", "message", "key"}) {
                    if (form.get(field) == null || form.get(field).trim().isEmpty()) {
                        return failure(field + " missing");
                    }
                }
                reports.add(form);
                return status("success");
            default:
                return null;
        }
    }

    // ---- data queries

    private static boolean allLanguages(String lang) {
        return lang == null || lang.isEmpty() || lang.equals("0");
    }

    private List<JsonObject> query(String section, Map<String, String> form) {
        int category = intParam(form.get("category"));
        String lang = form.get("language_id");
        String search = form.get("search") == null ? "" : form.get("search").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items.get(section)) {
            if (category != 0 && item.get("cat").getAsInt() != category) continue;
            if (!allLanguages(lang) && !item.get("lang").getAsString().equals(lang)) continue;
            if (!search.isEmpty() && !(text(item, "name") + "\n" + text(item, "text")).toLowerCase().contains(search)) continue;
            found.add(item);
        }
        String type = form.get("type") == null ? "" : form.get("type");
        if (type.equals("random")) {
            // One order per query from its first page on, so later pages go on without repeats.
            String key = section + "|" + category + "|" + lang + "|" + search;
            if (intParam(form.get("page")) <= 1 || !randomSeeds.containsKey(key)) {
                randomSeeds.put(key, new Random().nextLong());
            }
            Collections.shuffle(found, new Random(randomSeeds.get(key)));
        } else if (type.equals("popular")) {
            found.sort(Comparator.comparingInt(ContentServer::counter).reversed());
        } else {
            found.sort(Comparator.comparing((JsonObject i) -> text(i, "date")).thenComparing(i -> i.get("id").getAsInt()).reversed());
        }
        return found;
    }

    private JsonArray page(String section, List<JsonObject> found, int page, String base) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, found.size()); i++) {
            out.add(publish(section, found.get(i), base));
        }
        return out;
    }

    private JsonObject find(String section, int id) {
        for (JsonObject item : items.get(section)) {
            if (item.get("id").getAsInt() == id) return item;
        }
        return null;
    }

    /** Items of the same category as the given one, newest first, without it. */
    private JsonArray related(String section, JsonObject item, String base) {
        JsonArray out = new JsonArray();
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject other : items.get(section)) {
            if (other != item && other.get("cat").equals(item.get("cat"))) same.add(other);
        }
        same.sort(Comparator.comparing((JsonObject i) -> text(i, "date")).reversed());
        for (JsonObject other : same) {
            out.add(publish(section, other, base));
        }
        return out;
    }

    /**
     * An item as the app gets it: the section's defaults, then its own keys without the internal ones, media paths
     * made absolute, and a file_size (where the section has one) that is the size of its media.
     */
    private JsonObject publish(String section, JsonObject item, String base) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> f : defaults.get(section).entrySet()) {
            out.add(f.getKey(), f.getValue());
        }
        for (Map.Entry<String, JsonElement> f : item.entrySet()) {
            if (java.util.Arrays.asList(INTERNAL).contains(f.getKey())) continue;
            JsonElement v = f.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("media/")) {
                out.addProperty(f.getKey(), base + v.getAsString());
            } else {
                out.add(f.getKey(), v);
            }
        }
        String media = item.has("video") ? text(item, "video") : text(item, "image");
        if (out.has("file_size") && !media.isEmpty()) {
            out.addProperty("file_size", Media.get(media).length);
        }
        return out;
    }

    private static int counter(JsonObject item) {
        JsonElement c = item.has("view_counter") ? item.get("view_counter") : item.get("download_counter");
        return c == null ? 0 : c.getAsInt();
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    private static int intParam(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---- answers

    private JsonElement categories(String section, String lang, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("sections").getAsJsonObject(section).getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            boolean hasItems = false;
            for (JsonObject item : items.get(section)) {
                hasItems |= item.get("cat").equals(cat.get("id")) && (allLanguages(lang) || item.get("lang").getAsString().equals(lang));
            }
            if (hasItems) {
                JsonObject c = cat.deepCopy();
                c.addProperty("icon", base + text(cat, "icon"));
                out.add(c);
            }
        }
        return envelope(out);
    }

    /** The item of "id", or of "category" when id is 0 (ActivityVideoDetail sends the video's id there). */
    private JsonElement detail(String section, Map<String, String> form, String base) {
        int id = intParam(form.get("id"));
        JsonObject item = find(section, id != 0 ? id : intParam(form.get("category")));
        if (item == null) {
            JsonObject none = new JsonObject();
            none.add("related", new JsonArray());
            return envelope(none);
        }
        JsonObject out = publish(section, item, base);
        out.add("related", related(section, item, base));
        return envelope(out);
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject o = status("success");
        o.add("data", data);
        return o;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = status("failed");
        o.addProperty("message", message);
        return o;
    }

    // ---- HTTP plumbing

    private static void parseForm(String s, Map<String, String> form) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /**
     * Sends the body; paced ones go out in 4 KB pieces a little apart, so a download's progress can be seen. A held
     * one (query "hold") stops after its first piece, as a download that is still running until the client cancels.
     */
    private static void send(HttpExchange ex, int status, String type, byte[] body, boolean paced, boolean held) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            for (int off = 0; off < body.length; off += 4096) {
                out.write(body, off, Math.min(4096, body.length - off));
                if (paced) {
                    out.flush();
                    try {
                        Thread.sleep(held ? Long.MAX_VALUE : 25);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }
}
