/*
 * Marks the listeners of banner adapters; it adds no methods to MediationListener.
 */
package com.belbelix.sdk.banner.mediation;

import com.belbelix.sdk.mediation.MediationListener;

public interface BannerMediationListener extends MediationListener {
}
