/*
 * Inserts MoPub native ads into an existing RecyclerView list. The constructor wraps the content
 * adapter in a MoPubRecyclerAdapter that has two renderers sharing one view binder. getAdapter
 * hands out that wrapper, and the base class's load, reset and destroy calls reach it through
 * loadAds, clearAds and destroyAds. getOriginalPosition converts a position in the wrapped list
 * back to the matching position in the content adapter.
 */
package com.valrovel.liveflix.ads.impl.mopub;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.ads.interfaces.NativeAdapter;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubRecyclerAdapter;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

public class MPNative extends NativeAdapter {


    /**
     * Maps the item_ad layout to native ad fields. The title and icon ids come from the com.parse
     * R class; the other ids come from the app's own R.
     */
    private static final ViewBinder viewBinder = new ViewBinder.Builder(com.valrovel.liveflix.s.R.layout.item_ad)
            .callToActionId(com.valrovel.liveflix.s.R.id.action)
            .iconImageId(com.parse.R.id.icon)
            .privacyInformationIconImageId(com.valrovel.liveflix.s.R.id.daa)
            .textId(com.valrovel.liveflix.s.R.id.description)
            .titleId(com.parse.R.id.title)
            .build();


    private MoPubRecyclerAdapter recyclerAdapter;


    public MPNative(Activity activity, RecyclerView.Adapter adapter, AdPlacement placement) {
        super(activity, adapter, placement);
        recyclerAdapter = createAdapter(activity, adapter);
    }


    private MoPubRecyclerAdapter createAdapter(@NonNull Activity activity, @NonNull RecyclerView.Adapter adapter) {
        MoPubRecyclerAdapter adapter2 = new MoPubRecyclerAdapter(activity, adapter);
        // Both renderers use the same binder, so whichever one handles an ad fills the same
        // item_ad views.
        adapter2.registerAdRenderer(new GooglePlayServicesAdRenderer(viewBinder));
        adapter2.registerAdRenderer(new MoPubStaticNativeAdRenderer(viewBinder));
        return adapter2;
    }


    private String getAdUnitId(@NonNull Context context, @NonNull AdPlacement placement) {
        // There is only a default branch, so every placement uses the native list ad unit.
        switch (placement) {
            default:
                return context.getString(com.valrovel.liveflix.s.R.string.mopub_native_list);
        }
    }


    @Override
    public int getOriginalPosition(int position) {
        return recyclerAdapter.getOriginalPosition(position);
    }


    @Override
    protected void clearAds() {
        recyclerAdapter.clearAds();
    }


    @Override
    protected void loadAds(@NonNull Activity activity, @NonNull AdPlacement placement) {
        recyclerAdapter.loadAds(getAdUnitId(activity, placement));
    }


    @Override
    protected void destroyAds() {
        recyclerAdapter.destroy();
    }


    public MoPubRecyclerAdapter getMoPubAdapter() {
        return recyclerAdapter;
    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return getMoPubAdapter();
    }


}
