/*
 * Extracts media from a JW Player setup. The object passed to jwplayer(...).setup(...) in page
 * HTML is parsed leniently as JSON and kept together with the page URL, which every relative link
 * is resolved against. getMedia uses the first playlist entry when a playlist exists, and
 * otherwise the top-level object. It yields one media for each usable sources entry, or a single
 * media from the object's own file or streamer. RTMP links are assembled from the file, streamer,
 * SWF player URL and secure token. The tracks lookup falls back from an entry to the top level,
 * while the token and SWF URL are read only from the top level.
 */
package pw.ioob.scrappy.utils;

import android.text.TextUtils;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.models.PyTrack;
import pw.ioob.scrappy.models.helpers.RtmpLink;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.web.WebClient;

public class JwplayerUtils {

    /**
     * The top-level setup object. Item methods may receive this object itself or a nested playlist
     * or sources entry.
     */
    private JSONObject parameters;
    /**
     * The page URL, used as the base for resolving links and as the pageUrl RTMP parameter.
     */
    private String url;

    public JwplayerUtils(String url, JSONObject parameters) {
        this.parameters = parameters;
        this.url = url;
    }

    /**
     * Looks in the given object first and then in the top-level parameters. A value of the wrong
     * type, for example tracks given as an object, returns null and does not fall back.
     */
    private <T>T getTypedValue(JSONObject object, String name, Class<T> t) {
        Object value = object.opt(name);

        if (value == null) {
            value = parameters.opt(name);
        }

        if (value != null) {
            if (t.isInstance(value)) {
                return t.cast(value);
            }
        }

        return null;
    }

    private static String getString(JSONObject json, String key) {
        return getStringOrDefault(json, key, null);
    }

    /**
     * Accepts a string, or an array whose first element is read with optString, where an empty
     * array gives an empty string and not def. Any other type, or an absent key, gives def.
     */
    private static String getStringOrDefault(JSONObject json, String key, String def) {
        String value = null;
        Object obj = json.opt(key);

        if (obj instanceof String) {
            value = (String) obj;
        } else if (obj instanceof JSONArray) {
            value = ((JSONArray) obj).optString(0);
        }

        return value != null ? value : def;
    }

    /**
     * Group 1 is the jwplayer(...) argument. Group 2 is the first brace span after .setup( that is
     * directly followed by ');', and DOTALL lets it span lines.
     */
    private static final Pattern pattern = Pattern.compile(
        "jwplayer\\s*\\((.+?)\\).*?\\.setup\\s*\\(.*?(\\{.+?\\})\\s*\\);",
        Pattern.DOTALL
    );

    /**
     * With an element id, the pattern needs jwplayer('id') or jwplayer("id"), and the
     * backreference \1 makes the closing quote match the opening one. The id is inserted as regex
     * text, so characters such as '.' keep their regex meaning.
     */
    private static Pattern getPattern(String html, String element) {
        if (TextUtils.isEmpty(element)) {
            return pattern;
        } else {
            return Pattern.compile(
                String.format("jwplayer\\s*\\(\\s*(['|\"])%s\\1\\s*\\).*?\\.setup\\s*\\(.*?(\\{.+?\\})\\s*\\);", element),
                Pattern.DOTALL
            );
        }
    }

    public static JwplayerUtils create(String url, String html) throws Exception {
        return new JwplayerUtils(url, findParameters(html));
    }

    public static JSONObject findParameters(String html) throws Exception {
        return findParameters(html, null);
    }

    public static JSONObject findParameters(String html, String element) throws Exception {
        return Json.parseObject(Regex.findFirst(html, getPattern(html, element)).group(2));
    }

    public static PyResult getMedia(String url, String html) throws Exception {
        return create(url, html).getMedia();
    }

    public static PyResult getMedia(String url, JSONObject parameters) throws Exception {

        return new JwplayerUtils(
            url,
            parameters
        ).getMedia();
    }

    public static RtmpLink getRtmpLink(String url, String html) throws Exception {
        return create(url, html).getRtmpLink();
    }

    public static RtmpLink getRtmpLink(String url, JSONObject parameters) throws Exception {

        return new JwplayerUtils(
                url,
                parameters
        ).getRtmpLink();
    }

    /**
     * Downloads the page with the given client and builds the RTMP link from its top-level setup
     * object.
     */
    public static RtmpLink getRtmpLink(WebClient client, String url) throws Exception {
        String html = client.get(url);
        return getRtmpLink(url, findParameters(html));
    }

    /**
     * Each entry goes through getMediaItem wrapped by Function.Util.safe, so an entry that throws
     * becomes null and withoutNulls drops it without failing the rest. A missing sources key
     * throws JSONException.
     */
    public void addMediaFromSources(PyResult result, JSONObject parameters) throws Exception {
        JSONArray sources = parameters.getJSONArray("sources");

        Stream
                .of(new JSONIterator(sources))
                .map(Function.Util.safe(this::getMediaItem))
                .withoutNulls()
                .forEach((Consumer<PyMedia>) result::add);
    }

    /**
     * Returns null for a missing or empty file. With trim set, a resolved link ending in .flv
     * loses that suffix, so .../clip.flv becomes .../clip, the form getRtmpLink uses for the
     * playpath.
     */
    public String getFile(JSONObject source, boolean trim) {
        String file = getString(source, "file");

        if (TextUtils.isEmpty(file)) {
            return null;
        }

        String link = URLUtils.resolve(url, file);

        if (trim) {
            if (link.endsWith(".flv")) {
                link = link.substring(0, link.length() - 4);
            }
        }

        return link;
    }

