/*
 * Captures a Clappr player configuration through an injected stub. The stub defines Clappr.Player
 * so that constructing a player sends its config, as JSON, to the JavaScript interface.
 * loadContent parses that JSON with ClapprUtils and delivers the result.
 */
package pw.ioob.scrappy.bases.injectors;

import org.json.JSONObject;

import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.utils.ClapprUtils;

public abstract class BaseClapprInjectorHost extends BaseInjectorHost {

    public BaseClapprInjectorHost() {
        super();
    }

    public BaseClapprInjectorHost(String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected String newWebView(String interfaceName) {
        // Only the Player constructor is stubbed, and its single argument is serialized and passed
        // to the interface's a method.
        return String.format("var Clappr = { Player: " +
            "function(j) { %s.a(JSON.stringify(j)); } };", interfaceName);
    }

    protected PyResult parseMedia(JSONObject object, String url) throws Exception {
        return ClapprUtils.getMedia(url, object);
    }

    protected void onMediaParsed(PyResult result, String url) { }

    @Override
    protected void loadContent(String url, String content) {
        PyResult result;

        try {
            final JSONObject json = new JSONObject(content);
            result = parseMedia(json, url);
            onMediaParsed(result, url);
        } catch (Throwable t) {
            // Any failure becomes a failed PyResult delivered directly, without the logging that
            // deliverError adds.
            result = new PyResult(t);
        }

        deliverResult(result);
    }
}
