/*
 * Finds the clip object of a flowplayer setup in page HTML and parses it leniently as JSON. It
 * returns one media whose link is the clip's url field, resolved against the page URL.
 */
package pw.ioob.scrappy.utils;

import java.util.regex.Pattern;

import org.json.JSONObject;

import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.regex.Regex;

public class FlowplayerUtils {

    /**
     * The capture ends at the first closing brace after the opening one, so the clip object must
     * hold no nested braces for the JSON to parse.
     */
    private static final Pattern pattern = Pattern.compile(
        "flowplayer.+?clip\\s*:\\s*(\\{.+?\\})",
        Pattern.DOTALL
    );

    public static JSONObject findParameters(String html) throws Exception {
        return Json.parseObject(Regex.findFirst(pattern, html).group(1));
    }

    public static PyResult getMedia(String url, String html) throws Exception {
        return getMedia(url, findParameters(html));
    }

    public static PyResult getMedia(String url, JSONObject parameters) throws Exception {
        PyMedia media = new PyMedia();
        // getString throws JSONException when the clip has no url key.
        media.link = URLUtils.resolve(url, parameters.getString("url"));
        media.url = url;
        return PyResult.create(media);
    }
}
