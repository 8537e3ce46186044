package com.belbelix.sdk.nativead.mediation;

import com.belbelix.sdk.mediation.MediationListener;

/**
 * A MediationListener that is also told when a native ad's video plays to the end.
 */
public interface NativeMediationListener extends MediationListener {

    void onVideoComplete();
}
