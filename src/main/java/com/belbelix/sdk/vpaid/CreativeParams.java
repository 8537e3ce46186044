/*
 * Immutable holder of initAd's arguments. Every field is final and set once by the constructor,
 * which checks nothing, so null strings pass through unchanged.
 */
package com.belbelix.sdk.vpaid;

/**
 * The arguments of the creative's initAd. creativeData and environmentVars are JavaScript
 * literals.
 */
public class CreativeParams {

    public final int width;
    public final int height;
    public final String viewMode;
    /**
     * Stored unchanged; no range is enforced.
     */
    public final int bitrate;
    public final String creativeData;
    public final String environmentVars;

    public CreativeParams(int width, int height, String viewMode, int bitrate, String creativeData,
                          String environmentVars) {
        this.width = width;
        this.height = height;
        this.viewMode = viewMode;
        this.bitrate = bitrate;
        this.creativeData = creativeData;
        this.environmentVars = environmentVars;
    }
}
