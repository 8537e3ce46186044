/*
 * Recognises movpod.in page and embed URLs and rewrites page URLs to the embed form used by the
 * Movpod base host.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMovpodHost;
import pw.ioob.scrappy.regex.Regex;

public class Movpod extends BaseMovpodHost {
    public static boolean isValid(String url) {
        return Regex.matches(url, MovpodPatterns.URL, MovpodPatterns.EMBED_URL);
    }

    @Override
    protected String normalizeUrl(String url) {
        if (Regex.matches(MovpodPatterns.EMBED_URL, url))
            return url;

        String videoId = Uri.parse(url).getLastPathSegment();
        return String.format("http://movpod.in/embed-%s-960x511.html", videoId);
    }

    static class MovpodPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)movpod.in/([0-9a-zA-Z]+).*");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)movpod.in/embed-([0-9a-zA-Z]+).*\\.html");
    }
}
