/*
 * Builds an RTMP link from a Flash-player page. The page is fetched with a Referer header, and its
 * flashvars and SWF URL are extracted. These are combined with a server chosen by LoadBalancer
 * into one link string carrying rtmp options. Subclasses supply the host and the page-url mapping,
 * and can override the play path, the RTMP URL, the balancer host name or the tcomm value.
 */
package pw.ioob.scrappy.bases.helpers;

import android.text.TextUtils;

import java.util.Map;

import pw.ioob.scrappy.bases.BaseWebClientHost;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.ua.UserAgent;
import pw.ioob.scrappy.utils.LoadBalancer;
import pw.ioob.scrappy.utils.SwfUtils;

/*
*
* With this base you can easily add new hosts just by filling host and page functions
*
* */

public abstract class BaseMipsHost extends BaseWebClientHost {

    public BaseMipsHost() {
        // Every instance uses a generated user agent that includes WebKit.
        super(new UserAgent.Request().includeWebKit().generate());
    }

    protected abstract String getHost();

    protected String buildPlayPath(Map<String, String> flashVars) {
        String id = flashVars.get("id");
        String pk = flashVars.get("pk");
        String playpath = flashVars.get("s");

        // With s "live1" and id "7", this gives "live1?id=7", and a non-empty pk "k" turns it into
        // "live1?id=7&pk=k". Absent keys format as "null".
        String path = String.format("%s?id=%s", playpath, id);

        if (!TextUtils.isEmpty(pk))
            path += "&pk=" + pk;

        return path;
    }

    protected String buildRtmpUrl(String server) {
        return String.format("rtmp://%s/live", server);
    }

    protected abstract String resolvePageUrl(String url) throws Exception;

    protected String getServerHostName() {
        return getHost();
    }

    protected String getTcomm() {
        return null;
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        PyMedia media = new PyMedia();

        url = resolvePageUrl(url);

        String host = getHost();

        referer = referer == null ? "http://" + host + "/" : referer;

        webClient.addHeader("Referer", referer);
        String body = webClient.get(url);

        Map<String, String> flashVars = SwfUtils.findFlashVars(body);
        String swfUrl = SwfUtils.findSwfUrl(body);

        // A root-relative SWF path is made absolute on the page host; any other value is kept as
        // found.
        swfUrl = swfUrl.startsWith("/") ? "http://"+ host + swfUrl : swfUrl;

        String server = LoadBalancer.getServerForHost(getServerHostName());
        String playpath = buildPlayPath(flashVars);
        String tcomm = getTcomm();

        String link = buildRtmpUrl(server);

        // The options follow the RTMP URL as space-separated key=value pairs: playpath, swfUrl,
        // pageUrl and a fixed conn=S:OK.
        media.link = link + " playpath="+ playpath +" swfUrl="+ swfUrl +" pageUrl="+ url +" conn=S:OK";
        media.url = url;

        // tcomm is added only when a subclass returns a non-empty value; the default null leaves
        // it out.
        if (!TextUtils.isEmpty(tcomm))
            media.link += " tcomm="+ tcomm;

        return PyResult.create(media);
    }
}
