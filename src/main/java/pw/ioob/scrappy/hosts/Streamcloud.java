/*
 * Fetches the page, and when a form.proform form can be built from it, waits out the page's
 * countdown before submitting that form. The returned HTML, or the first page when no form is
 * obtained, goes to the jwplayer parser. Each resulting media gets the original URL as its Referer
 * header.
 */
package pw.ioob.scrappy.hosts;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Callable;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.utils.TimeUtils;
import pw.ioob.scrappy.web.WebForm;
import pw.ioob.scrappy.web.WebFormFactory;

public class Streamcloud extends BaseWebClientHost {

    static class StreamcloudPatterns {

        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)streamcloud\\.eu/([0-9a-zA-Z]+)(/.*)*");
        /**
         * Captures the countdown from script text such as var count = 7, giving 7.
         */
        public static final Pattern TIME_COUNT = Pattern.compile("var\\s+count\\s*=\\s*([0-9]+)");

    }

    private int getTimeCount(String content) throws Exception {
        final Matcher matcher = Regex.findFirst(StreamcloudPatterns.TIME_COUNT, content);
        final String data = matcher.group(1);
        // parseInt throws for a digit run beyond int range.
        return Integer.parseInt(data);
    }

    private static WebForm loadMedia(String url, String content) throws Exception {
        return WebFormFactory.get(url, content, "form.proform");
    }

    private String resolveLink(final String url) throws Exception {
        final String content = webClient.get(url);
        final WebForm form = Callable.call(() -> loadMedia(url, content), null);

        // A null form makes resolveLink return the first page unchanged, with no wait.
        if (form != null) {
            // One second is added to the wait, so a count of 7 gives an 8-second sleep and the
            // form is submitted only after the page's timer ends.
            TimeUtils.sleep((Callable.call(() -> getWaitSeconds(content), 10) + 1), TimeUnit.SECONDS);
            return form.submit(webClient);
        } else {
            return content;
        }
    }

    private Integer getWaitSeconds(String content) throws Exception {
        return getTimeCount(content);
    }

    public static boolean isValid(String url) {
        return Regex.matches(StreamcloudPatterns.URL, url);
    }

    @Override public PyResult onLoadMedia(String url, String referrer) throws Exception {
        // resolveLink runs first and blocks for the whole wait, and its HTML is then parsed for
        // jwplayer sources with the original URL as the page.
        final PyResult result = JwplayerUtils.getMedia(url, resolveLink(url));
        for (PyMedia media : result.getMediaList()) {
            media.addHeader("Referer", url);
        }
        return result;
    }

}
