/*
 * Resolves ok.ru video pages to media. The OKVideo element's data-options JSON carries a
 * flashvars.metadata string, which is parsed as a second JSON object. Two parsers are tried in
 * order: first the videos list, then the HLS master playlist URL, and the first that yields media
 * wins. Both parsers are wrapped so a failure gives null instead of an exception. pageUrl is
 * shared state set at the start of each load and read by the media builders.
 */
package pw.ioob.scrappy.hosts;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.nodes.Document;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.UserAgent;

public class Okru extends BaseWebClientHost {
    /**
     * Set by onLoadMedia before any parser runs; buildMedia and parseHls copy it into each media
     * as its page URL.
     */
    private String pageUrl;

    /**
     * safe wrappers return null on exception, and withoutNulls in onLoadMedia discards those
     * nulls.
     */
    private final Function<JSONObject, PyResult> hlsParser
            = Function.Util.safe(this::parseHls);

    private final Function<JSONObject, PyResult> videosParser
            = Function.Util.safe(this::parseVideos);

    public Okru() {
        super(new UserAgent.Request().includeWebKit().generate());
    }

    private PyMedia buildMedia(JSONObject media) throws Exception {
        PyMedia pyMedia = new PyMedia();
        pyMedia.link = media.getString("url");
        // optString gives an empty string for a missing name, whereas a missing url makes this
        // entry fail and be dropped.
        pyMedia.name = media.optString("name");
        pyMedia.url = pageUrl;

        pyMedia.addHeader("User-Agent", userAgent);
        return pyMedia;
    }

    private static PyResult applyParser(JSONObject result, Function<JSONObject, PyResult> parser) {
        return parser.apply(result);
    }

    private JSONObject parseMetadata(JSONObject result) throws Exception {
        String metadata = result.getJSONObject("flashvars").getString("metadata");
        return new JSONObject(metadata);
    }

    private PyResult parseVideos(JSONObject metadata) throws Throwable {
        JSONArray videos = metadata.getJSONArray("videos");
        // Each video object becomes one media; objects that fail are removed, so an empty result
        // lets the HLS parser be tried next.
        List<PyMedia> medias = Stream.of(new JSONIterator<JSONObject>(videos)).map(Function.Util.safe(this::buildMedia)).withoutNulls()
                .toList();

        return new PyResult(medias);
    }

    private PyResult parseHls(JSONObject metadata) throws Throwable {
        String hlsUrl = metadata.getString("hlsMasterPlaylistUrl");

        PyMedia media = new PyMedia();
        media.link = hlsUrl;

        media.url = pageUrl;
        media.addHeader("User-Agent", userAgent);

        return PyResult.create(media);
    }

    public static boolean isValid(String url) {
        return Regex.matches(OkruPatterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String userAgent) throws Exception {
        this.pageUrl = url;
        Document document = DocumentParser.get(webClient, url);

        String data = document.selectFirst("[data-module=OKVideo]").attr("data-options");
        JSONObject metadata = parseMetadata(new JSONObject(data));

        // If neither parser yields a result with media, findFirst is empty and get throws
        // NoSuchElementException.
        return (PyResult) Stream.of(new Function[]{videosParser, hlsParser})
                .map((Function<Function, PyResult>) parser -> applyParser(metadata, parser))
                .withoutNulls()
                .filter((Predicate<PyResult>) PyResult::hasMedia)
                .findFirst()
                .get();
    }

    static class OkruPatterns {
        /**
         * Subdomains such as m.ok.ru match through the repeated ([^/]+\.) group.
         */
        public static final Pattern URL = Pattern.compile("https?://(([^/]+\\.)*)ok\\.ru/(live|video|videoembed)/.+");
    }
}
