/*
 * Turns a page or embed link into the embed page URL and fetches it with a device user agent. It
 * unpacks the page's packed script with Packed2 and reads the jwplayer parameters. The link comes
 * from the file parameter or, failing that, from the first html5 entry in modes, and any failure
 * along the way throws.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.utils.Packed2;

public class Streamin extends BaseWebClientHost {

    static class StreaminPatterns {
        /**
         * Plain http only, and this pattern has no suffix, so a path after the id does not match.
         */
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)streamin\\.to/([0-9a-zA-Z]+)");
        public static final Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)streamin\\.to/embed\\-([0-9a-zA-Z]+)(.*)\\.html");
    }

    public Streamin() {
        super(DeviceUserAgent.get());
    }

    /**
     * Tries the page pattern, then the embed pattern, and returns group 3, the id, from whichever
     * matches; it throws when neither does.
     */
    private String getVideoId(String url) throws Exception {

        Matcher matcher = StreaminPatterns.URL.matcher(url);

        if (matcher.matches()) {
            return matcher.group(3);
        } else {
            matcher = StreaminPatterns.EMBED_URL.matcher(url);

            if (matcher.matches()) {
                return matcher.group(3);
            } else {
                throw new Exception();
            }

        }

    }

    /**
     * A non-empty top-level file wins; otherwise modes is scanned in order. A missing modes array
     * makes getJSONArray throw.
     */
    private String findSource(JSONObject params) throws Exception {

        String source = params.optString("file");

        if (!TextUtils.isEmpty(source)) {
            return source;
        }

        final JSONArray modes = params.getJSONArray("modes");
        final JSONIterator iterator = new JSONIterator<>(modes);

        while (iterator.hasNext()) {
            JSONObject object = (JSONObject) iterator.next();

            // The empty default keeps entries without a type from matching, and the html5
            // comparison ignores case.
            if (object.optString("type", "").equalsIgnoreCase("html5")) {
                return object.getJSONObject("config").getString("file");
            }

        }

        // Reached when no mode entry has type html5.
        throw new Exception();

    }

    public static boolean isValid(String url) {
        return Regex.matches(url,
                StreaminPatterns.URL,
                StreaminPatterns.EMBED_URL);
    }

    @Override
    public PyResult onLoadMedia(String url, String referrer) throws Exception {
        final PyMedia media = new PyMedia();

        if (!Regex.matches(StreaminPatterns.EMBED_URL, url)) {
            url = String.format("http://streamin.to/embed-%s-640x360.html", getVideoId(url));
        }

        media.link = findSource(JwplayerUtils.findParameters(Packed2.decode(webClient.get(url))));
        // media.url keeps the embed URL, not the link the caller passed in.
        media.url = url;

        return PyResult.create(media);
    }

}
