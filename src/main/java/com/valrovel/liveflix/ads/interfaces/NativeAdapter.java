/*
 * Base for adapters that mix native ads into a RecyclerView list and track a load state. load
 * requests ads only from IDLE and then moves to LOADED; reset clears the ads and returns to IDLE;
 * destroy releases them and moves to DESTROYED. When the content adapter is a FastAdAdapter, the
 * constructor registers this object with it.
 */
package com.valrovel.liveflix.ads.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.adapters.FastAdAdapter;
import com.valrovel.liveflix.ads.types.AdPlacement;

public abstract class NativeAdapter<T extends RecyclerView.Adapter> {


    private Activity activity;
    private RecyclerView.Adapter adapter;
    private AdPlacement placement;
    private LoadState state = LoadState.IDLE;


    public enum LoadState {
        DESTROYED,
        IDLE,
        LOADED
    }


    public NativeAdapter(@NonNull Activity activity, @NonNull RecyclerView.Adapter adapter, @NonNull AdPlacement placement) {
        this.activity = activity;
        this.adapter = adapter;
        this.placement = placement;

        if (adapter instanceof FastAdAdapter) {
            registerListener((FastAdAdapter) adapter);
        }
    }


    private void registerListener(@NonNull FastAdAdapter fastAdapter) {
        fastAdapter.withNativeAdapter(this);
    }


    public abstract int getOriginalPosition(int position);


    protected abstract void clearAds();


    protected abstract void loadAds(@NonNull Activity activity, @NonNull AdPlacement placement);


    protected abstract void destroyAds();


    public abstract T getAdapter();


    public void reset() {
        clearAds();
        state = LoadState.IDLE;
    }


    public void destroy() {
        destroyAds();
        state = LoadState.DESTROYED;
    }


    public RecyclerView.Adapter getAdapterOrDefault() {
        T adapter = getAdapter();
        // When a subclass returns null from getAdapter, callers fall back to the original content
        // adapter.
        return adapter == null ? getDefaultAdapter() : adapter;
    }


    public RecyclerView.Adapter getDefaultAdapter() {
        return adapter;
    }


    public void load() {
        // A second load while LOADED, or any load after destroy, is ignored; call reset first to
        // load again.
        if (state != LoadState.IDLE) {
            return;
        }

        loadAds(activity, placement);
        state = LoadState.LOADED;
    }


}
