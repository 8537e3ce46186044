/*
 * Builds the embed address from the last path segment of either an embed or a live URL and fetches
 * it with a referer. It then unpacks the page's packed script with Packed2 and reads the "source"
 * parameter as the single media link.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Json;
import pw.ioob.scrappy.utils.Packed2;

public class WhoStreams extends BaseWebClientHost {

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        String videoId = getVideoId(url);
        String embedUrl = String.format("https://whostreams.net/embed/%s", videoId);

        // When the caller gives no referer, the live page for the same id is sent instead, e.g. id
        // abc gives /live/abc.
        if (TextUtils.isEmpty(referer)) {
            referer = String.format("https://whostreams.net/live/%s", videoId);
        }

        webClient.addHeader("Referer", referer);

        String html = webClient.get(embedUrl);
        // The link is searched for in the unpacked text, so decoding must come before
        // findParameter.
        html = Packed2.decode(html);

        PyMedia media = new PyMedia();
        media.link = Json.findParameter("source", html);
        media.url = embedUrl;

        return PyResult.create(media);
    }

    private String getVideoId(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return Regex.matches(WhoStreamsPatterns.URL, url);
    }


    static class WhoStreamsPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)whostreams\\.net/(embed|live)/.+");
    }

}
