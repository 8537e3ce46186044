/*
 * Loads an embed page with a device user agent and parses the JSON object assigned to sprutoData
 * in its script. Each entry of the first playlist item's "video" array becomes a media item. Each
 * item carries the playlist title as filename, plus the cookie, referer and user agent needed to
 * replay the request. These come from the same client that fetched the page.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;

public class Vimple extends BaseWebClientHost {

    public Vimple() {
        super(DeviceUserAgent.get());
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyResult mediaResult = new PyResult();

        String html = webClient.get(url);

        // Greedy and with DOTALL, the capture runs across lines from the first "{" after
        // sprutoData to the page's last "}".
        Matcher matcher = Regex.findFirst(VimplePatterns.PARAMS, html);
        JSONObject root = new JSONObject(matcher.group(1));
        // Only the first playlist entry is used; an empty playlist makes getJSONObject(0) throw
        // and fails the load.
        JSONObject playlist = root.getJSONArray("playlist").getJSONObject(0);
        JSONArray array = playlist.getJSONArray("video");
        // With a null fallback, filename stays null when the playlist has no title.
        String filename = playlist.optString("title", null);

        for (int i = 0; i < array.length(); i++) {
            PyMedia media;

            try {
                // An entry without a url string is skipped rather than failing the whole list.
                media = buildMedia(url, array, i);
            } catch (Exception ignored) {
                continue;
            }

            media.filename = filename;

            mediaResult.add(media);
        }

        return mediaResult;
    }

    private PyMedia buildMedia(String url, JSONArray array, int index) throws Exception {
        PyMedia media = new PyMedia();
        media.link = array.getJSONObject(index).getString("url");
        media.url = url;
        // The cookie is read after the page fetch, so it holds whatever the client stored for this
        // URL during that request.
        media.addHeader("Cookie", webClient.getCookie(url));
        media.addHeader("Referer", url);
        media.addHeader("User-Agent", userAgent);
        return media;
    }

    public static boolean isValid(String url) {
        return Regex.matches(VimplePatterns.EMBED_URL, url);
    }


    static class VimplePatterns {
        public static final Pattern EMBED_URL = Pattern.compile("http://player\\.vimple\\.ru/iframe/.+");
        public static final Pattern PARAMS = Pattern.compile("sprutoData\\s*:\\s*(\\{.+\\})", Pattern.DOTALL);
    }

}
