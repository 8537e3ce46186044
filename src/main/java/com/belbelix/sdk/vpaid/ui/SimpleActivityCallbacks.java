/*
 * Forwards pause and resume events from application-wide activity lifecycle callbacks to one
 * listener, but only for the activity given to the constructor. Every activity's events arrive
 * here, because registration happens on the Application, so the identity check filters them.
 */
package com.belbelix.sdk.vpaid.ui;

import android.app.Activity;

import com.belbelix.sdk.vast.player.ui.ActivityLifecycleCallbacksAdapter;
import com.belbelix.sdk.vpaid.ui.listeners.PauseResumeLifecycleCallbacksListener;

public class SimpleActivityCallbacks extends ActivityLifecycleCallbacksAdapter {

    private Activity activity;
    private PauseResumeLifecycleCallbacksListener listener;

    public SimpleActivityCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This is a reference comparison, so another instance of the same activity class does not
        // match.
        if (this.activity == activity) {
            if (listener != null) {
                listener.onActivityPaused();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.activity == activity) {
            if (listener != null) {
                listener.onActivityResumed();
            }
        }
    }

    public void setPauseResumeLifecycleCallbacksListener(PauseResumeLifecycleCallbacksListener listener) {
        this.listener = listener;
    }

}
