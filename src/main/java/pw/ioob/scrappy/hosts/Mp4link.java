/*
 * Matches any path on my.mp4link.com, fetches the page with a device user agent and has
 * JwplayerUtils extract the media from the page HTML.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.JwplayerUtils;

public class Mp4link extends BaseWebClientHost {
    public Mp4link() {
        super(DeviceUserAgent.get());
    }

    public static boolean isValid(String url) {
        return Regex.matches(Mp4linkPatterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String userAgent) throws Exception {
        return JwplayerUtils.getMedia(url, webClient.get(url));
    }

    static class Mp4linkPatterns {
        /**
         * The optional group allows both http and https, and .+ needs at least one path character.
         */
        static final Pattern URL = Pattern.compile("http(s)?://my\\.mp4link\\.com/.+");
    }
}
