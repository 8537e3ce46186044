/*
 * Fetches the player config JSON for the numeric id. It then walks request.files by codec, and
 * within each codec by quality, in a fixed order. It adds one media item per entry that has a url
 * and a height. CODECS and QUALITIES decide both which keys are read and the order of the results.
 * Missing keys are skipped, and entries that fail to build are dropped.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class Vimeo extends BaseWebClientHost {

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyResult mediaResult = new PyResult();

        // The id is the last path segment, which works for both the plain and the player URL
        // forms; e.g. /video/12345 gives 12345.
        String embedUrl = String.format("http://player.vimeo.com/video/%s/config?autoplay=0&byline=0&bypass_privacy=1&context=clip.main&default_to_hd=1&portrait=0&title=0", getVideoId(url));
        String json = webClient.get(embedUrl);
        JSONObject root = new JSONObject(json);
        // A missing "request" or "files" object makes getJSONObject throw, so the load fails
        // rather than returning an empty result.
        JSONObject request = root.getJSONObject("request");
        JSONObject files = request.getJSONObject("files");

        // Results come out codec by codec, so every h264 quality follows all vp6 and vp8 qualities
        // that are present.
        for (String codec : CODECS) {
            if (!files.has(codec)) {
                continue;
            }

            JSONObject objects = files.getJSONObject(codec);

            for (String quality : QUALITIES) {
                if (!objects.has(quality)) {
                    continue;
                }

                JSONObject object = objects.getJSONObject(quality);

                PyMedia media;

                // An entry without a "url" string or a numeric "height" throws in buildMedia and
                // is skipped, so one bad entry does not fail the whole load.
                try {
                    media = buildMedia(object, codec, url);
                } catch (Exception ignored) {
                    continue;
                }

                mediaResult.add(media);
            }
        }

        return mediaResult;
    }

    private PyMedia buildMedia(JSONObject object, String format, String url) throws Exception {
        PyMedia media = new PyMedia();
        media.link = object.getString("url");
        // Example: height 720 under h264 gives the name "720p (h264)".
        media.name = object.getInt("height") + "p (" + format + ")";
        media.url = url;
        return media;
    }

    private String getVideoId(String url) throws Exception {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return Regex.matches(VimeoPatterns.URL, url) || Regex.matches(VimeoPatterns.EMBED_URL, url);
    }

    /**
     * The order sets the order of the results, and any codec or quality key not listed here is
     * ignored.
     */
    private final static List<String> CODECS = Arrays.asList("vp6", "vp8", "h264");
    private final static List<String> QUALITIES = Arrays.asList("hd", "sd", "mobile", "other");


    static class VimeoPatterns {
        public static final Pattern URL = Pattern.compile("http(s)?://((www\\.)*)vimeo\\.com/([0-9]+)");
        public static final Pattern EMBED_URL = Pattern.compile("http(s)?://player.vimeo\\.com/video/([0-9]+)");
    }

}
