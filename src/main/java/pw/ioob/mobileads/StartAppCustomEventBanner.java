/*
 * Adapts StartApp banners to the custom banner contract. loadBanner stores the listener,
 * initializes the shared SDK and builds a view whose kind comes from the bannerMode server extra.
 * It then reports the view as loaded at once. StartApp's callbacks later forward no-fill and click
 * events to the stored listener, and onInvalidate detaches the view from its parent.
 */
package pw.ioob.mobileads;

import android.content.Context;
import android.view.View;

import com.mopub.common.util.Views;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

import java.util.Map;

public class StartAppCustomEventBanner extends CustomEventBanner implements BannerListener {

    /* Members */
    private CustomEventBannerListener bannerListener;
    private View bannerView;


    private View createBannerView(Context context, Map<String, String> serverExtras) {
        // Matching ignores case, and a missing or unknown value falls through to the plain Banner.
        String type = serverExtras.get("bannerMode");

        // Check if banner mode is STANDARD.
        if ("BannerMode.STANDARD".equalsIgnoreCase(type)) {
            return new BannerStandard(context, this);
        }
        // Check if banner mode is THREED.
        else if ("BannerMode.THREED".equalsIgnoreCase(type)) {
            return new Banner3D(context, this);
        }
        else {
            return new Banner(context, this);
        }
    }


    /* Overridden methods */
    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Stored first because the failure path below and the later StartApp callbacks all report
        // through it.
        bannerListener = customEventBannerListener;

        // Initialize StartAppCommon.
        if (!StartAppCommon.initialize(context, serverExtras)) {
            bannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // Create the banner.
        bannerView = createBannerView(context, serverExtras);
        // Reported as loaded before StartApp delivers anything, so onFailedToReceiveAd can still
        // report no-fill after this.
        bannerListener.onBannerLoaded(bannerView);
    }

    @Override
    protected void onInvalidate() {
        if (bannerView != null) {
            Views.removeFromParent(bannerView);
        }
    }

    @Override
    public void onReceiveAd(View view) {
        // Left blank intentionally.
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        bannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    public void onClick(View view) {
        bannerListener.onBannerClicked();
    }
}
