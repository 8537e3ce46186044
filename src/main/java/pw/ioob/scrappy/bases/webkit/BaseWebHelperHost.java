/*
 * Loads a page through a web helper object that a subclass supplies. startLoad gets a context, has
 * the subclass build the helper with createHelper, gives it the stored user agent, and passes it
 * to the subclass's loadWith. The helper is kept in a field so that release can destroy it.
 */
package pw.ioob.scrappy.bases.webkit;

import android.content.Context;

import pw.ioob.scrappy.bases.BaseMediaHost;
import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.ua.DeviceUserAgent;

public abstract class BaseWebHelperHost<T extends BaseWebHelper> extends BaseMediaHost {

    // Fields

    private T webHelper;
    protected String userAgent;


    // Ctor

    public BaseWebHelperHost() {
        // With no argument, the user agent comes from DeviceUserAgent.get().
        this(DeviceUserAgent.get());
    }

    public BaseWebHelperHost(String userAgent) {
        super();
        this.userAgent = userAgent;
    }


    // Abstract

    protected abstract T createHelper(Context context);
    protected abstract void loadWith(T helper, String url, String data);


    // Methods

    @Override
    protected void startLoad(String baseUrl, String data) {
        Context context = getContext();

        // Without a context no helper can be built, so the load fails at once and no helper is
        // created.
        if (context == null) {
            deliverFailure();
            return;
        }

        webHelper = createHelper(context);
        // The user agent is set before loadWith so that the load started there already uses it.
        webHelper.setUserAgent(userAgent);
        loadWith(webHelper, baseUrl, data);
    }

    @Override
    protected void release() {
        super.release();

        // The helper is null when startLoad never ran or stopped for lack of a context.
        if (webHelper != null) {
            webHelper.destroy();
        }
    }

}
