/*
 * Recognises Gorillavid page and embed URLs; all loading is left to BaseMovpodHost.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.helpers.BaseMovpodHost;
import pw.ioob.scrappy.regex.Regex;

public class Gorillavid extends BaseMovpodHost {

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }


    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)gorillavid\\.in/([0-9a-zA-Z]+).*");
        /**
         * Captures the id after embed- in URLs that end in .html.
         */
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)gorillavid\\.in/embed-([0-9a-zA-Z]+).*\\.html");
    }

}
