/*
 * Resolves fastplay videos. It normalizes the URL to the embed page, unpacks the page's packed
 * script with Packed2 and reads JW Player sources from the result. When media is found, it also
 * requests the op=view URL named in the page through a separate AJAX-style client before
 * returning. The outcome of that request has no effect on the result.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Callable;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.utils.Packed2;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.WebClient;

public class Fastplay extends BaseWebClientHost {

    static class Patterns {
        public final static Pattern URL = Pattern.compile("https?://((www\\.)*)fastplay\\.to/([0-9a-zA-Z]+)\\.html");
        public final static Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)fastplay\\.to/embed-([0-9a-zA-Z]+).*\\.html");
        /**
         * Captures a quoted string containing op=view, stopping before any quote or comma.
         */
        public final static Pattern VIEW_URL = Pattern.compile("['|\"]([^'\",]+?op=view.+?)['|\"]");
    }

    private String extractId(String url) throws Exception {
        // Group 3 holds the id in both patterns.
        return Regex.findFirst(url, Patterns.EMBED_URL, Patterns.URL).group(3);
    }

    // Requests the "op=view" URL found in the player page, if any
    private void loadMedia(String url, String data) {
        Matcher matcher = Patterns.VIEW_URL.matcher(data);

        if (!matcher.find()) {
            return;
        }

        // Resolved against the embed page, so relative view URLs work.
        final String viewUrl = URLUtils.resolve(url, matcher.group(1));
        // A separate client with the same user agent, so these extra headers stay off the shared
        // client.
        final WebClient client = new WebClient(userAgent);
        client.addHeader("Referer", url);
        client.addHeader("X-Requested-With", "XMLHttpRequest");
        // The response is discarded; only the request itself matters here.
        Callable.call(() -> client.get(viewUrl));
    }

    private void requestUrl(String url) throws Exception {
        webClient.get(url);
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.EMBED_URL);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        if (!Regex.matches(Patterns.EMBED_URL, url)) {
            url = String.format("http://fastplay.to/embed-%s.html", extractId(url));
        }

        // Unpacked first so both the source scan and the op=view search see the plain script.
        String data = Packed2.decode(webClient.get(url));

        PyResult result = JwplayerUtils.getMedia(url, data);

        // The view request is made only when extraction succeeded.
        if (result.hasMedia()) {
            loadMedia(url, data);
        }

        return result;
    }
}
