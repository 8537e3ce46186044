/* Stand-in for the Ogury (Presage) SDK (not served here): the ad unit an ad loads from. */
package io.presage.common;

public class AdConfig {

    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
