/*
 * Reads JW Player options from a 4sync embed page. It fetches the page with its own client and
 * extracts the options = {...}; literal. It strips JavaScript string concatenations so the text
 * parses as JSON, then passes the object to JwplayerUtils.
 */
package pw.ioob.scrappy.hosts;

import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.bases.BaseAsyncMediaHost;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;
import pw.ioob.scrappy.utils.JwplayerUtils;
import pw.ioob.scrappy.web.WebClient;

public class FourSync extends BaseAsyncMediaHost {

    static class Patterns {
        final static Pattern URL = Pattern.compile("http://((www\\.)*)4sync\\.com/web/embed/.*");
        /**
         * DOTALL lets the literal span lines; the lazy match ends at the first "};".
         */
        final static Pattern OPTIONS = Pattern.compile("options\\s*=\\s*(\\{.+?\\});", Pattern.DOTALL);
    }

    /**
     * A client of its own, independent of any base-class client.
     */
    private WebClient client = new WebClient();

    public static boolean isValid(String url) {
        return Regex.matches(Patterns.URL, url);
    }

    @Override
    public PyResult onLoadMedia(String url, String referer) throws Exception {
        String data = client.get(url);
        String json = Regex.findFirst(Patterns.OPTIONS, data).group(1);
        // Joins concatenated string pieces, e.g. "ab" + "cd" becomes "abcd".
        json = json.replaceAll("\"\\s*\\+\\s*\"", "");

        return JwplayerUtils.getMedia(url, new JSONObject(json));
    }
}
