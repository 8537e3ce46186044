/*
 * Resolves a share URL into playable links by posting the URL's last path segment to the host's
 * serving API. Every entry of the returned "qualities" object becomes one media item named after
 * its key. getVideoId feeds the API address, createMedia builds each item, and the stream collects
 * the items into the result.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class Vevio extends BaseWebClientHost {

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        String videoId = getVideoId(url);
        // The id is the last path segment, so a URL ending in /abc123 posts to the serve endpoint
        // for abc123; query parameters are not part of the path.
        String formUrl = String.format("https://vev.io/api/serve/video/%s", videoId);

        webClient.addHeader("Referer", url);

        String response = webClient.post(formUrl);
        JSONObject root = new JSONObject(response);
        // getJSONObject throws when "qualities" is missing or is not an object, so such a response
        // fails the whole load rather than giving an empty result.
        JSONObject qualities = root.getJSONObject("qualities");

        // Qualities that fail to parse are mapped to null and dropped
        List<PyMedia> mediaList = Stream.of(qualities.keys())
                .map(Function.Util.safe(q -> createMedia(url, qualities, q)))
                .withoutNulls()
                .toList();

        return new PyResult(mediaList);
    }

    private PyMedia createMedia(String url, JSONObject qualities, String quality) throws Exception {
        PyMedia media = new PyMedia();
        media.link = qualities.getString(quality);
        // The key itself becomes the display name, e.g. a key "720p" yields a media named 720p
        // whose link is that key's value.
        media.name = quality;
        media.url = url;
        return media;
    }

    private String getVideoId(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, VevioPatterns.URL);
    }


    static class VevioPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)vev.io/([0-9a-z]+).*");
    }

}
