/*
 * Resolves VK video links to direct streams by three routes. Embed links are parsed for video
 * source tags with a device user agent, and other links are scanned for url-numbered fields with a
 * browser agent. If either throws, the video page is loaded to pull an embed hash, and an embed
 * URL built from it is parsed. Each media is named by the quality in its link, and embed-page
 * media also get a filename from the summary text.
 */
package pw.ioob.scrappy.hosts;

import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.bases.BaseAsyncMediaHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.MatcherIterator;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.ua.UserAgent;
import pw.ioob.scrappy.utils.ListUtils;
import pw.ioob.scrappy.web.WebClient;

public class VK extends BaseAsyncMediaHost {

    static class VKPatterns {
        /**
         * Groups 2 and 3 are the two ids joined by an underscore, and both allow a minus sign, as
         * in video-123_456.
         */
        public static final Pattern URL = Pattern.compile("https?://.*(vk\\.com|vkontakte\\.ru)/video([0-9\\-]+)_([0-9\\-]+).*");
        public static final Pattern EMBED_URL = Pattern.compile("https?://.*(vk\\.com|vkontakte\\.ru)/video_ext\\.php.+");
        public static final Pattern HASH = Pattern.compile("embed_hash=([a-f0-9]+)");
        /**
         * Takes the first dot-enclosed number, so .720. in a link gives 720p.
         */
        public static final Pattern QUALITY = Pattern.compile("\\.([0-9]+)\\.");
        /**
         * The lazy capture stops at the first closing quote, leaving escaped slashes that are
         * removed later.
         */
        public static final Pattern STREAMS = Pattern.compile("\"url[0-9]+\"\\s*:\\s*\"(.+?)\"");
    }

    /**
     * browserClient fetches the video and stream pages, and deviceClient loads only embed pages.
     */
    private WebClient browserClient;
    private WebClient deviceClient;

    public VK() {
        browserClient = new WebClient(new UserAgent.Request().includeGecko().includeWebKit().generate());
        deviceClient = new WebClient(DeviceUserAgent.get());
    }


    /**
     * Returns null when no dot-enclosed number appears, which leaves the media without a name.
     */
    private String parseQuality(String url) {

        Matcher matcher = VKPatterns.QUALITY.matcher(url);

        if (matcher.find()) {
            return matcher.group(1) + "p";
        }

        return null;
    }

    private PyMedia buildMedia(String url, String source, String filename) {
        final PyMedia media = new PyMedia();

        media.filename = filename;
        media.link = source;
        media.name = parseQuality(source);
        media.url = url;

        return media;
    }

    /**
     * Elements.text joins the text of every matched element, and an .mp4 ending is added when
     * missing, so Clip becomes Clip.mp4.
     */
    private String getSummaryText(Elements summary) {
        if (summary.isEmpty()) {
            return null;
        } else {
            final String summaryData = summary.text();
            return summaryData.endsWith(".mp4") ? summaryData : summaryData + ".mp4";
        }
    }

    private static String unescapeSlashes(String value) {
        return value.replace("\\", "");
    }

    /**
     * Loads the video page with _fm=1 and returns the hex embed_hash value found in it.
     */
    private String loadMedia(String videoId, String id) throws Exception {
        final String url = String.format("https://vk.com/video%s_%s?_fm=1", videoId, id);
        final String content = browserClient.get(url);
        return Regex.findFirst(VKPatterns.HASH, content).group(1);
    }

    private PyResult parseVideoPage(String url) throws Exception {
        final Matcher matcher = Regex.findFirst(VKPatterns.URL, url);
        final String videoId = matcher.group(2);
        final String id = matcher.group(3);
        return parseEmbedPage(String.format("https://vk.com/video_ext.php?oid=%s&id=%s&hash=%s", videoId, id, loadMedia(videoId, id)));
    }

    private PyResult parseStreams(String url) throws Exception {
        final String content = browserClient.get(url);
        final Matcher matcher = VKPatterns.STREAMS.matcher(content);

        final List list = Stream.of(new MatcherIterator(matcher))
                .map(VK::getFirstGroup)
                .map(VK::unescapeSlashes)
                .map((link -> buildMedia(url, link, null)))
                .toList();

        // An empty list counts as a failure, so onLoadMedia moves on to the video-page route.
        ListUtils.throwIfEmpty(list);

        return new PyResult(list);
    }

    private PyResult parseEmbedPage(String url) throws Exception {
        final Document document = DocumentParser.get(deviceClient, url);
        final Elements sources = document.select("video > source");
        // filename is null when the page has no .vv_summary element.
        final String filename = getSummaryText(document.select(".vv_summary"));

        final List list = Stream.of(sources)
                .map(VK::getSrc)
                .map((link -> buildMedia(url, link, filename)))
                .toList();

        ListUtils.throwIfEmpty(list);

        return new PyResult(list);
    }

    public static boolean isValid(String url) {
        return Regex.matches(url,
                VKPatterns.URL,
                VKPatterns.EMBED_URL);
    }

    @Override
    public PyResult onLoadMedia(String url, String referrer) throws Exception {

        try {
            // An exception from either parser, including one from a failing embed URL, leads to
            // parseVideoPage, which then applies the URL pattern to that same link.
            return Regex.matches(VKPatterns.EMBED_URL, url) ? parseEmbedPage(url) : parseStreams(url);
        } catch (Exception e) {
            return parseVideoPage(url);
        }

    }

    private static String getSrc(Element element) {
        return element.attr("src");
    }

    private static String getFirstGroup(Matcher matcher) {
        return matcher.group(1);
    }

}
