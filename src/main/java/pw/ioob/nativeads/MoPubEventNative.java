/*
 * Adapts the MoPub SDK's native ads into this package's custom-event flow. loadNativeAd stores the
 * context and listener, reads the ad unit id from the server extras, and once MoPubUtils finishes
 * initialization builds a MoPubNative request with this class as its network listener. A loaded
 * MoPub static ad is wrapped in WrappedNativeAd, which copies its fields, pre-caches its images
 * and then reports to the stored listener. The stored context and listener are shared by every
 * callback and by the wrapper, so loadNativeAd must run before any of them.
 */
package pw.ioob.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrovel.liveflix.utils2.MoPubUtils;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoPubEventNative extends CustomEventNative implements MoPubNative.MoPubNativeNetworkListener {

    /**
     * Set in loadNativeAd; the MoPub callbacks and WrappedNativeAd report through it.
     */
    private CustomEventNativeListener listener;
    private Context context;

    private void requestAd(Context context, String adUnitId) {
        // Passing this as the network listener routes the request's outcome to onNativeFail or
        // onNativeLoad.
        MoPubNative moPubNative = new MoPubNative(context, adUnitId, this);
        // The renderer's supports check accepts only static ads; its view methods just throw
        // UnsupportedOperationException.
        moPubNative.registerAdRenderer(new StaticAdRenderer());
        moPubNative.makeRequest();
    }

    private boolean hasAdUnitId(Map<String, String> extras) {
        return extras.containsKey("adUnitId");
    }

    @Override
    protected void loadNativeAd(Context context, CustomEventNativeListener listener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.context = context;
        this.listener = listener;
        // Only the key's presence is checked, so a key mapped to null still passes and sends null
        // as the ad unit id.
        if (hasAdUnitId(serverExtras)) {
            final String adUnitId = serverExtras.get("adUnitId");
            // The request is deferred into the callback so it runs after MoPub initialization
            // completes.
            MoPubUtils.completeInitialization(() -> requestAd(context, adUnitId));
        } else {
            // Without an ad unit id no request is made and the failure is reported at once.
            this.listener.onNativeAdFailed(NativeErrorCode.NATIVE_ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    public void onNativeFail(com.mopub.nativeads.NativeErrorCode errorCode) {
        // The MoPub error code is dropped; every network failure is reported as no fill.
        listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
        if (baseNativeAd instanceof com.mopub.nativeads.StaticNativeAd) {
            // WrappedNativeAd reports loaded or failed to the listener once its images are cached.
            new WrappedNativeAd((com.mopub.nativeads.StaticNativeAd) baseNativeAd);
        } else {
            // Ads other than MoPub static ads can't be wrapped, so they count as no fill.
            listener.onNativeAdFailed(NativeErrorCode.NETWORK_NO_FILL);
        }
    }

    class StaticAdRenderer implements MoPubAdRenderer {

        @Override
        public View createAdView(Context context, ViewGroup parent) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void renderAdView(View view, BaseNativeAd ad) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean supports(BaseNativeAd nativeAd) {
            return nativeAd instanceof com.mopub.nativeads.StaticNativeAd;
        }
    }

    class WrappedNativeAd extends pw.ioob.nativeads.StaticNativeAd {

        private NativeClickHandler clickHandler;
        private ImpressionTracker impressionTracker;
        private com.mopub.nativeads.StaticNativeAd nativeAd;

        public WrappedNativeAd(final com.mopub.nativeads.StaticNativeAd nativeAd) {
            this.nativeAd = nativeAd;

            // Both helpers use the context stored by loadNativeAd.
            impressionTracker = new ImpressionTracker(context);
            clickHandler = new NativeClickHandler(context);

            final String iconImage = this.nativeAd.getIconImageUrl();
            final String mainImage = this.nativeAd.getMainImageUrl();

            setCallToAction(nativeAd.getCallToAction());
            setClickDestinationUrl(nativeAd.getClickDestinationUrl());
            setIconImageUrl(iconImage);
            setImpressionMinTimeViewed(nativeAd.getImpressionMinTimeViewed());
            setMainImageUrl(mainImage);
            setPrivacyInformationIconClickThroughUrl(nativeAd.getPrivacyInformationIconClickThroughUrl());
            setStarRating(nativeAd.getStarRating());
            setText(nativeAd.getText());
            setTitle(nativeAd.getTitle());

            // Copies every MoPub extra so callers see them through this wrapper.
            for (Map.Entry<String, Object> entry : nativeAd.getExtras().entrySet()) {
                addExtra(entry.getKey(), entry.getValue());
            }

            // Main image first, then icon; a null URL is skipped, so an ad with only an icon
            // pre-caches a one-element list.
            final List<String> urls = new ArrayList<>();

            if (mainImage != null) {
                urls.add(mainImage);
            }

            if (iconImage != null) {
                urls.add(iconImage);
            }

            NativeImageHelper.preCacheImages(context, urls, new NativeImageHelper.ImageListener() {

                @Override
                public void onImagesCached() {
                    // The wrapper is handed to the listener only after caching succeeds.
                    listener.onNativeAdLoaded(WrappedNativeAd.this);
                }

                @Override
                public void onImagesFailedToCache(NativeErrorCode errorCode) {
                    listener.onNativeAdFailed(errorCode);
                }
            });
        }

        @Override
        public void clear(View view) {
            // Reverses prepare: unregisters tracking and the click listener, then lets the MoPub
            // ad clear its own state.
            impressionTracker.removeView(view);
            clickHandler.clearOnClickListener(view);
            nativeAd.clear(view);
        }

        @Override
        public void destroy() {
            impressionTracker.destroy();
            nativeAd.destroy();
        }

        @Override
        public void handleClick(View view) {
            // This package's click notification fires before the click is forwarded to MoPub.
            notifyAdClicked();
            nativeAd.handleClick(view);
        }

        @Override
        public void prepare(View view) {
            // Registers this wrapper, not the MoPub ad, so impressions and clicks come back
            // through recordImpression and handleClick.
            impressionTracker.addView(view, this);
            clickHandler.setOnClickListener(view, this);
            nativeAd.prepare(view);
        }

        @Override
        public void recordImpression(View view) {
            // Notifies this package's listeners, then forwards the impression to MoPub.
            notifyAdImpressed();
            nativeAd.recordImpression(view);
        }

    }
}
