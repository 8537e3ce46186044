package com.belbelix.sdk.nativead.mediation;

import com.belbelix.sdk.mediation.ImpressionOptions;
import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.mediation.VisibilityChecker;
import com.belbelix.sdk.nativead.NativeAdView;

/**
 * A native step's adapter: it renders its ad into a view.
 */
public interface NativeMediationAdapter extends MediationAdapter {

    void renderAdView(NativeAdView adView, VisibilityChecker visibilityChecker, ImpressionOptions impressionOptions);

    /**
     * The adapter's kind, one of the registry's unique ids; ad rows of one kind share a view type.
     */
    int getUniqueId();

    void onClose();

    void clear();
}
