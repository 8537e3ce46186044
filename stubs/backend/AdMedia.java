/*
 * Stand-in for the belbelix ad server's media side (not to be had here), part of the stand-in backend:
 * VAST documents, the video they play, the pages an MRAID creative expands to or opens, and the
 * tracking pixels, which it records so that a run can show them. It answers from data.json "admedia".
 *
 *   GET /admedia/vast/{name}              VAST XML "admedia"."vast".{name} (inline, a wrapper of it, ...)
 *   GET /admedia/video.mp4                a 4 s MP4 (admedia.mp4 beside this file); Range requests get 206
 *   GET /admedia/creative/{name}          "admedia"."creatives".{name}: MRAID creatives, the VPAID script
 *   GET /admedia/page/{name}              HTML page "admedia"."pages".{name}
 *   GET /admedia/redirect/{n}/{name}      302 to /admedia/redirect/{n-1}/{name}, at 0 to /admedia/page/{name}
 *   GET /admedia/pixel/{event}?...        204; recorded
 *   GET /admedia/pixels                   the recorded pixels, oldest first: ["/admedia/pixel/start?...", ...]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

final class AdMedia {

    private final Backend backend;
    private final JsonArray pixels = new JsonArray();

    private AdMedia(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        AdMedia media = new AdMedia(backend);
        backend.route("GET", "/admedia/vast/([^/]+)", (m, q, b) -> media.text("vast", m.group(1), "text/xml; charset=utf-8"));
        backend.route("GET", "/admedia/creative/([^/]+)", (m, q, b) -> media.text("creatives", m.group(1),
                m.group(1).endsWith(".js") ? "text/javascript; charset=utf-8" : "text/html; charset=utf-8"));
        backend.route("GET", "/admedia/page/([^/]+)", (m, q, b) -> media.text("pages", m.group(1), "text/html; charset=utf-8"));
        backend.route("GET", "/admedia/video\\.mp4", (m, q, b) ->
                new Backend.Reply(200, "video/mp4", Files.readAllBytes(Paths.get("stubs/backend/admedia.mp4"))));
        backend.route("GET", "/admedia/redirect/(\\d+)/([^/]+)", (m, q, b) -> {
            int hops = Integer.parseInt(m.group(1));
            Backend.Reply reply = new Backend.Reply(302, "text/plain", new byte[0]);
            reply.headers.put("Location", "http://127.0.0.1:" + backend.getPort()
                    + (hops > 0 ? "/admedia/redirect/" + (hops - 1) + "/" : "/admedia/page/") + m.group(2));
            return reply;
        });
        backend.route("GET", "/admedia/pixel/(.+)", (m, q, b) -> {
            StringBuilder pixel = new StringBuilder("/admedia/pixel/").append(m.group(1));
            String sep = "?";
            for (Map.Entry<String, String> e : q.entrySet()) {
                pixel.append(sep).append(e.getKey()).append('=').append(e.getValue());
                sep = "&";
            }
            media.pixels.add(pixel.toString());
            return new Backend.Reply(204, "text/plain", new byte[0]);
        });
        backend.route("GET", "/admedia/pixels", (m, q, b) ->
                new Backend.Reply(200, Backend.JSON, media.pixels.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private Backend.Reply text(String kind, String name, String type) {
        JsonElement text = backend.section("admedia").getAsJsonObject(kind).get(name);
        return text == null ? new Backend.Reply(404, "text/plain", ("No " + kind + " " + name).getBytes(StandardCharsets.UTF_8))
                : new Backend.Reply(200, type, text.getAsString().getBytes(StandardCharsets.UTF_8));
    }
}
