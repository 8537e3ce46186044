/*
 * Resolves a myvi.ru watch or embed page to a direct video link, using a device user agent. A
 * watch page is fetched first, and its og:video:iframe meta content is resolved to the embed URL.
 * The embed page is then fetched, and the quoted argument of createPlayer is unescaped and split
 * like a query string. Its v parameter becomes the link, with Cookie, Referer and User-Agent
 * headers attached.
 */
package pw.ioob.scrappy.hosts;

import android.net.Uri;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Stream;

import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.models.StringMap;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.ua.DeviceUserAgent;
import pw.ioob.scrappy.utils.URLUtils;

public class Myviru extends BaseWebClientHost {
    public Myviru() {
        super(DeviceUserAgent.get());
    }

    private static void putParam(StringMap map, String[] parts) {
        map.put(
                Uri.decode(parts[0]),
                Uri.decode(parts[1])
        );
    }

    private static boolean isPair(String[] parts) {
        // Only pieces with exactly one = are kept: a=b=c splits into three parts and a= into one,
        // so both are dropped.
        return parts.length == 2;
    }

    private String getEmbedUrl(String url) throws Exception {
        Document document = DocumentParser.get(webClient, url);
        // Finds the first element whose property attribute equals og:video:iframe; a relative
        // content value is resolved against the watch URL.
        Element element = Collector.findFirst(new Evaluator.AttributeWithValue("property", "og:video:iframe"), document);
        return URLUtils.resolve(url, element.attr("content"));
    }

    private StringMap parseParams(String response) throws Exception {
        StringMap map = new StringMap();

        String data = Regex.findFirst(MyviruPatterns.DATA, response).group(1);
        data = org.apache.commons.text.StringEscapeUtils.unescapeJava(data);

        Stream.of(data.split("&"))
                .map((Function<String, String[]>) Myviru::splitPair).filter((Predicate<String[]>) Myviru::isPair)
                .forEach(parts -> putParam(map, parts));

        return map;
    }

    private static String[] splitPair(String pair) {
        return pair.split("=");
    }

    public static boolean isValid(String url) {
        return Regex.matches(MyviruPatterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String userAgent) throws Exception {
        PyMedia request = new PyMedia();

        if (!Regex.matches(MyviruPatterns.EMBED_URL, url))
            url = getEmbedUrl(url);

        String response = webClient.get(url);
        StringMap params = parseParams(response);

        request.link = params.get("v");
        request.url = url;

        // The cookie is looked up for the embed URL after the same client has fetched it.
        request.addHeader("Cookie", webClient.getCookie(url));
        request.addHeader("Referer", url);
        request.addHeader("User-Agent", this.userAgent);

        return PyResult.create(request);
    }

    static class MyviruPatterns {
        public static final Pattern URL = Pattern.compile("https?://((www\\.)*)myvi.ru/watch/.+");
        public static final Pattern EMBED_URL = Pattern.compile("https?://((www\\.)*)myvi.ru/player/embed/.+");
        public static final Pattern DATA = Pattern.compile("createPlayer\\(\"(.+?)\"");
    }
}
