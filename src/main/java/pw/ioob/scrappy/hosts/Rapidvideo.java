/*
 * Extracts media by fetching a page as a jsoup Document and branching on whether it has links
 * whose href contains "&q=". With none, the page's own video > source element becomes the media.
 * Otherwise each linked page is fetched and parsed the same way, and pages that fail are dropped.
 * When any media results, loadMedia polls a JSON endpoint named in the page script until it
 * reports status 1. Its return value is discarded, so it affects only timing and thrown errors.
 */
package pw.ioob.scrappy.hosts;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.URLUtils;
import pw.ioob.scrappy.web.WebClient;

public class Rapidvideo extends BaseWebClientHost {

    private static final Evaluator hrefEvaluator = new Evaluator() {
        @Override
        public boolean matches(Element root, Element element) {
            // An element without an href gives an empty string from attr, so it never matches.
            return element.attr("href").contains("&q=");
        }
    };


    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyResult result = new PyResult();

        Document document = DocumentParser.get(webClient, url);
        Elements hrefElements = Collector.collect(hrefEvaluator, document);

        // Without "&q=" links, the media is read from the page itself.
        if (hrefElements.isEmpty()) {
            result.add(parseMedia(url, document));
        } else {
            result.add(parseMediaList(hrefElements));
        }

        if (result.hasMedia()) {
            // The status returned here is ignored, but an exception from loadMedia still
            // propagates and discards the parsed result.
            loadMedia(url, document.html());
        }

        return result;
    }

    private int loadMedia(String url, String html) throws Exception {
        Matcher m = Patterns.JSON_URL.matcher(html);

        if (m.find()) {
            // Group 2 is the quoted argument of $.get or $.getJSON, resolved against the page URL
            // so a relative path works.
            String json = URLUtils.resolve(url, m.group(2));

            WebClient webClient = new WebClient(userAgent);
            webClient.addHeader("Referer", url);
            webClient.addHeader("X-Requested-With", "XMLHttpRequest");

            // Up to five sequential GETs of the same URL are made; the page index is not used by
            // fetchJson. blockingFirst stops at the first reply with status 1 and yields 0 if none
            // has it. A body that is not JSON makes the JSONObject constructor throw and ends the
            // chain with that error.
            return Observable.range(0, 5)
                    .map((page) -> fetchJson(webClient, json, page))
                    .map(JSONObject::new)
                    .map(Rapidvideo::getStatus)
                    .filter(Rapidvideo::isSuccess)
                    .blockingFirst(0);
        }

        return 0;
    }

    private static boolean isSuccess(Integer status) throws Exception {
        return status == 1;
    }

    private static String fetchJson(WebClient webClient, String url, Integer page) throws Exception {
        return webClient.get(url);
    }

    private static Integer getStatus(JSONObject json) throws Exception {
        // A missing or non-numeric status reads as 0, which isSuccess rejects.
        return json.optInt("status", 0);
    }

    private PyMedia parseMedia(String url, Document document) throws Exception {
        PyMedia media = new PyMedia();
        Element element = document.selectFirst("video > source");
        if (element != null) {
            media.link = element.attr("src");
            media.name = element.attr("title");
            media.url = url;
        } else throw new Exception();
        return media;
    }

    private PyMedia parsePage(String url) throws Exception {
        return parseMedia(url, DocumentParser.get(webClient, url));
    }

    private List<PyMedia> parseMediaList(Elements elements) {
        return Stream.of(elements)
                .map((Function<Element, String>) Rapidvideo::getHref)
                .map(Function.Util.safe(this::parsePage))
                .withoutNulls()
                .toList();
    }

    private static String getHref(Element element) {
        return element.attr("href");
    }

    static class Patterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)rapidvideo\\.com/.+?/.+");
        /**
         * The class ['|"] also accepts a pipe as the opening character, and the match always ends
         * at the first double quote.
         */
        public static final Pattern JSON_URL = Pattern.compile("\\$\\.get(JSON)?\\(['|\"](.+?)\"");
    }
}