    /**
     * Only playlist entry 0 is used here, and other entries need getMedia(playlist, index).
     */
    public PyResult getMedia() throws Exception {
        JSONArray playlist = getPlaylist();

        if (playlist != null) {
            return getMedia(playlist, 0);
        }

        return getMediaFromObject(parameters);
    }

    public PyResult getMedia(JSONArray playlist, int index) throws Exception {
        // getJSONObject throws when the index is out of range or the entry is not an object.
        return getMediaFromObject(playlist.getJSONObject(index));
    }

    public PyResult getMediaFromObject(JSONObject parameters) throws Exception {
        PyResult result = new PyResult();

        if (parameters.has("sources")) {
            addMediaFromSources(result, parameters);
        } else {
            // Unlike the sources path, a failure here propagates to the caller.
            PyMedia media = getMediaItem(parameters);
            result.add(media);
        }

        return result;
    }

    /**
     * The streamer key wins whenever it exists, even with an empty value, and the method then
     * throws. The object's label becomes the name, with an empty string when it is absent, and its
     * first captions track is attached as a subtitle.
     */
    public PyMedia getMediaItem(JSONObject parameters) throws Exception {
        String paramName = parameters.has("streamer") ? "streamer" : "file";
        String value = getString(parameters, paramName);

        if (TextUtils.isEmpty(value)) {
            throw new Exception();
        }

        String link = URLUtils.resolve(url, value);
        // A resolved link starting with rtmp is replaced by the full RTMP link string built from
        // the same object.
        if (link.startsWith("rtmp")) link = getRtmpLink(parameters).toString();

        PyMedia media = new PyMedia();
        media.link = link;
        media.name = parameters.optString("label");
        media.url = url;

        String subtitles = getSubtitles(parameters);

        if (subtitles != null) {
            media.addTrack(subtitles, PyTrack.Type.SUBTITLE);
        }

        return media;
    }

    public JSONObject getParameters() {
        return parameters;
    }

    public JSONArray getPlaylist() {
        return parameters.optJSONArray("playlist");
    }

    public RtmpLink getRtmpLink() throws Exception {
        return getRtmpLink(parameters);
    }

    /**
     * When a streamer exists, it becomes the URL and the trimmed file becomes the playpath.
     * Otherwise the trimmed file itself is the URL. With neither present, the method throws.
     */
    public RtmpLink getRtmpLink(JSONObject source) throws Exception {
        RtmpLink l = new RtmpLink();

        String file = getFile(source, true);
        String swfUrl = getSwfUrl();
        String streamer = getStreamer(source);
        String token = getSecureToken();

        if (streamer != null) {
            l.setUrl(streamer)
                    .addParameter("playpath", file);
        } else if (file != null) {
            l.setUrl(file);
        } else {
            throw new Exception();
        }

        l.addParameter("pageUrl", url);
        l.addParameter("swfUrl", swfUrl);
        l.addParameter("token", token);

        return l.generateAppFromUrl();
    }

    /**
     * When the top level has an rtmp object, securetoken is read only from that object, with no
     * fallback to the top level.
     */
    public String getSecureToken() {
        String token;
        JSONObject rtmp = parameters.optJSONObject("rtmp");

        if (rtmp != null) {
            token = getString(rtmp, "securetoken");
        } else {
            token = getString(parameters, "securetoken");
        }

        return token;
    }

    public String getStreamer(JSONObject source) {
        return getString(source, "streamer");
    }

    /**
     * Returns the first track that has a file and whose kind is captions, compared without case,
     * resolved against the page URL. Other kinds are ignored.
     */
    public String getSubtitles(JSONObject source) {
        JSONArray tracks = getTypedValue(source, "tracks", JSONArray.class);

        if (tracks == null) return null;
        Iterator<JSONObject> iterator = new JSONIterator<>(tracks);

        while (iterator.hasNext()) {
            JSONObject item = iterator.next();

            String file = getString(item, "file");
            String kind = getString(item, "kind");

            if (file != null && "captions".equalsIgnoreCase(kind)) {
                return URLUtils.resolve(url, file);
            }
        }

        return null;
    }

    /**
     * optString gives an empty string when flashplayer is absent, which falls through to the
     * modes. The result can be null.
     */
    public String getSwfUrl() {
        String swfUrl = parameters.optString("flashplayer");

        if (TextUtils.isEmpty(swfUrl)) {
            swfUrl = getSwfUrlFromModes();
        }

        return swfUrl;
    }

    /**
     * Picks the first mode whose type is exactly flash, compared with case, and whose src is not
     * empty, then resolves that src against the page URL.
     */
    public String getSwfUrlFromModes() {
        JSONArray modes = parameters.optJSONArray("modes");
        if (modes == null) return null;
        Iterator<JSONObject> iterator = new JSONIterator(modes);

        while (iterator.hasNext()) {
            JSONObject mode = iterator.next();
            String src = getStringOrDefault(mode, "src", "");
            String type = getStringOrDefault(mode, "type", "");

            if (type.equals("flash") && !TextUtils.isEmpty(src)) {
                String swfUrl = URLUtils.resolve(url, src);
                return swfUrl;
            }
        }

        return null;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return parameters.toString();
    }
}
