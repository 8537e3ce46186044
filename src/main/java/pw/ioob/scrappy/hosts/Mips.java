/*
 * Maps Mips channel URLs to the hembedplayer page and supplies the player host and CDN host name
 * that BaseMipsHlsHost uses.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHlsHost;
import pw.ioob.scrappy.regex.Regex;

public class Mips extends BaseMipsHlsHost {

    private String extractId(String url) throws Exception {
        final Matcher matcher = Regex.findFirst(url, Patterns.EMBED_URL, Patterns.URL);
        // Group 5 is the id in both patterns: the first path segment in the main URL, and the part
        // after embedplayer/ in the embed URL.
        return matcher.group(5);
    }


    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    protected String getHost() {
        return "www.mipsplayer.net";
    }

    @Override
    protected String resolvePageUrl(String url) throws Exception {
        if (!Regex.matches(Patterns.EMBED_URL, url)) {
            final String videoId = extractId(url);
            final String embedUrl = "http://www.mipsplayer.com/hembedplayer/%s/1/500/400";

            return String.format(embedUrl, videoId);
        }

        return url;
    }

    @Override
    protected String getServerHostName() {
        return "cdn.mipspublisher.com";
    }


    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)(mips|mipsplayer)\\.(com|net|tv)/([a-zA-Z0-9-_]+)");
        /**
         * The .*? before embedplayer admits prefixes such as hembedplayer.
         */
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)(mips|mipsplayer)\\.(com|net|tv)/.*?embedplayer/([^/]+)(.*)");
    }

}
