/*
 * Builds a playManifest request from the last path segment of a widget URL, fetches it and parses
 * the reply with jsoup. Each media element yields one RTMP item: the baseURL text joined to the
 * element's url attribute as playpath, named by its bitrate attribute plus "k". Every item shares
 * the original page URL.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class StreamUk extends BaseWebClientHost {

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.url, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        // For a URL ending /entry_id/xyz the id is xyz.
        String id = getLastPathSegment(url);
        String link = String.format("http://mmp.streamuk.com/p/2000092/sp/200009200/playManifest/entryId/%s/format/rtmp/protocol/rtmp/cdnHost/", id);

        Document document = Jsoup.parse(webClient.get(link));

        Elements baseUrls = document.getElementsByTag("baseURL");
        Elements medias = document.getElementsByTag("media");

        // text() joins the texts of all baseURL elements with spaces. With none it is empty, and
        // every link then starts with " playpath=".
        String baseUrl = baseUrls.text();

        // A manifest without media elements yields an empty result rather than an error.
        List<PyMedia> mediaList = Stream.of(medias)
                .map((Function<Element, PyMedia>) element -> createMediaFromElement(url, baseUrl, element))
                .toList();

        return new PyResult(mediaList);
    }

    private PyMedia createMediaFromElement(String url, String applink, Element element) {
        return buildMedia(element, url, applink);
    }

    private PyMedia buildMedia(Element element, String url, String applink) {
        PyMedia media = new PyMedia();

        media.link = applink + " playpath=" + element.attr("url");
        // A bitrate of 800 gives 800k; a missing attribute gives just "k".
        media.name = element.attr("bitrate") + "k";
        media.url = url;

        return media;
    }

    private String getLastPathSegment(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    static class Patterns {
        private static final Pattern url = Pattern.compile("http://mmp.streamuk.com/index.php/kwidget/.+/entry_id/.+");
    }
}
