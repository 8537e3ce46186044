/*
 * Runs a subclass's blocking media lookup off the main thread and returns its outcome through the
 * parent's delivery methods. startLoad wraps onLoadMedia in an RxJava Single that works on the io
 * scheduler and reports on the Android main thread. A thrown exception goes to deliverError and a
 * returned value goes to deliverResult.
 */
package pw.ioob.scrappy.bases;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import pw.ioob.scrappy.models.PyResult;

public abstract class BaseAsyncMediaHost extends BaseMediaHost {

    private Disposable disposable;

    private PyResult loadMedia(String url, String referer) throws Exception {
        return onLoadMedia(url, referer);
    }

    @Override
    protected void startLoad(String url, String referer) {
        disposable = Single

            .fromCallable(() -> loadMedia(url, referer))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(this::deliverResult, this::deliverError);

    }

    @Override
    protected void onCancel() {
        super.onCancel();

        // The disposable is still null if cancel is called before execute has started a load.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public abstract PyResult onLoadMedia(String url, String referer) throws Exception;
}
