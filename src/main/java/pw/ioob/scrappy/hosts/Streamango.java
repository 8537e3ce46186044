/*
 * Recognizes page and embed links for this host and leaves media loading to the video.js injector
 * base class.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.injectors.BaseVideoJsInjectorHost;
import pw.ioob.scrappy.regex.Regex;

public class Streamango extends BaseVideoJsInjectorHost {

    static class StreamangoPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)(fruitadblock\\.net|streamango\\.com)/f/([0-9a-zA-Z]+).*");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)(fruitadblock\\.net|streamango\\.com)/embed/([0-9a-zA-Z]+).*");
    }

    public static boolean isValid(String url) {
        return Regex.matches(url,
                StreamangoPatterns.URL,
                StreamangoPatterns.EMBED_URL);
    }

}
