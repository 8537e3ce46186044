/*
 * Extracts media from a page whose player lists its sources in a JavaScript "sources: [...]"
 * array. The page is fetched with the referer. If no such array appears, the form under "#content
 * > form" is submitted and its response is used instead. Each array entry becomes a PyMedia
 * through createMedia. Entries that fail are dropped rather than failing the whole result.
 */
package pw.ioob.scrappy.bases.helpers;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.Json;
import pw.ioob.scrappy.web.WebFormFactory;

public abstract class BaseMovpodHost extends BaseWebClientHost {

    private static final Pattern sourcesPattern =
            Pattern.compile("sources\\s*:\\s*(\\[.+?\\])", Pattern.DOTALL);

    private PyMedia parseSource(String url, JSONObject object) throws Throwable {
        return createMedia(url, object);
    }

    protected PyMedia createMedia(String url, JSONObject object) throws Exception {
        PyMedia media = new PyMedia();
        media.link = object.getString("src");
        media.url = url;

        return media;
    }

    protected String normalizeUrl(String url) {
        return url;
    }

    protected String loadMedia(String url, String referer) throws Exception {
        webClient.addHeader("Referer", referer);
        String html = webClient.get(url);

        if (!Regex.exists(sourcesPattern, html)) {
            html = WebFormFactory.get(url, html, "#content > form").submit(webClient);
        }

        return html;
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        final String pageUrl = normalizeUrl(url);

        final String html = loadMedia(pageUrl, referer);

        JSONArray sources = Json.parseArray(Regex.findFirst(sourcesPattern, html).group(1));

        List<PyMedia> mediaList = Stream
                .of(new JSONIterator<JSONObject>(sources))
                .map(Function.Util.safe(object -> parseSource(pageUrl, object)))
                .withoutNulls()
                .toList();

        return new PyResult(mediaList);
    }
}
