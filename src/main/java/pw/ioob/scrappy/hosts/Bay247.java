/*
 * Adapts the Mips base to 247bay. It accepts page and embed-player URLs and rewrites page URLs
 * into the embed-player form. It also supplies the host, the server host name and the RTMP URL
 * template.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHost;
import pw.ioob.scrappy.regex.Regex;

public class Bay247 extends BaseMipsHost {

    static class Patterns {
        /**
         * Group 3 is the first path segment, taken as the player id.
         */
        public final static Pattern URL = Pattern.compile("http://((www\\.)*)247bay\\.tv/([a-zA-Z0-9-_]+)");
        public final static Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)247bay\\.tv/embedplayer/([^/]+)(.*)");
    }

    /**
     * The embed pattern is tried first because the page pattern would also match an embed URL and
     * capture "embedplayer" as the id.
     */
    private String extractPlayerId(String url) throws Exception {
        Matcher matcher;
        matcher = Patterns.EMBED_URL.matcher(url);

        if (matcher.find()) {
            return matcher.group(3);
        }

        matcher = Patterns.URL.matcher(url);

        if (matcher.find()) {
            return matcher.group(3);
        }

        // Thrown when neither pattern matches.
        throw new Exception();
    }


    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url) || Regex.matches(Patterns.EMBED_URL, url);
    }


    @Override
    protected String getHost() {
        return "www.247bay.tv";
    }

    @Override
    protected String buildRtmpUrl(String id) {
        return String.format("rtmp://%s/stream", id);
    }

    @Override
    protected String resolvePageUrl(String url) throws Exception {
        if (!Regex.matches(Patterns.EMBED_URL, url)) {
            url = String.format("http://www.247bay.tv/embedplayer/%s/2/500/400", extractPlayerId(url));
        }
        return url;
    }

    @Override
    protected String getServerHostName() {
        return "www.publish247.xyz";
    }
}
