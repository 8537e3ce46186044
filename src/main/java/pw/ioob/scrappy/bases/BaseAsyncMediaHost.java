package pw.ioob.scrappy.bases;

import io.reactivex.a.b_2;
import io.reactivex.i.a_2;
import io.reactivex.w;

import pw.ioob.scrappy.models.PyResult;

/**
 * Runs onLoadMedia asynchronously and routes its result or exception back through the base class's
 * one-shot delivery.
 */
public abstract class BaseAsyncMediaHost extends BaseMediaHost {

    private b_2 disposable;

    private PyResult loadMedia(String url, String referer) throws Exception {
        return onLoadMedia(url, referer);
    }

    @Override
    protected void startLoad(String url, String referer) {
        disposable = w

            .a(() -> loadMedia(url, referer))
            .a(io.reactivex.android.b.a_2.a())
            .b(a_2.b())
            .a(this::deliverResult, this::deliverError);

    }

    /**
     * Calls super first so the listener is cleared before the pending load is disposed; disposable
     * is null if startLoad never ran.
     */
    @Override
    protected void onCancel() {
        super.onCancel();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    public abstract PyResult onLoadMedia(String url, String referer) throws Exception;
}
