/*
 * Supplies the P3G settings for the Mips base host: the site and server host names, plus page URLs
 * rewritten to the embedplayer form.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHost;
import pw.ioob.scrappy.regex.Regex;

public class P3G extends BaseMipsHost {
    private String extractId(String url) throws Exception {
        return Regex.findFirst(url, P3GPatterns.EMBED_URL, P3GPatterns.URL).group(3);
    }

    public static boolean isValid(String url) {
        return Regex.matches(P3GPatterns.URL, url)
                || Regex.matches(P3GPatterns.EMBED_URL, url);
    }

    @Override
    protected String getHost() {
        return "www.p3g.tv";
    }

    @Override
    protected String resolvePageUrl(String pageUrl) throws Exception {
        if (Regex.matches(P3GPatterns.EMBED_URL, pageUrl))
            return pageUrl;

        String videoId = extractId(pageUrl);
        return String.format("http://www.p3g.tv/embedplayer/%s/1/500/400", videoId);
    }

    @Override
    protected String getServerHostName() {
        return "www.p3gpublish.com";
    }

    static class P3GPatterns {
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)p3g.tv/([a-zA-Z0-9-_]+)");
        /**
         * Group 3 stops at the next slash, and group 4 takes the rest of the path.
         */
        public static final Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)p3g.tv/embedplayer/([^/]+)(.*)");
    }
}
