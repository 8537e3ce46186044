/*
 * Holds the lifecycle shared by every media host. execute records the url and referer, then hands
 * them to the subclass's startLoad. The subclass later reports through deliverResult, deliverError
 * or deliverFailure, and the result reaches the listener at most once. The canceled and finished
 * flags block new executions and late results alike. release drops the listener, and subclasses
 * extend it to free their own resources.
 */
package pw.ioob.scrappy.bases;

import android.content.Context;
import android.util.Log;

import pw.ioob.scrappy.Scrappy;
import pw.ioob.scrappy.interfaces.OnMediaLoadListener;
import pw.ioob.scrappy.models.PyResult;

public abstract class BaseMediaHost {

    private boolean canceled;
    private boolean finished;

    private String url;
    private String referer;

    protected OnMediaLoadListener listener;

    final protected void deliverError(Throwable t) {
        logError(t);
        deliverResult(new PyResult(t));
    }

    final protected void deliverResult(PyResult result) {
        // The listener is copied before release() nulls the field, so the current delivery can
        // still notify it.
        OnMediaLoadListener listener = this.listener;

        // A null result is ignored outright: nothing is released and the finished flag is not set.
        if (result == null) {
            return;
        } else {
            release();

            // Once canceled or already finished, resources are still released, but the listener is
            // not called again.
            if (canceled || finished) {
                return;
            }
        }

        if (result.isSuccess()) {
            dedupeMedia(result);
        }

        if (listener != null) {
            listener.onMediaLoaded(result, url, referer);
        }

        // Marking finished makes any later delivery and any later execute call a no-op.
        this.finished = true;
    }

    protected void onCancel() {
        release();
    }

    protected void logError(Throwable t) {
        Log.e("Scrappy", getClass().getName() + ": Exception thrown", t);
    }

    protected void dedupeMedia(PyResult result) {
        result.getMediaList().distinct();
    }

    protected abstract void startLoad(String url, String referer);

    protected void release() {
        listener = null;
    }

    final public void cancel() {
        canceled = true;
        onCancel();
    }

    final protected void deliverFailure() {
        deliverResult(new PyResult(false));
    }

    protected Context getContext() {
        return Scrappy.getApplication();
    }

    /**
     * Returns false without loading once the host is canceled or has delivered a result, so each
     * instance runs at most one load.
     */
    final public boolean execute(String url, String referer) {
        if (canceled || finished) {
            return false;
        } else {
            this.referer = referer;
            this.url = url;

            this.startLoad(url, referer);
            return true;
        }
    }

    public String getReferer() {
        return referer;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setOnMediaLoadListener(OnMediaLoadListener listener) {
        this.listener = listener;
    }
}
