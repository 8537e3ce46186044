/*
 * Stand-in for the belbelix ad server's API (not to be had here), part of the stand-in backend. It
 * answers the SDK from data.json "adserver": each ad unit under "units" has its waterfall
 * ("mediation", a mediation answer), the creative of its server-ad steps ("getAd"), and the
 * settings its handshake hands on ("settings": stream ad positions and pool, impression rule,
 * quiet period after errors, layout template). Tracker URLs in the data point at the media side's
 * pixel route (AdMedia), which records them.
 *
 *   POST /belbelix/v4/handshake?adPlaceId={unit}&deviceId={id}  {"status":"OK","handshake":{"key","ttl"},
 *                                          "endpoint":".../belbelix/v4/units/{unit}/", settings...}; 404 if unknown
 *   POST /belbelix/v4/units/{unit}/mediation   the unit's "mediation"; 401 unless the body's handshake key was issued
 *   POST /belbelix/v4/units/{unit}/getAd       the unit's "getAd"; 401 likewise
 *   GET  /belbelix/templates/{name}            layout template "adserver"."templates".{name}
 *   POST /belbelix/izanagi/v4/requests         the Izanagi ad server's answer "adserver"."izanagi" (also at
 *                                          /v4/sandbox/requests)
 * In the answers "{n}" becomes how many times the unit was asked, so ads in a row differ.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AdServer {

    private final Backend backend;
    private final Set<String> keys = new HashSet<>();
    private final Map<String, Integer> asked = new HashMap<>();

    private AdServer(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        AdServer server = new AdServer(backend);
        backend.route("POST", "/belbelix/v4/handshake", (m, q, b) -> server.handshake(q.get("adPlaceId")));
        backend.route("POST", "/belbelix/v4/units/([^/]+)/(mediation|getAd)", (m, q, b) -> server.answer(m.group(1), m.group(2), b));
        backend.route("POST", "/belbelix/izanagi/v4/(sandbox/)?requests", (m, q, b) ->
                json(backend.section("adserver").get("izanagi").toString()));
        backend.route("GET", "/belbelix/templates/([^/]+)", (m, q, b) -> {
            JsonElement template = backend.section("adserver").getAsJsonObject("templates").get(m.group(1));
            return template == null ? text(404, "No template") : json(template.toString());
        });
    }

    private JsonObject unit(String id) {
        return id == null ? null : backend.section("adserver").getAsJsonObject("units").getAsJsonObject(id);
    }

    private Backend.Reply handshake(String id) {
        JsonObject unit = unit(id);
        if (unit == null) return text(404, "No ad unit " + id);
        JsonObject out = unit.has("settings") ? unit.getAsJsonObject("settings").deepCopy() : new JsonObject();
        String key = "key-" + (keys.size() + 1);
        keys.add(key);
        JsonObject handshake = new JsonObject();
        handshake.addProperty("key", key);
        handshake.add("ttl", backend.section("adserver").get("ttl"));
        out.addProperty("status", "OK");
        out.add("handshake", handshake);
        out.addProperty("endpoint", Backend.DATA_BASE + "/belbelix/v4/units/" + id + "/");
        return json(out.toString());
    }

    private Backend.Reply answer(String id, String kind, String body) {
        JsonObject unit = unit(id);
        if (unit == null || !unit.has(kind)) return text(404, "No " + kind + " for " + id);
        JsonObject handshake = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("handshake");
        if (handshake == null || !keys.contains(handshake.get("key").getAsString())) return text(401, "Unknown handshake key");
        int n = asked.merge(id, 1, Integer::sum);
        return json(unit.get(kind).toString().replace("{n}", String.valueOf(n)));
    }

    private static Backend.Reply json(String text) {
        return new Backend.Reply(200, Backend.JSON, text.getBytes(StandardCharsets.UTF_8));
    }

    private static Backend.Reply text(int status, String text) {
        return new Backend.Reply(status, "text/plain", text.getBytes(StandardCharsets.UTF_8));
    }
}
