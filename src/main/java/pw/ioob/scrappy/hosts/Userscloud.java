/*
 * Fetches the page once with a device user agent and first tries jwplayer extraction on it. When
 * that throws, it submits the form named F1 and reads the href of the link under #dl_link. If the
 * form cannot be built or submitted, it reads that link from the original page instead.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.web.WebFormFactory;

public class Userscloud extends BaseWebClientHost {

    static class UserscloudPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)userscloud\\.com/([a-z0-9]+).*");
    }

    public Userscloud() {
        super(DeviceUserAgent.get());
    }

    private PyResult buildResult(String url, Document document) throws Exception {
        PyMedia pyMedia = new PyMedia();
        // first() is null when nothing matches, so a missing #dl_link anchor raises a
        // NullPointerException that reaches the caller.
        pyMedia.link = document.select("#dl_link > a").first().attr("href");
        pyMedia.url = url;

        return PyResult.create(pyMedia);
    }

    private PyResult loadMedia(String url, String content) throws Exception {
        Document result;

        // Any failure building or submitting the form falls back to parsing the content that was
        // already fetched.
        try {
            result = WebFormFactory
                    .get(url, content, "form[name=F1]")
                    .submitDocument(webClient);
        } catch (Exception e) {
            result = Jsoup.parse(content);
        }

        return buildResult(url, result);
    }

    private PyResult getMediaDirect(String url, String content) throws Exception {
        return JwplayerUtils.getMedia(url, content);
    }

    public static boolean isValid(String url) {
        return Regex.matches(UserscloudPatterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referrer) throws Exception {
        // The content is fetched once and shared by both paths, so the fallback makes no second
        // GET for the page.
        final String content = webClient.get(url);

        try {
            return getMediaDirect(url, content);
        } catch (Exception e) {
            return loadMedia(url, content);
        }

    }


}
