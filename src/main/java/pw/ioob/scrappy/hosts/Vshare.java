/*
 * Maps an accepted address to the host's embed page and parses it as HTML. Each <source> directly
 * under a <video> element becomes one media item, with the embed URL as the page address.
 * resolveEmbedUrl keeps embed URLs as they are and builds one from the id of a plain page.
 * getVideoId reads that id from group 3 of whichever pattern matches.
 */
package pw.ioob.scrappy.hosts;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class Vshare extends BaseWebClientHost {

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        String embedUrl = resolveEmbedUrl(url);
        Document document = DocumentParser.get(webClient, embedUrl);
        // The child selector finds only source tags that are direct children of a video element; a
        // page with none gives an empty result.
        Elements sources = document.select("video > source");

        // Sources that fail to parse are mapped to null and dropped
        List<PyMedia> mediaList = Stream.of(sources)
                .map(Function.Util.safe(source -> createMedia(embedUrl, source)))
                .withoutNulls()
                .toList();

        return new PyResult(mediaList);
    }

    private PyMedia createMedia(String url, Element source) throws Exception {
        PyMedia media = new PyMedia();
        // jsoup returns an empty string for a missing attribute, so a source without src still
        // becomes an item, with an empty link.
        media.link = source.attr("src");
        media.url = url;
        return media;
    }

    private String resolveEmbedUrl(String url) throws Exception {
        if (Regex.matches(VsharePatterns.EMBED_URL, url)) {
            return url;
        }

        String videoId = getVideoId(url);

        // Example: /abc123.html becomes embed-abc123-640x480.html.
        return String.format("http://vshare.eu/embed-%s-640x480.html", videoId);
    }

    private String getVideoId(String url) throws Exception {
        return Regex.findFirst(url, VsharePatterns.URL, VsharePatterns.EMBED_URL).group(3);
    }

    public static boolean isValid(String url) {
        return Regex.matches(url, VsharePatterns.URL, VsharePatterns.EMBED_URL);
    }


    static class VsharePatterns {
        /**
         * The final "l" is optional, so both .htm and .html pages match.
         */
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)vshare\\.eu/([0-9a-zA-Z]+)\\.html?");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)vshare\\.eu/embed\\-([0-9a-zA-Z]+).*\\.html");
    }

}
