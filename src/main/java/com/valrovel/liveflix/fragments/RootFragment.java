/*
 * Shows a category list that can carry native ads. On creation it registers on the event bus and
 * wraps the FastAdapter in a NativeAdapter that AdFactory builds for the LIST placement. It loads
 * ads at once only when billing says ads are enabled. Ad events, handled on the main thread, later
 * load or reset those ads. Destroying the fragment unregisters it and destroys the native adapter,
 * while a lazily built map caches views found by id until the view is destroyed.
 */
package com.valrovel.liveflix.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.adapters.FastAdAdapter;
import com.valrovel.liveflix.ads.AdFactory;
import com.valrovel.liveflix.ads.interfaces.NativeAdapter;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.valrovel.liveflix.bus.AdEvent;
import com.valrovel.liveflix.bus.Bus;
import com.valrovel.liveflix.fragments.items.BaseRootFragment;
import com.valrovel.liveflix.iab.BillingState;
import com.valrovel.liveflix.items.CategoryItem;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RootFragment extends BaseRootFragment {
    /**
     * Null when there was no activity or FastAdapter at creation; every use checks for null, so
     * the screen then runs without ads.
     */
    private NativeAdapter<?> nativeAdapter;
    private HashMap views;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so ad events reach the fragment for its
        // whole lifetime, even while its view is destroyed.
        Bus.register(this);
        FastAdapter<CategoryItem> adapter = getFastAdapter();
        nativeAdapter = adapter != null ? createNativeAdapter(adapter) : null;
        // When ads are disabled the native adapter is still created but not loaded; a later LOAD
        // event can start it.
        if (BillingState.areAdsEnabled()) {
            NativeAdapter<?> current = nativeAdapter;
            if (current != null) {
                current.load();
            }
        }
    }
    
    @Override
    protected FastAdapter<CategoryItem> onCreateAdapter(ItemAdapter itemAdapter) {
        // The list adapter is built through FastAdAdapter rather than as a plain FastAdapter.
        return (FastAdapter) FastAdAdapter.Companion.with((IAdapter) itemAdapter);
    }
    
    @Override
    protected void setAdapter() {
        NativeAdapter<?> current = nativeAdapter;
        if (current != null) {
            // The list gets the native adapter's own adapter, which was built around the
            // FastAdapter, instead of the FastAdapter itself; without a native adapter the base
            // setup is used.
            setRecyclerAdapter(current.getAdapter());
        } else {
            super.setAdapter();
        }
    }
    
    private final NativeAdapter<?> createNativeAdapter(RecyclerView.Adapter<?> adapter) {
        FragmentActivity activity = getActivity();
        // Returns null when there is no activity, since AdFactory is given one.
        return activity != null
                ? AdFactory.createNativeAd((Activity) activity, adapter, AdPlacement.LIST) : null;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(AdEvent event) {
        // LOAD starts loading ads and REMOVE resets them; any other event value is ignored.
        switch (event) {
            case LOAD:
                {
                    NativeAdapter<?> current = nativeAdapter;
                    if (current != null) {
                        current.load();
                    }
                    break;
                }
            case REMOVE:
                {
                    NativeAdapter<?> current = nativeAdapter;
                    if (current != null) {
                        current.reset();
                    }
                    break;
                }
            default:
                break;
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops views of a destroyed layout from being returned once the
        // view is recreated.
        clearViewCache();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Bus.unregister(this);
        NativeAdapter<?> current = nativeAdapter;
        if (current != null) {
            current.destroy();
        }
    }
    
    @Override
    public void clearViewCache() {
        HashMap cache = views;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @Override
    public View findCachedViewById(int id) {
        // Each id is looked up once and then reused. A lookup that finds nothing stores null, so
        // it is tried again on the next call. Returns null when the fragment has no view.
        if (views == null) {
            views = new HashMap<>();
        }
        View view = (View) views.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
    
    public RootFragment() {
        super();
    }
}
