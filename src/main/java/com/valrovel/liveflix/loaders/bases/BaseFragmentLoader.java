package com.valrovel.liveflix.loaders.bases;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * A load started for a fragment. The fragment is held weakly, so a load that outlives it finds no
 * activity and drops its result.
 */
public abstract class BaseFragmentLoader {

    private final WeakReference<Fragment> fragment;
    private boolean cancelled;

    public BaseFragmentLoader(Fragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    public final void cancel() {
        if (cancelled) return;
        cancelled = true;
        onCancelled();
    }

    protected void onCancelled() {
    }

    /**
     * The fragment's activity while the fragment is still added and the load was not cancelled.
     */
    public final FragmentActivity getActivity() {
        Fragment f = fragment.get();
        return cancelled || f == null || !f.isAdded() ? null : f.getActivity();
    }

    public final Context getContext() {
        return getActivity();
    }

    public final Fragment getFragment() {
        return fragment.get();
    }

    public final boolean isCancelled() {
        return cancelled;
    }
}
