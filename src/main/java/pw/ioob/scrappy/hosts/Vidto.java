/*
 * Rewrites a plain video page into its embed page, using the plain page as referer. It then pulls
 * the "sources: [...]" fragment out of the embed HTML, wraps it in braces to make an object, and
 * hands that object to JwplayerUtils. Embed URLs are loaded directly with the caller's referer.
 * The constructor gives the client a generated WebKit user agent.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.UserAgent;
import pw.ioob.scrappy.utils.Json;
import pw.ioob.scrappy.utils.JwplayerUtils;

public class Vidto extends BaseWebClientHost {

    public Vidto() {
        super(new UserAgent.Request()
                .includeWebKit()
                .generate());
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        if (Regex.matches(VidtoPatterns.URL, url)) {
            String videoId = getVideoId(url);
            // For id abc123 the referer becomes abc123.html and the request goes to
            // embed-abc123-640x360.html.
            referer = String.format("http://vidto.me/%s.html", videoId);
            url = String.format("http://vidto.me/embed-%s-640x360.html", videoId);
        }

        webClient.addHeader("Referer", referer);
        String html = webClient.get(url);
        Matcher matcher = Regex.findFirst(VidtoPatterns.SOURCES, html);
        String json = matcher.group(1);
        // Wrapping the bare property in braces turns sources: [...] into {sources: [...]}, an
        // object literal for Json.parseObject.
        json = "{" + json + "}";

        return JwplayerUtils.getMedia(url, Json.parseObject(json));
    }

    private String getVideoId(String url) throws Exception {
        // Group 3 is the id in both patterns.
        return Regex.findFirst(url, VidtoPatterns.URL, VidtoPatterns.EMBED_URL).group(3);
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, VidtoPatterns.URL, VidtoPatterns.EMBED_URL);
    }


    static class VidtoPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)vidto\\.me/([0-9a-zA-Z]+)\\.html");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)vidto\\.me/embed\\-([0-9a-zA-Z]+).*\\.html");
        /**
         * DOTALL lets the array span lines, but the lazy match still stops at the first "]", so a
         * nested array is cut short.
         */
        public static final Pattern SOURCES = Pattern.compile("(sources\\s*:\\s*\\[.+?\\])", Pattern.DOTALL);
    }

}
