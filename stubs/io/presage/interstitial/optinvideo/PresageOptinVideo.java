/* Stand-in for the Ogury (Presage) SDK (not served here): an opt-in video. The ad server has no
 * fill: every load reports onAdNotAvailable on the main looper and the video is never loaded. */
package io.presage.interstitial.optinvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import io.presage.common.AdConfig;

public class PresageOptinVideo {

    private final Activity activity;
    private final AdConfig adConfig;
    private PresageOptinVideoCallback callback;

    public PresageOptinVideo(Activity activity, AdConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
    }

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        this.callback = callback;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdNotAvailable();
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public void show() {
    }
}
