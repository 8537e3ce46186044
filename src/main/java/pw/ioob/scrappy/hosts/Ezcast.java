/*
 * Adapts the Mips HLS base to ezcast. Embed-player URLs on either domain pass through, and other
 * URLs are rewritten to the embedezcast hembedplayer page. It also supplies the host and the
 * server host name.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHlsHost;
import pw.ioob.scrappy.regex.Regex;

public class Ezcast extends BaseMipsHlsHost {

    static class Patterns {
        public final static Pattern URL = Pattern.compile("https?://((www\\.)*)(ezcast\\.tv|embedezcast\\.com)/([^/]+)(.*)");
        /**
         * The lazy prefix lets paths such as /hembedplayer/ match; group 4 is the channel id.
         */
        public final static Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)(ezcast\\.tv|embedezcast\\.com)/.*?embedplayer/([^/]+)(.*)");
    }

    /**
     * The embed pattern goes first, otherwise the page pattern would capture "hembedplayer" as the
     * id.
     */
    private String extractId(String url) throws Exception {
        return Regex.findFirst(url, Patterns.EMBED_URL, Patterns.URL).group(4);
    }

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url) || Regex.matches(Patterns.EMBED_URL, url);
    }

    @Override
    protected String getHost() {
        return "www.ezcast.tv";
    }

    @Override
    protected String resolvePageUrl(String url) throws Exception {
        if (Regex.matches(Patterns.EMBED_URL, url)) {
            return url;
        }

        return String.format("http://www.embedezcast.com/hembedplayer/%s/1/500/400", extractId(url));
    }

    @Override
    protected String getServerHostName() {
        return "cdn.pubezcast.com";
    }
}
