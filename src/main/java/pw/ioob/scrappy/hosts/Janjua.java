/*
 * Builds an HLS link for a Janjua video. Page URLs are rewritten to the membedplayer embed page,
 * which is fetched with a referer. The first quoted m3u8 path in that page is joined to a server
 * that LoadBalancer picks for janjuapublisher.com.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.LoadBalancer;

public class Janjua extends BaseWebClientHost {


    private String extractId(String url) throws Exception {
        // The embed pattern is tried first because the main pattern also matches embed URLs, where
        // its group 4 would be the embedplayer segment instead of the id.
        final Matcher subMatcher = Patterns.EMBED_URL.matcher(url);

        if (subMatcher.find()) {
            return subMatcher.group(4);
        }

        final Matcher mainMatcher = Patterns.URL.matcher(url);

        if (mainMatcher.find()) {
            return mainMatcher.group(4);
        }

        throw new Exception();
    }


    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        final PyMedia media = new PyMedia();

        if (!url.contains("membedplayer")) {
            final String videoId = extractId(url);
            final String embedUrl = "http://www.janjuaplayer.com/membedplayer/%s/1/500/400";

            url = String.format(embedUrl, videoId);
        }

        final String fakeReferer = "http://janjuaplayer.com/";
        // A missing referer is replaced by the player's home page.
        final String pageReferer = TextUtils.isEmpty(referer) ? fakeReferer : referer;

        webClient.addHeader("Referer", pageReferer);

        final String html = webClient.get(url);
        final Matcher matcher = Regex.findFirst(Patterns.SOURCE, html);
        // Group 1 is the quoted text around m3u8, with at least one character on each side; it is
        // appended straight after the host, so it must be a path.
        final String uri = matcher.group(1);
        final String domain = "janjuapublisher.com";
        final String host = LoadBalancer.getServerForHost(domain);

        media.link = "http://" + host + uri;
        media.url = url;

        return PyResult.create(media);
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)" +
                "(janjua\\.tv|janjuaplayer\\.com)/([^/]+)(.*)");

        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)" +
                "(janjua\\.tv|janjuaplayer\\.com)/[a-zA-Z0-9]*embedplayer/([^/]+)(.*)");

        public static final Pattern SOURCE = Pattern.compile("\"([^\"]+m3u8[^\"]+)");
    }


}
