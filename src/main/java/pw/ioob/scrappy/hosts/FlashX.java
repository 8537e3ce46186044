/*
 * Resolves flashx videos in three steps. It requests embed.php with the id and reads the URL of
 * the request behind the response to get the embed URL and its c parameter. It fetches the
 * playvideo page with that embed URL as referer and unpacks it. It then parses the argument of
 * updateSrc(...) as a JSON array of sources, each becoming a media with referer and user agent
 * headers.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Packed;

public class FlashX extends BaseWebClientHost {

    static class Patterns {
        /**
         * The video/ prefix is optional; group 4 is the id.
         */
        public final static Pattern URL = Pattern.compile("https?://((www\\.)*)flashx\\.(pw|tv|ws)/(?:video/)?([0-9a-zA-Z]+).*");
        public final static Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)flashx\\.(pw|tv|ws)/embed\\-([0-9a-zA-Z]+).*\\.html");
        /**
         * DOTALL lets the argument span lines; the lazy match ends at the first closing
         * parenthesis.
         */
        public final static Pattern SOURCES = Pattern.compile("updateSrc\\((.+?)\\)", Pattern.DOTALL);
    }

    private PyMedia parseSource(String url, JSONObject json) throws Exception {
        PyMedia media = new PyMedia();
        // res is optional, e.g. 720 gives the name "720p"; without it the name stays null.
        String resolution = json.optString("res", null);
        String name = resolution != null ? resolution + "p" : resolution;

        media.link = json.getString("src");
        media.name = name;
        media.url = url;

        media.addHeader("Referer", url);
        media.addHeader("User-Agent", userAgent);
        return media;
    }

    private String fetchEmbedUrl(String url) throws Exception {
        url = String.format("https://www.flashx.ws/embed.php?c=%s", extractId(url));
        // Takes the URL of the request behind the response, which can differ from the one sent
        // when the server redirects.
        return webClient.getForResponse(url).request().url().toString();
    }

    private String extractId(String url) throws Exception {
        // The embed pattern is tried before the page pattern; both keep the id in group 4.
        return Regex.findFirst(url, Patterns.EMBED_URL, Patterns.URL).group(4);
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    public PyResult onLoadMedia(String url, String host) throws Exception {
        final String embedUrl = fetchEmbedUrl(url);
        final Uri embedUri = Uri.parse(embedUrl);
        final String id = embedUri.getQueryParameter("c");

        // Without the c parameter there is no id for the playvideo URL, so loading fails.
        if (TextUtils.isEmpty(id)) {
            throw new Exception();
        }

        final String newUrl = String.format("https://www.flashx.ws/playvideo-%s.html?playvid", id);
        // Set on the shared client, so the referer also applies to later requests from it.
        webClient.addHeader("Referer", embedUrl);

        String data = webClient.get(newUrl);
        data = Packed.decode(data);

        Matcher matcher = Regex.findFirst(Patterns.SOURCES, data);
        JSONArray sources = new JSONArray(matcher.group(1));

        // Sources that fail to parse are dropped rather than failing the whole result.
        return new PyResult(Stream.of(new JSONIterator<JSONObject>(sources))
                .map(Function.Util.safe((source -> parseSource(newUrl, source))))
                .withoutNulls()
                .toList());
    }
}
