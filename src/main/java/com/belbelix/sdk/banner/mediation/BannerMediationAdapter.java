/*
 * A banner adapter: it adds a registerImpression call to the common adapter contract.
 */
package com.belbelix.sdk.banner.mediation;

import com.belbelix.sdk.mediation.MediationAdapter;

public interface BannerMediationAdapter extends MediationAdapter {

    void registerImpression();
}
