/*
 * Supplies the Zony site name, the CDN host name and the page to load to a shared base class that
 * does the loading. Any URL that is not already an embed player URL is rewritten to the embed
 * player path, built from its last path segment.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHlsHost;
import pw.ioob.scrappy.regex.Regex;

public class Zony extends BaseMipsHlsHost {

    @Override
    protected String getHost() {
        return "www.zony.tv";
    }

    @Override
    protected String getServerHostName() {
        return "cdn.pubzony.com";
    }

    @Override
    protected String resolvePageUrl(String url) throws Exception {
        String iframeUrl = url;

        if (!Regex.matches(url, ZonyPatterns.EMBED_URL)) {
            // The trailing number segments are fixed; only the last segment of the original path
            // is carried over.
            iframeUrl = String.format("http://www.zony.tv/hembedplayer/%s/1/500/400",
                    getLastSegment(url));
        }

        return iframeUrl;
    }

    private String getLastSegment(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    public static boolean isValid(String url) {
        return Regex.matches(ZonyPatterns.URL, url);
    }

    static class ZonyPatterns {

        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)zony\\.tv/.*?embedplayer/.+");
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)zony\\.tv/.+");
    }
}
