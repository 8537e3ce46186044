/*
 * Maps page links to an embed player URL and gives the mips base class the host and server names
 * it uses to do the loading.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHost;
import pw.ioob.scrappy.regex.Regex;

public class Ucaster extends BaseMipsHost {

    static class UcasterPatterns {

        /**
         * Group 4 is the first path segment, so an embedplayer link also matches here with group 4
         * equal to embedplayer.
         */
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)(ucaster\\.eu|embeducaster\\.com)/([^/]+)(.*)");
        public static final Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)(ucaster\\.eu|embeducaster\\.com)/embedplayer/([^/]+)(.*)");

    }

    /**
     * EMBED_URL is checked first because URL also matches embed links and would return embedplayer
     * as the id; throws when neither pattern matches.
     */
    private String extractId(String url) throws Exception {
        Matcher matcher;

        matcher = UcasterPatterns.EMBED_URL.matcher(url);

        if (matcher.matches()) {
            return matcher.group(4);
        }

        matcher = UcasterPatterns.URL.matcher(url);

        if (matcher.matches()) {
            return matcher.group(4);
        }

        throw new Exception();
    }

    public static boolean isValid(String url) {
        return Regex.matches(UcasterPatterns.URL, url) ||
                Regex.matches(UcasterPatterns.EMBED_URL, url);
    }

    @Override protected String getHost() {
        return "www.ucaster.eu";
    }

    @Override protected String getServerHostName() {
        return "www.pubucaster.com";
    }

    @Override protected String resolvePageUrl(String url) throws Exception {
        return !Regex.matches(UcasterPatterns.EMBED_URL, url)
                ? String.format("http://www.embeducaster.com/embedplayer/%s/1/500/400", extractId(url))
                : url;
    }
}
