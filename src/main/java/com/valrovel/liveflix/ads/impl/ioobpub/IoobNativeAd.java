/*
 * Mixes native ads into a RecyclerView by wrapping the app's adapter in a MoPubRecyclerAdapter
 * built at construction. A Google Play Services renderer and a static renderer share one view
 * binder, so either kind of ad fills the same item layout. Load, clear and destroy calls go
 * straight to the wrapper, and getAdapter returns the wrapper instead of the adapter passed in.
 */
package com.valrovel.liveflix.ads.impl.ioobpub;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.ads.interfaces.NativeAdapter;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.parse.R;

import pw.ioob.nativeads.GooglePlayServicesAdRenderer;
import pw.ioob.nativeads.MoPubRecyclerAdapter;
import pw.ioob.nativeads.MoPubStaticNativeAdRenderer;
import pw.ioob.nativeads.ViewBinder;

public class IoobNativeAd extends NativeAdapter {

    /* Variables */
    private static final ViewBinder binder = new ViewBinder.Builder(com.valrovel.liveflix.s.R.layout.item_ad)
            .callToActionId(com.valrovel.liveflix.s.R.id.action)
            .iconImageId(R.id.icon)
            .privacyInformationIconImageId(com.valrovel.liveflix.s.R.id.daa)
            .textId(com.valrovel.liveflix.s.R.id.description)
            .titleId(R.id.title).build();

    /**
     * The wrapper that all overrides delegate to; it is set in the constructor right after super
     * returns.
     */
    private MoPubRecyclerAdapter adapter;

    /* Constructors */
    public IoobNativeAd(Activity activity, RecyclerView.Adapter adapter, AdPlacement placement) {
        super(activity, adapter, placement);
        this.adapter = createAdapter(activity, adapter);
    }

    /**
     * Returns the same label string for every placement; the placement argument is not read.
     */
    private String resolveAdLabel(Context context, AdPlacement placement) {
        return context.getString(com.valrovel.liveflix.s.R.string.ad_native_list);
    }

    private MoPubRecyclerAdapter createAdapter(Activity activity, RecyclerView.Adapter adapter) {
        MoPubRecyclerAdapter wrapper = new MoPubRecyclerAdapter(activity, adapter);
        wrapper.registerAdRenderer(new GooglePlayServicesAdRenderer(binder));
        wrapper.registerAdRenderer(new MoPubStaticNativeAdRenderer(binder));
        return wrapper;
    }

    @Override
    public int getOriginalPosition(int position) {
        return adapter.getOriginalPosition(position);
    }

    @Override
    protected void clearAds() {
        adapter.clearAds();
    }

    @Override
    protected void loadAds(Activity activity, AdPlacement placement) {
        adapter.loadAds(resolveAdLabel(activity, placement));
    }

    @Override
    protected void destroyAds() {
        adapter.destroy();
    }

    public MoPubRecyclerAdapter getMoPubAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return getMoPubAdapter();
    }
}
