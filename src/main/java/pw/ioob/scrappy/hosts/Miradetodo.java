/*
 * Resolves Miradetodo stream pages to media. The page is fetched; if it has a menu link, the
 * linked page is fetched instead, with the first page as referer. Its HTML then goes to two
 * loaders in turn. The gk plugin loader posts the embedded link to a PHP endpoint and reads the
 * real link back; the other reads the jwplayer setup. The first loader that succeeds gives the
 * result.
 */
package pw.ioob.scrappy.hosts;

import android.text.TextUtils;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.models.PyTrack;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.NetworkValue;

public class Miradetodo extends BaseWebClientHost {

    /**
     * customLoader is an instance field because loadGkPlugin uses this client; jwplayerLoader
     * binds the (url, html) form of JwplayerUtils.getMedia.
     */
    private final MediaLoader customLoader = (url, html) -> loadGkPlugin(url, html);
    private final MediaLoader jwplayerLoader = JwplayerUtils::getMedia;

    /**
     * Declared to throw Throwable so it fits Function.Util.safe, which turns any failure into
     * null.
     */
    private static PyResult loadWith(String url, String html, MediaLoader loader) throws Throwable {
        return loader.getMedia(url, html);
    }



    private void addSubtitleTracks(PyMedia media, JSONArray array) {
        for (Iterator<JSONObject> iterator = new JSONIterator<>(array); iterator.hasNext();) {
            final JSONObject subtitle = iterator.next();
            // optString with a null default keeps a missing label null rather than empty.
            final String label = subtitle.optString("label", null);
            media.addTrack(subtitle.optString("file"), PyTrack.Type.SUBTITLE, label);
        }
    }

    private void addSubtitles(PyMedia media, JSONObject meta) {
        // A JSON null is neither a String nor a JSONArray, so, like a missing key, it adds
        // nothing.
        final Object subtitles = meta.opt("subtitles");

        if (subtitles == null) {
            return;
        }

        if (subtitles instanceof String) {
            media.addSubtitle((String) subtitles);
        }

        if (subtitles instanceof JSONArray) {
            addSubtitleTracks(media, (JSONArray) subtitles);
        }
    }

    /**
     * If both loaders fail, orElseThrow raises a new Exception.
     */
    private PyResult resolveMedia(String url, String html) throws Exception {
        // The gk plugin first, the jwplayer setup otherwise
        return Stream
                .of(customLoader, jwplayerLoader)
                .map(Function.Util.safe(loader -> loadWith(url, html, loader)))
                .withoutNulls().findFirst().orElseThrow(Exception::new);
    }

    private PyResult loadGkPlugin(String url, String html) throws Exception {
        final List<NetworkValue> values = new ArrayList<>();
        final Matcher matcher = Regex.findFirst(Patterns.GK, html);
        // Group 1 is greedy and '.' does not cross lines, so it spans from the first { after
        // gkpluginsphp to the last } on that line.
        final JSONObject json = new JSONObject(matcher.group(1));
        final String link = json.getString("link");
        final String pluginUrl = "http://miradetodo.io/stream/plugins/gkpluginsphp.php";


        values.add(new NetworkValue("link", link));

        // The link is sent as the form field link, and the reply must be JSON with its own link
        // field.
        final String response = webClient.post(pluginUrl, values);
        final JSONObject pluginJson = new JSONObject(response);

        final PyMedia media = new PyMedia();

        media.link = pluginJson.getString("link");
        media.url = url;

        // Subtitles come from the page's JSON, not from the plugin reply.
        addSubtitles(media, json);

        return PyResult.create(media);
    }



    public static boolean isValid(String url) {
        return Regex.matches(url, Patterns.URL, Patterns.URL2);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {

        if (!TextUtils.isEmpty(referer)) {
            webClient.addHeader("Referer", referer);
        }

        final String html1 = webClient.get(url);
        final Document doc1 = Jsoup.parse(html1);
        final Element element = doc1.select("#menu li > a").first();

        String embedCode = html1;

        if (element != null) {
            final String href = element.attr("href");
            // A relative href resolves against the current page URL.
            final String rUrl = URLUtils.resolve(url, href);

            webClient.addHeader("Referer", url);

            embedCode = webClient.get(rUrl);
            // Later steps use the linked page's URL as the media URL.
            url = rUrl;
        }

        return resolveMedia(url, embedCode);
    }


    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://jw\\.miradetodo\\.io/.+");
        public static final Pattern URL2 = Pattern.compile("https?://miradetodo\\.(net|io)/stream/.+");
        public static final Pattern GK = Pattern.compile("gkpluginsphp.+?(\\{.+\\})");
    }

    private interface MediaLoader {
        PyResult getMedia(String url, String html) throws Exception;
    }

}
