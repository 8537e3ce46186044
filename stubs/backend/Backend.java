/*
 * Stand-in for the app's servers (not to be had here): one small HTTP server on 127.0.0.1 that plays
 * them on this machine. It answers from data.json beside it (a person may edit it; restart to apply)
 * and keeps what it is sent (Parse objects) in memory. Nothing here ever answers "paid".
 *
 * Routes (base http://127.0.0.1:PORT, default port 8765):
 *   App API (catalogue)
 *     GET  /api/items                 data.json "items": {"categories":[...],"streams":[...],"key":"..."}
 *     GET  /api/categories/{id}       {"categories":[],"streams":[streams whose "group" is id],"key":category key}; 404 if unknown
 *     GET  /api/streams/{key}         the stream whose "key" matches; 404 otherwise
 *     GET  /pages/{name}              HTML page data.json "pages".{name} (HTML5 <video> or jwplayer setup)
 *     GET  /media/{file}              placeholder media made here: .m3u8 playlist, .ts packet, .mp4 box, .png image
 *   Updater (st.lowlevel.updater)
 *     GET  /updates.json              data.json "updates": {"vername","changelog","updates":[{"url","version","arch"}]}
 *     GET  /apk/{file}                placeholder APK (an empty zip)
 *   Parse (the Parse stand-in SDK's server URL is http://127.0.0.1:PORT/parse/)
 *     GET  /parse/config              {"params": data.json "parse"."config"}
 *     POST /parse/classes/{class}     create from the JSON body -> 201 {"objectId","createdAt"}
 *     GET  /parse/classes/{class}     query: ?where={json, equality only}&limit=100&skip=0 -> {"results":[...]}
 *     GET|PUT|DELETE /parse/classes/{class}/{id}   get / update / delete one object; 404 {"code":101} if unknown
 *     POST /parse/functions/{name}    isPremium -> {"result":false}; payWithPaypal -> 400 {"code":141,"error"};
 *                                     payWithCrypto: CryptoPayments
 *   Errors are {"code":n,"error":"..."}. In every text answer "http://127.0.0.1:8765" is replaced by this
 *   server's own base, so data.json works on any port. New servers (governor, geotracking, belbelix) are
 *   more lines in routes(). One log line per request on stdout.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {

    static final String DATA_BASE = "http://127.0.0.1:8765";
    static final String JSON = "application/json; charset=utf-8";

    interface Handler {
        Reply handle(Matcher path, Map<String, String> query, String body) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    // Parse objects by class name, then by objectId
    private final Map<String, Map<String, JsonObject>> classes = new LinkedHashMap<>();
    private HttpServer server;
    // The headers of the request being handled
    com.sun.net.httpserver.Headers requestHeaders;

    public Backend(Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject objects = section("parse").getAsJsonObject("objects");
        if (objects != null) {
            for (Map.Entry<String, JsonElement> e : objects.entrySet()) {
                for (JsonElement o : e.getValue().getAsJsonArray()) {
                    JsonObject obj = o.getAsJsonObject().deepCopy();
                    if (!obj.has("objectId")) obj.addProperty("objectId", newId());
                    store(e.getKey()).put(obj.get("objectId").getAsString(), obj);
                }
            }
        }
        routes();
    }

    private void routes() {
        route("GET", "/api/items", (m, q, b) -> json(200, section("items")));
        route("GET", "/api/categories/([^/]+)", (m, q, b) -> category(m.group(1)));
        route("GET", "/api/streams/([^/]+)", (m, q, b) -> stream(m.group(1)));
        route("GET", "/pages/([^/]+)", (m, q, b) -> page(m.group(1)));
        route("GET", "/media/([^/]+)", (m, q, b) -> media(m.group(1)));
        LiveMedia.routes(this);
        route("GET", "/updates\\.json", (m, q, b) -> json(200, section("updates")));
        route("GET", "/apk/([^/]+)", (m, q, b) -> new Reply(200, "application/vnd.android.package-archive",
                new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        route("GET", "/parse/config", (m, q, b) -> {
            JsonObject out = new JsonObject();
            out.add("params", section("parse").has("config") ? section("parse").get("config") : new JsonObject());
            return json(200, out);
        });
        route("POST", "/parse/classes/([^/]+)", (m, q, b) -> create(m.group(1), b));
        route("GET", "/parse/classes/([^/]+)", (m, q, b) -> find(m.group(1), q));
        route("GET", "/parse/classes/([^/]+)/([^/]+)", (m, q, b) -> {
            JsonObject obj = store(m.group(1)).get(m.group(2));
            return obj == null ? error(404, 101, "Object not found.") : json(200, obj);
        });
        route("PUT", "/parse/classes/([^/]+)/([^/]+)", (m, q, b) -> update(m.group(1), m.group(2), b));
        route("DELETE", "/parse/classes/([^/]+)/([^/]+)", (m, q, b) -> store(m.group(1)).remove(m.group(2)) == null
                ? error(404, 101, "Object not found.") : json(200, new JsonObject()));
        CryptoPayments.routes(this);
        route("POST", "/parse/functions/([^/]+)", (m, q, b) -> function(m.group(1)));
        new Sylano(this).routes();
        AdMedia.register(this);
        AdServer.register(this);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data.json");
        Backend backend = new Backend(file);
        backend.start(port);
        System.out.println("[backend] listening on http://127.0.0.1:" + backend.getPort() + "/ data " + file);
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Reply reply = null;
        boolean pathKnown = false;
        try {
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (route.method.equals(method)) {
                    synchronized (this) { // one request at a time touches the stored objects
                        requestHeaders = ex.getRequestHeaders();
                        reply = route.handler.handle(m, query(ex.getRequestURI().getRawQuery()), body);
                    }
                    break;
                }
            }
            if (reply == null) reply = pathKnown ? error(405, 1, "Method not allowed") : error(404, 1, "Not found");
        } catch (Exception e) {
            reply = error(400, 107, String.valueOf(e));
        }
        byte[] out = reply.body;
        if (reply.type.startsWith("text/") || reply.type.startsWith("application/json") || reply.type.contains("mpegurl")) {
            out = new String(out, StandardCharsets.UTF_8).replace(DATA_BASE, "http://127.0.0.1:" + getPort()).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach(ex.getResponseHeaders()::set);
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (reply.status == 200 && reply.type.startsWith("video/") && range.matches()) { // a byte range of media
            int from = Math.min(Integer.parseInt(range.group(1)), out.length);
            int to = range.group(2).isEmpty() ? out.length - 1 : Math.min(Integer.parseInt(range.group(2)), out.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + out.length);
            out = java.util.Arrays.copyOfRange(out, from, Math.max(from, to + 1));
            reply = new Reply(206, reply.type, out);
        }
        ex.sendResponseHeaders(reply.status, method.equals("HEAD") || out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!method.equals("HEAD")) os.write(out);
        }
        String q = ex.getRequestURI().getRawQuery();
        System.out.println("[backend] " + method + " " + path + (q != null ? "?" + q : "")
                + (body.isEmpty() ? "" : " (" + body.length() + " B in)") + " -> " + reply.status + " (" + out.length + " B)");
    }

    // ---- app API

    private Reply category(String id) {
        JsonObject items = section("items");
        for (JsonElement c : items.getAsJsonArray("categories")) {
            if (!id.equals(str(c, "id"))) continue;
            JsonArray streams = new JsonArray();
            for (JsonElement s : items.getAsJsonArray("streams")) {
                if (id.equals(str(s, "group"))) streams.add(s);
            }
            JsonObject out = new JsonObject();
            out.add("categories", new JsonArray());
            out.add("streams", streams);
            out.addProperty("key", str(c, "key"));
            return json(200, out);
        }
        return error(404, 101, "No category " + id);
    }

    private Reply stream(String key) {
        for (JsonElement s : section("items").getAsJsonArray("streams")) {
            if (key.equals(str(s, "key"))) return json(200, s);
        }
        return error(404, 101, "No stream " + key);
    }

    private Reply page(String name) {
        JsonElement html = section("pages").get(name);
        return html == null ? error(404, 1, "No page " + name)
                : new Reply(200, "text/html; charset=utf-8", html.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private Reply media(String file) throws IOException {
        String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "m3u8":
                return new Reply(200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n"
                        + "#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\n" + DATA_BASE + "/media/sample.ts\n#EXT-X-ENDLIST\n")
                        .getBytes(StandardCharsets.UTF_8));
            case "ts": {
                byte[] packet = new byte[188];
                packet[0] = 0x47;
                packet[1] = 0x1f;
                packet[2] = (byte) 0xff;
                packet[3] = 0x10;
                return new Reply(200, "video/mp2t", packet);
            }
            case "mp4":
                return new Reply(200, "video/mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                        'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            case "png": {
                BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(Math.abs(file.hashCode()) & 0x7f7f7f).getRGB();
                for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return new Reply(200, "image/png", out.toByteArray());
            }
            default:
                return new Reply(200, "application/octet-stream", file.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- Parse

    private Reply create(String className, String body) {
        JsonObject obj = JsonParser.parseString(body).getAsJsonObject();
        String id = newId();
        String now = Instant.now().toString();
        obj.addProperty("objectId", id);
        obj.addProperty("createdAt", now);
        obj.addProperty("updatedAt", now);
        store(className).put(id, obj);
        JsonObject out = new JsonObject();
        out.addProperty("objectId", id);
        out.addProperty("createdAt", now);
        // Parse Server also sends a Location header with the new object's URL; this answer has
        // none.
        return json(201, out);
    }

    private Reply update(String className, String id, String body) {
        JsonObject obj = store(className).get(id);
        if (obj == null) return error(404, 101, "Object not found.");
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            // Each field sent is stored as given, so a Parse operation such as
            // {"__op":"Increment","amount":1} lands verbatim in the object, whereas Parse Server
            // applies it to the stored value.
            obj.add(e.getKey(), e.getValue());
        }
        obj.addProperty("updatedAt", Instant.now().toString());
        JsonObject out = new JsonObject();
        out.add("updatedAt", obj.get("updatedAt"));
        return json(200, out);
    }

    private Reply find(String className, Map<String, String> query) {
        // Only where, limit and skip are read; order, keys, include and count are ignored, unlike
        // Parse Server, so results come in the order the objects were stored.
        JsonObject where = query.containsKey("where") ? JsonParser.parseString(query.get("where")).getAsJsonObject() : new JsonObject();
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 100;
        int skip = query.containsKey("skip") ? Integer.parseInt(query.get("skip")) : 0;
        JsonArray results = new JsonArray();
        for (JsonObject obj : store(className).values()) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> e : where.entrySet()) {
                // An operator object such as {"$gt":5} is compared as a literal value, so it
                // matches only a field holding that same object, whereas Parse Server evaluates
                // it.
                match &= e.getValue().equals(obj.get(e.getKey()));
            }
            if (match && skip-- <= 0 && (limit < 0 || results.size() < limit)) results.add(obj);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        return json(200, out);
    }

    private Reply function(String name) {
        switch (name) {
            case "isPremium": {
                JsonObject out = new JsonObject();
                out.addProperty("result", false);
                return json(200, out);
            }
            case "payWithPaypal":
                return error(400, 141, "Payment refused: this server takes no payments");
            default:
                return error(400, 141, "Invalid function: \"" + name + "\"");
        }
    }

    private Map<String, JsonObject> store(String className) {
        return classes.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    // ---- helpers

    JsonObject section(String name) {
        JsonObject o = data.getAsJsonObject(name);
        return o != null ? o : new JsonObject();
    }

    private static String str(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    Reply json(int status, JsonElement body) {
        return new Reply(status, JSON, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    Reply error(int status, int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("error", message);
        return json(status, out);
    }
}
