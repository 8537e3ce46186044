/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): the base of every native ad; it tells
 * its event listener of impressions and clicks. */
package pw.ioob.nativeads;

import android.view.View;

public abstract class BaseNativeAd {

    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private NativeEventListener nativeEventListener;

    public void setNativeEventListener(NativeEventListener listener) {
        nativeEventListener = listener;
    }

    protected final void notifyAdImpressed() {
        if (nativeEventListener != null) nativeEventListener.onAdImpressed();
    }

    protected final void notifyAdClicked() {
        if (nativeEventListener != null) nativeEventListener.onAdClicked();
    }

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();
}
