/*
 * Reads the "file" parameter from an embed page fetched with a device user agent and resolves it
 * against the page when it is root-relative. It returns one media item that carries the page as
 * referer and the same user agent.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.Json;
import pw.ioob.scrappy.utils.URLUtils;

public class YourUpload extends BaseWebClientHost {

    public YourUpload() {
        super(DeviceUserAgent.get());
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();

        String html = webClient.get(url);
        String src = Json.findParameter("file", html);

        // Only paths starting with "/" are resolved, so "/play/v.mp4" becomes an absolute link on
        // the page's host, while full URLs pass through unchanged.
        if (src.startsWith("/")) {
            src = URLUtils.resolve(url, src);
        }

        media.link = src;
        media.url = url;
        media.addHeader("Referer", url);
        media.addHeader("User-Agent", userAgent);

        return PyResult.create(media);
    }

    public static boolean isValid(String url) {
        return Regex.matches(YourUploadPatterns.URL, url);
    }


    static class YourUploadPatterns {
        /**
         * Although private, the pattern is still reachable from isValid, because the enclosing
         * class can access members of its nested class.
         */
        private static final Pattern URL = Pattern.compile("https?://((www\\.)*)yourupload\\.com/embed/.+");
    }

}
