package com.belbelix.sdk.mraid.properties;

/**
 * The app's orientation ("portrait", "landscape") and whether it is locked.
 */
public class MRAIDAppOrientation {

    public final String orientation;
    public final boolean isLocked;

    public MRAIDAppOrientation(String orientation, boolean isLocked) {
        this.orientation = orientation;
        this.isLocked = isLocked;
    }
}
