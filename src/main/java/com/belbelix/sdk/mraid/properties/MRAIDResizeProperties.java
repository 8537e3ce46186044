package com.belbelix.sdk.mraid.properties;

import java.util.Map;

/**
 * The creative's resize properties in dips, read from a setResizeProperties command.
 */
public class MRAIDResizeProperties {

    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;
    public final boolean allowOffscreen;

    private MRAIDResizeProperties(int width, int height, int offsetX, int offsetY, boolean allowOffscreen) {
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.allowOffscreen = allowOffscreen;
    }

    public static class Builder {

        private final Map<String, String> values;

        public Builder(Map<String, String> values) {
            this.values = values;
        }

        /**
         * @return the properties, or null when width, height, offsetX or offsetY is missing
         * @throws NumberFormatException when one of them is not a number
         */
        public MRAIDResizeProperties build() {
            final String width = values.get("width");
            final String height = values.get("height");
            final String offsetX = values.get("offsetX");
            final String offsetY = values.get("offsetY");
            if (width == null || height == null || offsetX == null || offsetY == null) {
                return null;
            }
            return new MRAIDResizeProperties(Integer.parseInt(width), Integer.parseInt(height),
                    Integer.parseInt(offsetX), Integer.parseInt(offsetY),
                    !"false".equals(values.get("allowOffscreen")));
        }
    }
}
