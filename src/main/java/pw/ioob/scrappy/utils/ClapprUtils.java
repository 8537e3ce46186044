/*
 * Pulls the configuration object passed to a Clappr.Player constructor out of page HTML and parses
 * it leniently as JSON. Its source field, resolved against the page URL, becomes the link of a
 * single-media result.
 */
package pw.ioob.scrappy.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class ClapprUtils {

    /**
     * DOTALL lets the match span lines. The lazy groups capture from the first opening brace after
     * the call up to the first closing brace that is directly followed by ');'.
     */
    private static final Pattern pattern = Pattern.compile("Clappr\\.Player\\(.*?(\\{.+?\\})\\);", Pattern.DOTALL);

    public static JSONObject findParameters(String html) throws Exception {
        Matcher matcher = Regex.findFirst(pattern, html);
        return Json.parseObject(matcher.group(1));
    }

    public static PyResult getMedia(String url, String html) throws Exception {
        return getMedia(url, findParameters(html));
    }

    public static PyResult getMedia(String url, JSONObject parameters) throws Exception {
        PyMedia media = new PyMedia();
        // getString throws JSONException when the source key is absent.
        media.link = URLUtils.resolve(url, parameters.getString("source"));
        media.url = url;
        return PyResult.create(media);
    }
}
