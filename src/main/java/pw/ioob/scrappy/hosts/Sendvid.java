/*
 * Fetches an embed page with its own WebClient, reads the JavaScript variable video_source from
 * the HTML and returns one media item. The raw value becomes the link, while url holds it resolved
 * against the page URL, so a relative source is made absolute only in url.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseAsyncMediaHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JsUtils;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.WebClient;

public class Sendvid extends BaseAsyncMediaHost {

    private WebClient client = new WebClient();

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.url, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();

        String html = client.get(url);
        String link = JsUtils.findVariable("video_source", html);

        media.link = link;
        media.url = URLUtils.resolve(url, link);

        return PyResult.create(media);
    }

    static class Patterns {
        static final Pattern url = Pattern.compile("http(s)?://((www\\.)*)sendvid\\.com/embed/.+");
    }
}
