/*
 * Banner view backed by a single MoPubView from the ioob library. onLoadBanner creates and loads
 * the view, the listener passes clicks, failures and loads on to the Banner base, and
 * onDestroyBanner destroys the view and clears state so the next load builds a fresh one.
 */
package com.valrovel.liveflix.ads.impl.ioobpub;

import android.content.Context;
import android.util.AttributeSet;

import com.valrovel.liveflix.ads.interfaces.Banner;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.valrovel.liveflix.s.R;

import pw.ioob.mobileads.MoPubErrorCode;
import pw.ioob.mobileads.MoPubView;

public class IoobBanner extends Banner {

    /* Variables */
    private MoPubView banner;

    /**
     * Set by the load callback and cleared on destroy; isReady reads nothing else.
     */
    private boolean loaded;

    /* Constructors */
    public IoobBanner(Context context) {
        super(context);
    }

    public IoobBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IoobBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * PLAYER gets its own ad-unit string; every other placement reaches the general banner unit.
     */
    private String resolveAdUnit(Context context, AdPlacement placement) {
        switch (placement) {
            case LIST:
            case DEFAULT:
            case SPLASH:
            default:
                return context.getString(R.string.ad_banner);
            case PLAYER:
                return context.getString(R.string.ad_player_banner);
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    /**
     * Protected, so a subclass can change how the view is built; the listener is attached here so
     * load callbacks reach this banner.
     */
    protected MoPubView onCreateBanner(Context context, String adUnit) {
        MoPubView banner = new MoPubView(context);
        banner.setAdUnitId(adUnit);
        banner.setBannerAdListener(listener2);
        return banner;
    }

    @Override
    protected void onDestroyBanner() {
        if (banner != null)
            banner.destroy();

        banner = null;
        loaded = false;
    }

    @Override
    protected void onLoadBanner(Context context, AdPlacement placement) {
        // A second load is ignored while a view exists, so the first call's placement keeps its ad
        // unit until destroy.
        if (banner != null) return;
        banner = onCreateBanner(context, resolveAdUnit(context, placement));
        banner.loadAd();
    }

    private final MoPubView.BannerAdListener listener2 = new MoPubView.BannerAdListener() {
        @Override
        public void onBannerClicked(MoPubView view) {
            IoobBanner.this.onBannerClicked();
        }

        @Override
        public void onBannerCollapsed(MoPubView view) {
        }

        @Override
        public void onBannerExpanded(MoPubView view) {
        }

        @Override
        public void onBannerFailed(MoPubView view, MoPubErrorCode error) {
            IoobBanner.this.onBannerFailed();
        }

        @Override
        public void onBannerLoaded(MoPubView view) {
            // The base is notified before loaded is set, so isReady still returns false inside
            // onBannerLoaded.
            IoobBanner.this.onBannerLoaded(view);
            IoobBanner.this.loaded = true;
        }
    };
}
