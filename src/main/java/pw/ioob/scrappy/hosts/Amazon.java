/*
 * Resolves an Amazon Drive share page to a direct download link. It fetches the page with the
 * shared web client and takes the path from the page's downloadUrl script entry. It attaches the
 * client's cookies and the share page as referer, so the download request carries the same
 * session.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.net.HttpCookie;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.UserAgent;

public class Amazon extends BaseWebClientHost {

    static class Patterns {
        static final Pattern SHARE_URL = Pattern.compile("http(s)?://((www\\.)*)amazon\\.com/gp/drive/share\\?.+");
        /**
         * Captures the quoted argument of encodeURI lazily, up to the first closing quote.
         */
        static final Pattern DOWNLOAD_URL = Pattern.compile("downloadUrl:\\s*encodeURI\\(\"(.+?)\"");
    }

    public Amazon() {
        super(new UserAgent.Request().includeWebKit().generate());
    }

    /**
     * Builds "name=value; name=value" from the cookie store, so it must run after the page fetch
     * that sets the cookies.
     */
    private String getCookieHeader() {
        return TextUtils.join("; ", Stream.of(webClient.getCookieStore().getCookies())
                .map((Function<HttpCookie, String>) Amazon::formatCookie).toList());
    }

    private static String formatCookie(HttpCookie cookie) {
        return cookie.getName() + "=" + cookie.getValue();
    }

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.SHARE_URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();
        String html = webClient.get(url);
        String downloadPath = Regex.findFirst(Patterns.DOWNLOAD_URL, html).group(1);

        // The captured value is a path, so the host is prefixed.
        media.link = "http://www.amazon.com" + downloadPath;
        media.url = url;
        media.addHeader("Cookie", getCookieHeader());
        media.addHeader("Referer", url);
        return PyResult.create(media);
    }
}
