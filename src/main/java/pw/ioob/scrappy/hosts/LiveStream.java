/*
 * Finds the HLS playlist for a Livestream URL. Short livestre.am links are first resolved through
 * their Location header. Then the page's m3u8_url value is tried; if that loader fails, a channel
 * playlist URL is built from the last path segment. Both loaders are wrapped so that a failure
 * yields null instead of an exception.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;
import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.regex.Pattern;

import okhttp3.Response;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.Json;

public class LiveStream extends BaseWebClientHost {

    /**
     * The page loader needs this instance's web client, so it is an instance field; the channel
     * loader makes no request.
     */
    private final Function<String, PyMedia> pageMediaLoader = Function.Util.safe((String url) -> pageMedia(url));
    private final Function<String, PyMedia> channelMediaLoader = Function.Util.safe((String url) -> channelMedia(url));



    public LiveStream() {
        super(DeviceUserAgent.get());
    }


    private static PyMedia applyLoader(String url, Function<String, PyMedia> loader) {
        return loader.apply(url);
    }

    private String resolveShortUrl(String url) throws Exception {
        if (!Regex.matches(Patterns.SHORT_URL, url)) {
            // Other URLs are returned unchanged without any request.
            return url;
        }

        return followRedirect(url);
    }

    private String followRedirect(String url) throws Exception {
        final Response response = webClient.getForResponse(url);
        final String location;
        try {
            // The response is closed in finally, so it is released even when reading the header
            // throws.
            location = response.header("Location");
        } finally {
            response.close();
        }

        // An absent or empty Location keeps the original URL.
        return !TextUtils.isEmpty(location) ? location : url;
    }

    private static PyMedia channelMedia(String url) throws Throwable {
        final PyMedia media = new PyMedia();
        final Uri uri = Uri.parse(url);
        final String seg = uri.getLastPathSegment();
        final String path = String.format("http://x%sx.api.channel.livestream.com/3.0/playlist.m3u8", seg);

        media.link = path;
        media.url = url;

        return media;
    }

    private PyMedia pageMedia(String url) throws Throwable {
        final PyMedia media = new PyMedia();
        final String html = webClient.get(url);

        media.link = Json.findParameter("m3u8_url", html);
        media.url = url;

        return media;
    }


    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL, Patterns.ORIGINAL_URL, Patterns.SHORT_URL);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        // Both loaders receive the resolved URL rather than the short one; if both return null,
        // get() on the empty result throws NoSuchElementException.
        final String resolvedUrl = resolveShortUrl(url);

        // The page's m3u8 link first, the channel playlist otherwise
        return PyResult.create(Stream
                .of(pageMediaLoader, channelMediaLoader)
                .map(loader -> applyLoader(resolvedUrl, loader))
                .withoutNulls().findFirst().get());
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://livestream\\.com/accounts/.+");
        public static final Pattern EMBED_URL = Pattern.compile("https?://cdn\\.livestream\\.com/embed/");
        public static final Pattern ORIGINAL_URL = Pattern.compile("https?://original\\.livestream\\.com/.+");
        public static final Pattern SHORT_URL = Pattern.compile("https?://livestre.am/.+");
    }

}
