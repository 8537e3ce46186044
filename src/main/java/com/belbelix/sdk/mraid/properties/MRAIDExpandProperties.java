package com.belbelix.sdk.mraid.properties;

/**
 * The creative's expand properties in dips; -1 means the full screen. MRAID 2 expands are always
 * modal.
 */
public class MRAIDExpandProperties {

    private final int width;
    private final int height;

    public MRAIDExpandProperties() {
        this(-1, -1);
    }

    public MRAIDExpandProperties(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isModal() {
        return true;
    }
}
