package com.belbelix.sdk.nativeassets;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells its listener when an activity is destroyed.
 */
class NativeAssetsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private OnActivityDestroyListener listener;

    NativeAssetsLifecycleCallbacks setOnActivityDestroyListener(OnActivityDestroyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (listener != null) {
            listener.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
