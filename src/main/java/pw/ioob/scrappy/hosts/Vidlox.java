/*
 * Fetches the page with the caller's referer, reads the JSON array that follows "sources:" in its
 * script, and makes one media item per entry, named by the link's file extension. When at least
 * one link was found, it also replays the page's $.get call from a separate client. Failures of
 * that call are swallowed, so the result never depends on it.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Callable;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.WebClient;

public class Vidlox extends BaseWebClientHost {

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        webClient.addHeader("Referer", referer);

        String html = webClient.get(url);
        Matcher matcher = Regex.findFirst(VidloxPatterns.SOURCES, html);
        // The lazy capture ends at the first "]" and "." does not cross line breaks, so the array
        // must sit on one line with no nested brackets; otherwise JSONArray receives a cut-off
        // fragment.
        JSONArray array = new JSONArray(matcher.group(1));

        List<PyMedia> mediaList = Stream.of(new JSONIterator<String>(array))
                .map((Function<String, PyMedia>) link -> toMedia(url, link))
                .toList();

        // The view request is sent only when sources were found, so a page with an empty array
        // causes no extra request.
        if (!mediaList.isEmpty()) {
            requestView(url, html);
        }

        return new PyResult(mediaList);
    }

    private PyMedia toMedia(String url, String link) {
        return loadMedia(url, link);
    }

    // Sends the page's view request, ignoring any failure
    private void requestView(String url, String html) {
        Matcher matcher = VidloxPatterns.VIEW_URL.matcher(html);

        if (!matcher.find()) {
            return;
        }

        // The captured path may be relative, so it is resolved against the page URL.
        String formUrl = URLUtils.resolve(url, matcher.group(1));

        // A new client is built instead of reusing the field, so the Referer and X-Requested-With
        // headers added here stay off the client used for the page.
        WebClient webClient = new WebClient(userAgent);
        webClient.addHeader("Referer", url);
        webClient.addHeader("X-Requested-With", "XMLHttpRequest");

        Callable.call(() -> fetch(webClient, formUrl));
    }

    private void fetch(WebClient client, String url) throws Exception {
        client.get(url);
    }

    private PyMedia loadMedia(String url, String link) {
        PyMedia media = new PyMedia();
        media.link = link;
        media.url = url;

        // When URLUtils finds an extension such as mp4, the name becomes MP4; with no extension
        // the name stays unset.
        String extension = URLUtils.getExtension(link);

        if (!TextUtils.isEmpty(extension)) {
            media.name = extension.toUpperCase();
        }

        return media;
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, VidloxPatterns.URL);
    }


    static class VidloxPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)vidlox\\.tv/.+");
        public static final Pattern SOURCES = Pattern.compile("sources\\s*:\\s*(\\[.+?\\])");
        /**
         * The capture is the first $.get argument: it may open with ' or ", but it runs only up to
         * the next double quote.
         */
        public static final Pattern VIEW_URL = Pattern.compile("\\$\\.get\\(['|\"](.+?)\"");
    }

}
