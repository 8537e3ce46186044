/*
 * Activity lifecycle callbacks that pass on only onActivityDestroyed, to a listener given through
 * a chaining setter.
 */
package com.belbelix.sdk.nativeassets;

import android.app.Activity;

import com.belbelix.sdk.vast.player.ui.ActivityLifecycleCallbacksAdapter;

/**
 * Tells its listener when an activity is destroyed.
 */
class NativeAssetsLifecycleCallbacks extends ActivityLifecycleCallbacksAdapter {

    private OnActivityDestroyListener listener;

    NativeAssetsLifecycleCallbacks setOnActivityDestroyListener(OnActivityDestroyListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Without a listener, destruction is ignored.
        if (listener != null) {
            listener.onActivityDestroyed(activity);
        }
    }
}
