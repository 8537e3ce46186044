/*
 * Parses the iframe page and builds one media per source element under a video element, with the
 * src as link, data-res as name and the page URL as url.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class Uptostream extends BaseWebClientHost {

    static class UptostreamPatterns {
        /**
         * Only iframe links are accepted, and group 4 holds the id.
         */
        public static final Pattern EMBED_URL = Pattern.compile("http(s?)://((www\\.)*)uptostream\\.com/iframe/([a-zA-Z0-9]+).*");
    }

    public static boolean isValid(String url) {
        return Regex.matches(UptostreamPatterns.EMBED_URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referrer) throws Exception {
        final PyResult result = new PyResult();

        final Document document = DocumentParser.get(webClient, url);
        // Direct-child selector, so source tags nested deeper inside a video element are not
        // picked up.
        final Elements sources = document.select("video > source");

        for (Element source : sources) {
            final PyMedia media = new PyMedia();

            media.link = source.attr("src");
            // jsoup's attr gives an empty string when data-res is absent.
            media.name = source.attr("data-res");
            media.url = url;

            result.add(media);
        }

        // A page with no sources yields an empty result rather than an exception.
        return result;
    }

}
