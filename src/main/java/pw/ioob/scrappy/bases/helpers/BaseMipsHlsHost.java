/*
 * Resolves a stream from an HLS page. It fetches the resolved page with a Referer header and takes
 * two quoted strings from the HTML: the m3u8 path and the token passed to enableVideo. It then
 * builds a link on port 8088 of a server chosen by LoadBalancer for the host name. Subclasses only
 * supply the host and the page-url mapping.
 */
package pw.ioob.scrappy.bases.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.LoadBalancer;

public abstract class BaseMipsHlsHost extends BaseWebClientHost {

    protected abstract String getHost();

    protected abstract String resolvePageUrl(String url) throws Exception;

    protected String getServerHostName() {
        return getHost();
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();

        url = resolvePageUrl(url);

        String host = getHost();

        referer = referer == null ? "http://" + host + "/" : referer;

        webClient.addHeader("Referer", referer);
        String body = webClient.get(url);

        Matcher match;
        match = Regex.findFirst(Patterns.URL, body);

        String p_url = match.group(2);

        match = Regex.findFirst(Patterns.TOKEN, body);

        String p_token = match.group(2);

        String server = LoadBalancer.getServerForHost(getServerHostName());

        String link = String.format("http://%s:8088%s", server, p_url);

        media.link = link + p_token;
        media.url = url;

        media.addHeader("Referer", url);

        return PyResult.create(media);
    }

    static class Patterns {

        public static final Pattern TOKEN

            = Pattern.compile("enableVideo\\((['|\"])(.+?)\\1\\)");

        public static final Pattern URL

            = Pattern.compile("(['|\"])([^'|\"]+?m3u8.+?)\\1");
    }

}
