/*
 * Supplies the host names and page URL rewriting that BaseMipsHlsHost relies on. A URL without
 * "embedplayer" is rewritten to the player page for its id, and any URL containing "embedplayer"
 * is kept as it is.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHlsHost;
import pw.ioob.scrappy.regex.Regex;

public class Zenex extends BaseMipsHlsHost {

    @Override
    protected String getHost() {
        return "www.zenex.tv";
    }

    @Override
    protected String getServerHostName() {
        return "www.zenexpublisher.com";
    }

    @Override
    protected String resolvePageUrl(String url) throws Exception {
        // Example: a URL whose first path segment is abc becomes /hembedplayer/abc/1/500/400 on
        // the player host.
        if (!url.contains("embedplayer")) {
            String videoId = getVideoId(url);
            url = String.format("http://www.zenexplayer.com/hembedplayer/%s/1/500/400", videoId);
        }

        return url;
    }

    private String getVideoId(String url) throws Exception {
        // The index is 1 for embedplayer URLs and 0 otherwise; a path with too few segments makes
        // get throw.
        return Uri.parse(url).getPathSegments().get(url.contains("embedplayer") ? 1 : 0);
    }

    public static boolean isValid(String url) {
        return Regex.matches(ZenexPatterns.URL, url);
    }


    static class ZenexPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)(zenex\\.tv|zenexplayer\\.com)/.+");
    }

}
