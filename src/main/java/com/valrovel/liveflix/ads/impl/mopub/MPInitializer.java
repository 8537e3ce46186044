/*
 * Sets up MoPub for the ads layer. initialize registers the consent dialog check as a MoPubUtils
 * initialization listener, and start initializes MoPub, then Ogury, and always reports success.
 */
package com.valrovel.liveflix.ads.impl.mopub;

import android.app.Activity;
import android.content.Context;

import com.valrovel.liveflix.ads.interfaces.AdsInitializer;
import com.valrovel.liveflix.utils2.MoPubUtils;
import com.valrovel.liveflix.utils2.OguryUtils;

public class MPInitializer implements AdsInitializer {


    @Override
    public void initialize(Activity activity) {
        MoPubUtils.addInitializationListener(MoPubUtils::loadConsentDialogIfNeeded);
    }


    @Override
    public boolean start(Context context) {
        MoPubUtils.initialize(context);
        OguryUtils.initialize(context);
        return true;
    }


}
