/*
 * Reads the source list of the page's first video.js player and turns each entry into a PyMedia.
 * The injected script serializes the first registered player's cached sources, so it runs when the
 * page finishes loading, once a player can exist. Relative sources are resolved against the page
 * URL. Entries that fail are skipped.
 */
package pw.ioob.scrappy.bases.injectors;

import com.annimon.stream.function.Function;
import com.annimon.stream.Stream;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.ioob.scrappy.json.JSONIterator;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;
import pw.ioob.scrappy.utils.URLUtils;

public abstract class BaseVideoJsInjectorHost extends BaseInjectorHost {

    private PyMedia parseSource(String url, JSONObject object) throws Throwable {
        return createMedia(url, object);
    }

    @Override
    protected String newWebView(String interfaceName) {
        // Object.keys(...)[0] picks the first registered player, so on pages with several players
        // only that one is read.
        return String.format("var key = Object.keys(videojs.players)[0];" +
            "%s.a(JSON.stringify(videojs.players[key].cache_.sources));", interfaceName);
    }

    @Override
    protected InjectionTime onTimeout() {
        return InjectionTime.AT_END;
    }

    protected PyMedia createMedia(String url, JSONObject object) throws Exception {
        final String src = object.getString("src");

        final PyMedia media = new PyMedia();
        // A relative src such as "v.mp4" is resolved against the page URL.
        media.link = URLUtils.resolve(url, src);
        media.url = url;

        return media;
    }

    protected void onMediaParsed(PyResult result, String url) { }

    @Override
    protected void loadContent(String url, String content) {
        try {
            final JSONArray sources = new JSONArray(content);

            final List<PyMedia> mediaList = Stream
                    .of(new JSONIterator<JSONObject>(sources))
                    .map(Function.Util.safe(object -> parseSource(url, object)))
                    .withoutNulls()
                    .toList();

            final PyResult result = new PyResult(mediaList);
            onMediaParsed(result, url);

            deliverResult(result);
        } catch (Exception e) {
            // Only an Exception, such as unparsable JSON, reaches here. It is logged and delivered
            // as a failure.
            deliverError(e);
        }
    }
}
