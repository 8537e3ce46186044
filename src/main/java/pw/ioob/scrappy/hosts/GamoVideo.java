/*
 * Resolves gamovideo videos using a Windows Firefox user agent with a version from 62 to 64. For
 * an embed URL with no referer, it uses the plain page URL for the same id as referer. It then
 * fetches and unpacks the page and extracts JW Player media. It keeps only HTTP media, adds
 * referer and user agent headers to each and removes duplicates.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyMediaList;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.models.bases.BaseUriObject;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.models.Platform;
import pw.ioob.scrappy.ua.modules.Firefox;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.utils.Packed2;

public class GamoVideo extends BaseWebClientHost {

    static class Patterns {
        public final static Pattern URL = Pattern.compile("http://((www\\.)*)gamovideo\\.com/([0-9a-zA-Z]+)");
        public final static Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)gamovideo\\.com/embed-([0-9a-zA-Z]+).*\\.html");
    }

    public GamoVideo() {
        // Generated once per instance; the same string is later sent in each media's User-Agent
        // header.
        super(new Firefox()
                .addPlatform(Platform.WINDOWS)
                .maxVersion(64)
                .minVersion(62)
                .generate());
    }

    private PyMedia addHeaders(PyMedia media) {
        media.addHeader("Referer", media.url);
        media.addHeader("User-Agent", userAgent);
        return media;
    }

    /**
     * Returns the plain page URL for the id, or null when no id can be found.
     */
    private String buildEmbedUrl(String url) {
        String id = extractId(url);

        if (TextUtils.isEmpty(id)) {
            return null;
        }

        return String.format("http://gamovideo.com/%s", id);
    }

    private String extractId(String url) {
        // The embed pattern goes first, since the page pattern would stop at the dash and return
        // "embed" as the id.
        Matcher matcher = Regex.findFirstOrNull(url, Patterns.EMBED_URL, Patterns.URL);

        if (matcher != null) {
            return matcher.group(3);
        }

        // Falls back to the last path segment when neither pattern matches.
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        if (Regex.matches(Patterns.EMBED_URL, url) && TextUtils.isEmpty(referer)) {
            referer = buildEmbedUrl(url);
        }

        webClient.addHeader("Referer", referer);

        String data = webClient.get(url);
        data = Packed2.decode(data);

        PyResult result = JwplayerUtils.getMedia(url, data);
        PyMediaList mediaList = result.getMediaList();

        // Drops non-HTTP entries, adds headers to the survivors in place and removes duplicates as
        // judged by PyMedia equality, then replaces the list contents.
        mediaList.set(Stream.of(mediaList)
                .filter((Predicate<PyMedia>) BaseUriObject::isHttp)
                .map((Function<PyMedia, PyMedia>) this::addHeaders)
                .distinct());
        return result;
    }
}
