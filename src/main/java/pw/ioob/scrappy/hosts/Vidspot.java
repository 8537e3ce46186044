/*
 * Turns an accepted address into the host's builtin player page, fetches that page with a referer,
 * and leaves media extraction to JwplayerUtils. Embed URLs are fetched as they are. Other URLs go
 * through getVideoId, which reads the id from the URL. When no known pattern matches the URL,
 * getVideoId fetches the page and looks for a builtin link in its HTML.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JwplayerUtils;

public class Vidspot extends BaseWebClientHost {

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        String newUrl;
        String newReferer;

        // A non-embed URL is fetched as builtin-<id>.html with the original URL as referer, e.g.
        // /abc123 becomes builtin-abc123.html referred by /abc123; embed URLs keep the caller's
        // referer.
        if (!Regex.matches(VidspotPatterns.EMBED_URL, url)) {
            String videoId = getVideoId(url);

            newUrl = String.format("http://vidspot.net/builtin-%s.html", videoId);
            newReferer = url;
        } else {
            newUrl = url;
            newReferer = referer;
        }

        webClient.addHeader("Referer", newReferer);

        String html = webClient.get(newUrl);

        return JwplayerUtils.getMedia(newUrl, html);
    }

    private String getVideoId(String url) throws Exception {
        // All three patterns put the id in group 4, so any of them can supply it; when none
        // matches, the id is looked up in the page HTML instead.
        Matcher matcher = Regex.findFirstOrNull(url, VidspotPatterns.EMBED_URL, VidspotPatterns.BUILTIN_URL, VidspotPatterns.URL);

        if (matcher == null) {
            return findBuiltinId(url);
        }

        return matcher.group(4);
    }

    private String findBuiltinId(String url) throws Exception {
        // This costs an extra request: the original page is fetched before the Referer for the
        // builtin page has been added.
        String html = webClient.get(url);
        Matcher matcher = Regex.findFirst(VidspotPatterns.BUILTIN_URL, html);
        return matcher.group(4);
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, VidspotPatterns.URL, VidspotPatterns.BUILTIN_URL, VidspotPatterns.EMBED_URL, VidspotPatterns.PAGE_URL);
    }


    static class VidspotPatterns {
        /**
         * Group 1 is the optional "s" and groups 2 and 3 are the www prefix, so the id is group 4
         * in every pattern here.
         */
        public static final Pattern URL = Pattern.compile("http(s?)://((www\\.)*)vidspot\\.net/([0-9a-zA-Z]+)");
        public static final Pattern BUILTIN_URL = Pattern.compile("http(s?)://((www\\.)*)vidspot\\.net/builtin\\-([0-9a-zA-Z]+)\\.html");
        public static final Pattern EMBED_URL = Pattern.compile("http(s?)://((www\\.)*)vidspot\\.net/embed\\-([0-9a-zA-Z]+)(.*)\\.html");
        public static final Pattern PAGE_URL = Pattern.compile("http(s?)://((www\\.)*)vidspot\\.net/.+/v\\-([0-9a-zA-Z]+)");
    }
 
}
