/*
 * Rewrites an accepted page URL to the host's embed page and hands it to the injector base class,
 * which does the actual loading. extractId tries the plain pattern first and the embed pattern
 * second, and isValid accepts either form.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.injectors.BaseJwInjectorHost;
import pw.ioob.scrappy.regex.Regex;

public class VidUp extends BaseJwInjectorHost {

    @Override
    protected void startLoad(String url, String referer) {
        String id = extractId(url);
        // Embed URLs pass through unchanged. Other URLs are rewritten only when an id was found,
        // so an unmatched URL reaches the base class as given; e.g. a page /abc123 becomes
        // embed-abc123-910x405.html.
        if (!Regex.matches(VidUpPatterns.EMBED_URL, url) && !TextUtils.isEmpty(id)) {
            url = String.format("http://vidup.me/embed-%s-910x405.html", id);
        }
        super.startLoad(url, referer);
    }

    private String extractId(String url) {
        Matcher urlMatcher = VidUpPatterns.URL.matcher(url);
        if (urlMatcher.find()) {
            // Group 3 holds the id in both patterns, because groups 1 and 2 capture the optional
            // www prefix.
            return urlMatcher.group(3);
        }
        Matcher embedMatcher = VidUpPatterns.EMBED_URL.matcher(url);
        if (embedMatcher.find()) {
            return embedMatcher.group(3);
        }
        return null;
    }

    public static boolean isValid(String url) {
        return Regex.matches(VidUpPatterns.URL, url) || Regex.matches(VidUpPatterns.EMBED_URL, url);
    }


    static class VidUpPatterns {
        public static final Pattern URL = Pattern.compile("http://((www\\.)*)vidup\\.me/([0-9a-zA-Z]+).*");
        public static final Pattern EMBED_URL = Pattern.compile("http://((www\\.)*)vidup\\.me/embed-([0-9a-zA-Z]+).*\\.html");
    }

}
