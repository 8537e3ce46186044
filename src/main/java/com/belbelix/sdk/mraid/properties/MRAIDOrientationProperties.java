package com.belbelix.sdk.mraid.properties;

/**
 * The creative's orientation properties: whether the orientation may change and the one it
 * forces ("portrait", "landscape" or "none").
 */
public class MRAIDOrientationProperties {

    public final boolean allowOrientationChange;
    public final String forceOrientation;

    public MRAIDOrientationProperties(boolean allowOrientationChange, String forceOrientation) {
        this.allowOrientationChange = allowOrientationChange;
        this.forceOrientation = forceOrientation;
    }
}
