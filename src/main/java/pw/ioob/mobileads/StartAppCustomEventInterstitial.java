/*
 * Adapts StartApp full-screen ads to the custom interstitial contract. loadInterstitial
 * initializes the shared SDK, keeps the adTag extra and requests an ad in the mode chosen from
 * adMode. StartApp then calls back through the event and display listener methods, which forward
 * load, failure, show, click and dismiss to the stored listener. showInterstitial must follow
 * loadInterstitial, because it uses the StartAppAd created there.
 */
package pw.ioob.mobileads;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Map;

public class StartAppCustomEventInterstitial extends CustomEventInterstitial implements AdDisplayListener, AdEventListener {

    /* Constants */
    public static final String AD_MODE_KEY = "adMode";
    public static final String AD_TAG_KEY = "adTag";


    /* Members */
    private CustomEventInterstitialListener interstitialListener;
    private StartAppAd startAppAd;
    private String adTag;


    /**
     * Matching ignores case, so "adMode.overlay" gives OVERLAY, while a missing or unrecognised
     * value gives AUTOMATIC.
     */
    private StartAppAd.AdMode getAdMode(Map<String, String> serverExtras) {
        String adMode = serverExtras.get(AD_MODE_KEY);

        // Check if ad mode is FULLPAGE.
        if ("AdMode.FULLPAGE".equalsIgnoreCase(adMode)) {
            return StartAppAd.AdMode.FULLPAGE;
        }
        // Check if ad mode is OFFERWALL.
        else if ("AdMode.OFFERWALL".equalsIgnoreCase(adMode)) {
            return StartAppAd.AdMode.OFFERWALL;
        }
        // Check if ad mode is OVERLAY.
        else if ("AdMode.OVERLAY".equalsIgnoreCase(adMode)) {
            return StartAppAd.AdMode.OVERLAY;
        }
        // Use automatic by default.
        else {
            return StartAppAd.AdMode.AUTOMATIC;
        }
    }


    /* Overridden methods */
    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        interstitialListener = customEventInterstitialListener;

        // Initialize StartAppCommon.
        if (!StartAppCommon.initialize(context, serverExtras)) {
            interstitialListener.onInterstitialFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Set the ad tag.
        adTag = serverExtras.get(AD_TAG_KEY);

        // Create the interstitial.
        startAppAd = new StartAppAd(context);
        // This object receives the outcome of the load through onReceiveAd or onFailedToReceiveAd.
        startAppAd.loadAd(getAdMode(serverExtras), this);
    }

    @Override
    protected void showInterstitial() {
        // Show the interstitial.
        if (startAppAd.isReady()) {
            // When the ad is not ready, nothing is shown and no callback is sent to the listener.
            startAppAd.showAd(adTag,this);
        }
    }

    @Override
    protected void onInvalidate() {
        // Cleanup
        if (startAppAd != null) {
            // The null check covers invalidation before any load created the ad.
            startAppAd.close();
        }
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Ad received.
        interstitialListener.onInterstitialLoaded();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // Ad failed to receive.
        interstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void adHidden(Ad ad) {
        // Ad hidden.
        interstitialListener.onInterstitialDismissed();
    }

    @Override
    public void adClicked(Ad ad) {
        // Ad clicked.
        interstitialListener.onInterstitialClicked();
    }

    @Override
    public void adDisplayed(Ad ad) {
        // Ad displayed.
        interstitialListener.onInterstitialShown();
    }

    /**
     * No listener event is sent for an ad that was not displayed.
     */
    @Override
    public void adNotDisplayed(Ad ad) {
        // Left blank intentionally.
    }
}
