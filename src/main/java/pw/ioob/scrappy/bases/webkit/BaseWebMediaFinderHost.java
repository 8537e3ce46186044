/*
 * Loads a page in a WebMediaFinder and turns the media it reports into a result. The finder's
 * listener calls onMedia, which calls onMediaFound. There, null media becomes a failure,
 * filterMedia can drop an item, and anything else is wrapped with PyResult.create and delivered.
 */
package pw.ioob.scrappy.bases.webkit;

import android.content.Context;

import pw.ioob.scrappy.helpers.WebMediaFinder;
import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.models.PyMedia;
import pw.ioob.scrappy.models.PyResult;

public abstract class BaseWebMediaFinderHost extends BaseWebHelperHost {


    // Ctor

    public BaseWebMediaFinderHost() {
        super();
    }

    public BaseWebMediaFinderHost(String userAgent) {
        super(userAgent);
    }


    // Helpers

    private void onMedia(String baseUrl, BaseWebHelper helper, PyMedia media) {
        // The helper argument is dropped, and only the URL and the media move on.
        onMediaFound(baseUrl, media);
    }


    // Methods

    protected WebMediaFinder createFinder(Context context) {
        return new WebMediaFinder(context);
    }

    @Override
    protected BaseWebHelper createHelper(Context context) {
        return createFinder(context);
    }

    protected void loadFinder(WebMediaFinder finder, String baseUrl, String data) {
        finder.setListener((helper, media) -> onMedia(baseUrl, helper, media));
        finder.load(baseUrl, data);
    }

    protected boolean filterMedia(String baseUrl, PyMedia media) {
        // Every media item is accepted by default, and subclasses override this to skip some.
        return true;
    }

    protected void onMediaFound(String baseUrl, PyMedia media) {
        // A null media report from the finder is treated as a failure.
        if (media == null) {
            deliverFailure();
            return;
        }

        if (!filterMedia(baseUrl, media)) {
            // For a rejected item, nothing is delivered: neither a result nor a failure.
            return;
        }

        deliverResult(PyResult.create(media));
    }

    @Override
    protected void loadWith(BaseWebHelper helper, String baseUrl, String data) {
        // The cast holds only while createHelper returns the WebMediaFinder from createFinder.
        loadFinder((WebMediaFinder) helper, baseUrl, data);
    }

}
