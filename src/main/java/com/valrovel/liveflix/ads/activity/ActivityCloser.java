/*
 * Listener that finishes an activity once its interstitial is dismissed or fails to load, so the
 * activity closes whether or not the ad appeared.
 */
package com.valrovel.liveflix.ads.activity;

import android.app.Activity;

import com.valrovel.liveflix.ads.interfaces.Interstitial;

import java.lang.ref.WeakReference;

public class ActivityCloser extends EmptyAdListener {

    /**
     * Weak, so the listener does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> activityRef;

    public ActivityCloser(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onDismissed(Interstitial ad) {
        finishActivity();
    }

    @Override
    public void onFailed(Interstitial ad) {
        finishActivity();
    }

    private void finishActivity() {
        Activity activity = activityRef.get();

        if (activity != null) {
            activity.finish();
        }
    }
}
