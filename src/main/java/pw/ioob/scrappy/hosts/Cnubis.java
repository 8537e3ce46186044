/*
 * Resolves cnubis media player pages. It fetches the page with the caller's referer and reads the
 * link from the content attribute of the itemprop=contentURL tag. If that step throws for any
 * reason, it falls back to parsing a JW Player setup from the same HTML.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import org.jsoup.nodes.Document;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.html.DocumentParser;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JwplayerUtils;

public class Cnubis extends BaseWebClientHost {

    static class Patterns {
        public final static Pattern URL = Pattern.compile("https?://((www\\.)*)cnubis\\.com/plugins/mediaplayer/.+");
    }

    private PyResult parseMetaMedia(String url, Document document) throws Exception {
        PyMedia media = new PyMedia();
        // jsoup's findFirst returns null when no element matches, so attr throws and onLoadMedia
        // falls back to JW Player parsing.
        media.link = Collector.findFirst(new Evaluator.AttributeWithValue("itemprop", "contentURL"), document).attr("content");
        media.url = url;
        return PyResult.create(media);
    }

    private PyResult parseJwPlayerMedia(String url, Document document) throws Exception {
        return JwplayerUtils.getMedia(url, document.html());
    }

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        // Set on the shared client, so the header applies to this and later requests from it.
        webClient.addHeader("Referer", referer);

        Document document = DocumentParser.get(webClient, url);

        try {
            return parseMetaMedia(url, document);
        } catch (Exception e) {
            return parseJwPlayerMedia(url, document);
        }
    }
}
