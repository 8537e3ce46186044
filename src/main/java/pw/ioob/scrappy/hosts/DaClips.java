/*
 * Maps daclips URLs onto the embed form that the Movpod base handles. Embed URLs pass through
 * unchanged, and any other URL is rebuilt from its last path segment.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMovpodHost;
import pw.ioob.scrappy.regex.Regex;

public class DaClips extends BaseMovpodHost {

    static class Patterns {
        public final static Pattern URL = Pattern.compile("http://((www\\.)*)daclips.in/([0-9a-zA-Z]+).*");
        /**
         * Checked before rebuilding because the page pattern also matches embed URLs.
         */
        public final static Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)daclips.in/embed-([0-9a-zA-Z]+).*\\.html");
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    protected String normalizeUrl(String url) {
        if (Regex.matches(Patterns.EMBED_URL, url)) {
            return url;
        }

        return String.format("http://daclips.in/embed-%s-960x511.html", Uri.parse(url).getLastPathSegment());
    }
}
