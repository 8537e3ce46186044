/*
 * Maps LiveFlash channel URLs to their embed player page and supplies the host and RTMP address
 * that BaseMipsHost uses.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMipsHost;
import pw.ioob.scrappy.regex.Regex;

public class LiveFlash extends BaseMipsHost {

    private String extractId(String url) throws Exception {
        // matches() must cover the whole URL: the main pattern accepts a single path segment and
        // the embed pattern takes the id after embedplayer/, both in group 4.
        final Matcher mainMatcher = Patterns.URL.matcher(url);

        if (mainMatcher.matches()) {
            return mainMatcher.group(4);
        }

        final Matcher subMatcher = Patterns.EMBED_URL.matcher(url);

        if (subMatcher.matches()) {
            return subMatcher.group(4);
        }

        throw new Exception();
    }


    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url) || Regex.matches(Patterns.EMBED_URL, url);
    }

    @Override
    protected String getHost() {
        return "www.liveflash.tv";
    }

    @Override
    protected String buildRtmpUrl(String videoId) {
        // The value passed in becomes the RTMP host, followed by a fixed stream path.
        return String.format("rtmp://%s/stream", videoId);
    }

    @Override
    protected String resolvePageUrl(String url) throws Exception {

        if (!Regex.matches(Patterns.EMBED_URL, url)) {
            final String videoId = extractId(url);
            final String embedUrl = "http://www.liveflashplayer.net/embedplayer/%s/1/730/420";

            return String.format(embedUrl, videoId);
        }

        return url;
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)(liveflash\\.tv|liveflashplayer\\.net)/([a-zA-Z0-9-_]+)");
        public static final Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)(liveflash\\.tv|liveflashplayer\\.net)/embedplayer/([^/]+)(.*)");
    }

}
