/*
 * Normalizes any page link to the embed URL, fetches it, unpacks its packed script with Packed2
 * and passes the result to the jwplayer parser.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.utils.Packed2;

public class TheVideoBee extends BaseWebClientHost {

    static class TheVideoBeePatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)thevideobee\\.to/([0-9a-zA-Z]+).*");
        /**
         * Requires the .html ending, so a page link without it matches only URL.
         */
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)thevideobee\\.to/embed-([0-9a-zA-Z]+).*\\.html");
    }

    /**
     * EMBED_URL must be tried first because URL also matches embed links, where its group 3 would
     * capture just embed; both patterns keep the id in group 3.
     */
    private String getVideoId(String url) throws Exception {
        return Regex.findFirst(url,
                TheVideoBeePatterns.EMBED_URL,
                TheVideoBeePatterns.URL)
                .group(3);
    }

    public static boolean isValid(String url) {
        return Regex.matches(TheVideoBeePatterns.URL, url) ||
                Regex.matches(TheVideoBeePatterns.EMBED_URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        if (!Regex.matches(TheVideoBeePatterns.EMBED_URL, url)) {
            url = String.format("https://thevideobee.to/embed-%s.html", getVideoId(url));
        }

        return JwplayerUtils.getMedia(url, Packed2.decode(webClient.get(url)));
    }

}
