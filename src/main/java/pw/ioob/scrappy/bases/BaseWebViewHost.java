/*
 * Loads a page in a WebView loader and parses the HTML it returns. startLoad needs the application
 * context, and without one it fails at once. The loader then calls back onResult, which runs the
 * subclass's parseMedia on the io scheduler and delivers on the main thread. Parse errors are
 * logged and turned into a failed PyResult, so every parse outcome goes through deliverResult.
 * release also destroys the loader, both on delivery and on cancel.
 */
package pw.ioob.scrappy.bases;

import android.content.Context;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import pw.ioob.scrappy.loaders.WebViewLoaderFactory;
import pw.ioob.scrappy.loaders.bases.BaseWebViewLoader;
import pw.ioob.scrappy.models.PyResult;

public abstract class BaseWebViewHost extends BaseMediaHost implements BaseWebViewLoader.OnRequestListener {

    private Disposable disposable;

    private BaseWebViewLoader loader;

    private PyResult resolveMedia(String url, String html) throws Exception {
        // The page HTML is parsed with a null referer, whatever referer execute received.
        return parseMedia(url, null, html);
    }

    protected String transformUrl(String url) {
        return url;
    }

    protected BaseWebViewLoader createLoader(Context context, String url) {
        BaseWebViewLoader loader = WebViewLoaderFactory.getWebViewLoader(context, url);
        loader.setListener(this);
        return loader;
    }

    protected abstract PyResult parseMedia(String url, String referer, String html) throws Exception;

    @Override
    protected void startLoad(String url, String referer) {

        final Context context;
        if ((context = getContext()) == null) {
            deliverFailure();
            return;
        }

        // loader.load receives what transformHtml returns for the url and the referer; the default
        // returns the referer unchanged.
        String content = transformHtml(url, referer);
        loader = createLoader(context, transformUrl(url));
        loader.load(content);
    }

    protected String transformHtml(String url, String html) {
        return html;
    }

    @Override
    protected void onCancel() {
        super.onCancel();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void release() {
        super.release();

        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void onResult(BaseWebViewLoader loader, String url, String html) {
        if (isCanceled()) {
            // deliverResult ignores null, so a canceled host simply stops here without notifying
            // anyone.
            deliverResult(null);
            return;
        }

        disposable = Single

            .fromCallable(() -> resolveMedia(url, html))
            .doOnError(this::logError)
            .onErrorReturn(PyResult::new)

            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

            .subscribe(this::deliverResult);
    }
}
