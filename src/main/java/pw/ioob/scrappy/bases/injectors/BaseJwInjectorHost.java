/*
 * Captures a JW Player setup through an injected stub. The stub defines jwplayer so that calling
 * setup sends its config, as JSON, to the JavaScript interface. loadContent parses the JSON with
 * JwplayerUtils, lets onMediaParsed see the result, and delivers it.
 */
package pw.ioob.scrappy.bases.injectors;

import org.json.JSONObject;

import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.utils.JwplayerUtils;

public abstract class BaseJwInjectorHost extends BaseInjectorHost {

    public BaseJwInjectorHost() {
        super();
    }

    public BaseJwInjectorHost(String interfaceName) {
        super(interfaceName);
    }

    @Override
    protected String newWebView(String interfaceName) {
        // The stub ignores the player selector argument and returns an object whose setup method
        // serializes its config.
        return String.format("var jwplayer = function(x) { return { setup: " +
            "function(j) { %s.a(JSON.stringify(j)); } }; }", interfaceName);
    }

    protected PyResult parseMedia(JSONObject object, String url) throws Exception {
        return JwplayerUtils.getMedia(url, object);
    }

    protected void onMediaParsed(PyResult result, String url) { }

    @Override
    protected void loadContent(String url, String content) {
        try {
            final JSONObject json = new JSONObject(content);
            final PyResult result = parseMedia(json, url);
            // onMediaParsed runs before delivery, so a subclass can inspect or change the result
            // first.
            onMediaParsed(result, url);
            deliverResult(result);

        } catch (Throwable t) {
            // Any failure, including invalid JSON, is logged and delivered as a failed result.
            deliverError(t);
        }
    }
}
