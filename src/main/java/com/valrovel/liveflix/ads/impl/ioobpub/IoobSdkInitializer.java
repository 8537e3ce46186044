/*
 * Starts the ad-network utilities for Ioob mediation and, in the activity step, queues the consent
 * dialog to load once the SDK has initialized.
 */
package com.valrovel.liveflix.ads.impl.ioobpub;

import android.app.Activity;
import android.content.Context;

import com.valrovel.liveflix.ads.interfaces.AdsInitializer;
import com.valrovel.liveflix.utils2.AdNetworkUtils;
import com.valrovel.liveflix.utils2.IoobPubUtils;
import com.valrovel.liveflix.utils2.MoPubUtils;

public class IoobSdkInitializer implements AdsInitializer {

    @Override
    public void initialize(Activity activity) {
        MoPubUtils.addInitializationListener(MoPubUtils::loadConsentDialogIfNeeded);
    }

    @Override
    public boolean start(Context context) {
        AdNetworkUtils.initialize(context);
        MoPubUtils.initialize(context);
        IoobPubUtils.initialize(context);
        // Always true, so AdFactory marks itself initialized after the first call.
        return true;
    }
}
