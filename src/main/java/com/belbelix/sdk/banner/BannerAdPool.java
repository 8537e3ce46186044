package com.belbelix.sdk.banner;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.banner.listeners.BannerAdCallback;
import com.belbelix.sdk.banner.validators.BannerAdValidator;
import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.mediation.HierarchyVisibilityChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * The public entry point for banners. Ads are reused per ad unit through one static, weakly held
 * cache.
 */
public class BannerAdPool {

    private final static BannerAdSource bannerAdSource =
            new BannerAdSource(BannerAdCache.getDefault());

    /**
     * load() accepts only these six sizes; the list capacity matches the count.
     */
    private final static List<BannerSize> SUPPORTED_BANNER_SIZES = new ArrayList<>(6);

    static {
        initializeSupportedBannerSizes();
    }

    private BannerAdPool() {
        // do nothing
    }

    private static void initializeSupportedBannerSizes() {
        SUPPORTED_BANNER_SIZES.add(BannerSize.BANNER_SIZE_320x50);
        SUPPORTED_BANNER_SIZES.add(BannerSize.BANNER_SIZE_728x90);
        SUPPORTED_BANNER_SIZES.add(BannerSize.BANNER_SIZE_300x250);
        SUPPORTED_BANNER_SIZES.add(BannerSize.BANNER_SIZE_468x60);
        SUPPORTED_BANNER_SIZES.add(BannerSize.BANNER_SIZE_160x600);
        SUPPORTED_BANNER_SIZES.add(BannerSize.BANNER_SIZE_300x50);
    }

    @NonNull
    public static BannerAd load(@NonNull final Activity activity,
                                @NonNull final String adUnitId,
                                @NonNull final ViewGroup containerView,
                                @NonNull final BannerSize size) {

        return load(activity, adUnitId, containerView, size, null);
    }

    @NonNull
    public static BannerAd load(@NonNull final Activity activity,
                                @NonNull final String adUnitId,
                                @NonNull final ViewGroup containerView,
                                @NonNull final BannerSize size,
                                @Nullable final BannerAdCallback callback) {

        // An unsupported size fails before any ad or cache entry is created.
        if (!SUPPORTED_BANNER_SIZES.contains(size)) {
            throw new IllegalArgumentException("Wrong bannerSize for BannerAd: " + size);
        }

        // setWebContentsDebuggingEnabled exists only from API 19. It is static and applies to
        // every WebView in the process, so it is enabled here only for debuggable apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // A cached ad for this unit is reused only if the validator accepts it for this activity,
        // container and size. Otherwise a new one is built and cached.
        BannerAd bannerAd = bannerAdSource.get(adUnitId, new BannerAdValidator(activity,
                containerView,
                size));
        if (bannerAd == null) {
            final AdUnitStorage adUnitStorage = AdUnitStorage.getInstance(adUnitId, AdType.BANNER);
            final BannerAdAdSourceWrapper wrapper = new BannerAdAdSourceWrapper(new BannerAdImpl(activity,
                    containerView,
                    adUnitId,
                    size,
                    new RefreshController(),
                    new HierarchyVisibilityChecker(),
                    adUnitStorage), bannerAdSource);
            bannerAd = wrapper;

            bannerAdSource.put(wrapper);
        }

        // The callback is replaced on every call, so passing null clears the previous one. A
        // reused ad is also reloaded.
        bannerAd.setCallback(callback);
        bannerAd.reloadAd();

        return bannerAd;
    }
}
