/*
 * Loads a page in a WebHtmlFetcher, waits for it to return the HTML, then runs the subclass's
 * fetch on that HTML. The call path is startLoad, createHelper, createFetcher, loadWith,
 * loadFetcher, then the fetcher's listener, onLoaded, fetchAsync and finally fetch on the io
 * scheduler. The result or error is delivered on the main thread. The Rx subscription is kept in a
 * field so that release can dispose of it.
 */
package pw.ioob.scrappy.bases.webkit;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import pw.ioob.scrappy.helpers.WebHtmlFetcher;
import pw.ioob.scrappy.helpers.bases.BaseWebHelper;
import pw.ioob.scrappy.models.PyResult;

public abstract class BaseWebHtmlFetcherHost extends BaseWebHelperHost {


    // Fields

    private Disposable fetchSubscription;


    // Ctor

    public BaseWebHtmlFetcherHost() {
        super();
    }

    public BaseWebHtmlFetcherHost(String userAgent) {
        super(userAgent);
    }


    // Abstract

    protected abstract PyResult fetch(String baseUrl, String data) throws Exception;


    // Helpers

    private void onLoaded(String baseUrl, BaseWebHelper helper, String data) {
        // The helper argument is dropped, and only the URL and the HTML move on.
        fetchAsync(baseUrl, data);
    }

    private PyResult fetchHtml(String baseUrl, String data) throws Exception {
        return fetch(baseUrl, data);
    }


    // Methods

    protected long getDelay() {
        // This value is passed to the fetcher before each load. It is 0 by default, and subclasses
        // override it to wait longer.
        return 0;
    }

    protected WebHtmlFetcher createFetcher(Context context) {
        return new WebHtmlFetcher(context);
    }

    @Override
    protected BaseWebHelper createHelper(Context context) {
        return createFetcher(context);
    }

    protected void loadFetcher(WebHtmlFetcher fetcher, String baseUrl, String data) {
        // The delay and the listener are set before load is called, so they apply to this load.
        fetcher.setDelay(getDelay());
        fetcher.setListener((helper, html) -> onLoaded(baseUrl, helper, html));
        fetcher.load(baseUrl, data);
    }

    @Override
    protected void loadWith(BaseWebHelper helper, String baseUrl, String data) {
        // The cast holds only while createHelper returns the WebHtmlFetcher from createFetcher. A
        // subclass that returns another helper type would fail here with a ClassCastException.
        loadFetcher((WebHtmlFetcher) helper, baseUrl, data);
    }

    @Override
    protected void release() {
        super.release();

        // Disposing the subscription stops a pending fetch from calling deliverResult or
        // deliverError after release.
        if (fetchSubscription != null) {
            fetchSubscription.dispose();
        }
    }

    protected void fetchAsync(String baseUrl, String html) {
        // Null or empty HTML counts as a failure, and fetch is never called.
        if (TextUtils.isEmpty(html)) {
            deliverFailure();
            return;
        }

        // subscribeOn puts the callable on the io scheduler wherever it sits in the chain, and
        // observeOn sends both deliver calls to the main thread. An exception thrown by fetch
        // reaches deliverError.
        fetchSubscription = Single.fromCallable(() -> fetchHtml(baseUrl, html))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::deliverResult, this::deliverError);
    }

}
