/* Stand-in for the MoPub SDK (not served here): a loaded native ad as MoPubNative hands it over. */
package com.mopub.nativeads;

public class NativeAd {

    private final BaseNativeAd baseNativeAd;

    NativeAd(BaseNativeAd baseNativeAd) {
        this.baseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }
}
