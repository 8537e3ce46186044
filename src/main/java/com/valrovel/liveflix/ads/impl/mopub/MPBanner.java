/*
 * Shows a MoPub banner inside the Banner frame layout and picks the MoPub ad unit from the
 * placement. The base load call reaches onLoadBanner, which builds one MoPubView, attaches
 * listener3 and requests an ad. The loaded callback passes the view to the base class, which makes
 * it the only child and notifies the listener, and then marks the banner ready. onDestroyBanner
 * releases the view and clears the ready flag.
 */
package com.valrovel.liveflix.ads.impl.mopub;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.valrovel.liveflix.ads.interfaces.Banner;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.valrovel.liveflix.s.R;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MPBanner extends Banner {


    /**
     * Set true by the loaded callback and read by isReady. Only onDestroyBanner resets it, so a
     * later failure callback leaves it true.
     */
    private boolean loaded;


    private MoPubView banner;


    public MPBanner(Context context) {
        super(context);
    }


    public MPBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MPBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Forwards MoPub click, load and failure events to the base notifications; expand and collapse
     * events are ignored.
     */
    private final MoPubView.BannerAdListener listener3 = new MoPubView.BannerAdListener() {

        @Override
        public void onBannerExpanded(MoPubView banner) {

        }


        @Override
        public void onBannerCollapsed(MoPubView banner) {

        }


        @Override
        public void onBannerClicked(MoPubView banner) {
            MPBanner.this.onBannerClicked();
        }


        @Override
        public void onBannerLoaded(MoPubView banner) {
            MPBanner.this.onBannerLoaded(banner);
            loaded = true;
        }


        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            MPBanner.this.onBannerFailed();
        }

    };


    /**
     * PLAYER gets its own ad unit string resource; every other placement falls back to the general
     * banner unit.
     */
    private String getAdUnitId(@NonNull Context context, @NonNull AdPlacement placement) {
        switch (placement) {
            case PLAYER:
                return context.getString(R.string.mopub_player_banner);


            default:
                return context.getString(R.string.mopub_banner);
        }
    }


    @Override
    public boolean isReady() {
        return loaded;
    }


    protected MoPubView onCreateBanner(@NonNull Context context, @NonNull String adUnitId) {
        MoPubView mpBanner = new MoPubView(context);
        mpBanner.setAdUnitId(adUnitId);
        mpBanner.setBannerAdListener(listener3);
        return mpBanner;
    }


    @Override
    protected void onDestroyBanner() {
        if (banner != null) {
            banner.destroy();
        }

        banner = null;
        loaded = false;
    }


    @Override
    protected void onLoadBanner(@NonNull Context context, @NonNull AdPlacement placement) {
        // Only the first load builds and requests a view; later calls return here while that view
        // exists.
        if (banner != null) {
            return;
        }

        banner = onCreateBanner(context, getAdUnitId(context, placement));
        banner.loadAd();
    }


}
