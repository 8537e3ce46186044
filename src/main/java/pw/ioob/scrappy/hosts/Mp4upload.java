/*
 * Turns an mp4upload page or embed URL into media links. The URL is first rewritten to the embed
 * page, and the fetched HTML is passed through Packed2.decode. The argument of the first .src(...)
 * call is then parsed as a JSON array. Each array object's src becomes one media whose page is the
 * embed URL; objects that fail to convert are dropped, so the result may be empty.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Packed2;

public class Mp4upload extends BaseWebClientHost {
    private PyMedia buildMedia(String url, JSONObject media) throws Exception {
        PyMedia request = new PyMedia();
        request.link = media.getString("src");
        request.url = url;

        return request;
    }

    private String toEmbedUrl(String url) throws Exception {
        if (Regex.matches(Mp4uploadPatterns.EMBED_URL, url))
            return url;

        String videoId = getVideoId(url);
        return String.format("https://www.mp4upload.com/embed-%s.html", videoId);
    }

    private PyMedia resolveMedia(String url, JSONObject href) throws Throwable {
        return buildMedia(url, href);
    }

    private String getVideoId(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return Regex.matches(Mp4uploadPatterns.URL, url)
                || Regex.matches(Mp4uploadPatterns.EMBED_URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String userAgent) throws Exception {
        String embedUrl = toEmbedUrl(url);

        String response = Packed2.decode(webClient.get(embedUrl));
        // The non-greedy capture ends at the first closing parenthesis after .src(.
        Matcher matcher = Regex.findFirst(Mp4uploadPatterns.SOURCE, response);

        JSONArray media = new JSONArray(matcher.group(1));
        // Function.Util.safe makes the mapper return null instead of throwing, and withoutNulls
        // removes those, so an object without src is skipped rather than failing the whole load.
        List<PyMedia> medias = Stream.of(new JSONIterator<JSONObject>(media))
                .map(Function.Util.safe(href -> resolveMedia(embedUrl, href))).withoutNulls()
                .toList();

        return new PyResult(medias);
    }

    static class Mp4uploadPatterns {
        /**
         * URL needs the id to be the whole rest of the path, in lowercase letters and digits;
         * EMBED_URL allows any suffix after embed-id.
         */
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)mp4upload\\.com/([0-9a-z]+)");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)mp4upload\\.com/embed-([0-9a-z]+).*");
        public static final Pattern SOURCE = Pattern.compile("\\.src\\((.+?)\\)");
    }
}
