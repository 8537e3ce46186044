package com.belbelix.sdk.nativead;

/**
 * Class used to define {@link NativeAdView}'s size. Build instances using the {@link Builder} class
 */
@Deprecated
public class NativeExpressAdSize {

    /**
     * The width of the {@link NativeAdView}
     */
    public final int width;
    /**
     * The height of the {@link NativeAdView}
     */
    public final int height;

    /**
     * Instantiates {@link NativeExpressAdSize} providing all the mandatory parameters
     *
     * @param width  the width of the {@link NativeAdView}
     * @param height the height of the {@link NativeAdView}
     */
    public NativeExpressAdSize(int width, int height) {
        // Values are stored as given; zero and negative sizes are not rejected.
        this.width = width;
        this.height = height;
    }

    /**
     * Helper class that the {@link NativeExpressAdSize} uses to set its parameters
     */
    public static class Builder {

        /**
         * Boxed so an unset dimension can be told apart from an explicit 0.
         */
        private Integer width;
        private Integer height;

        /**
         * Sets the width
         *
         * @param width the width value
         * @return this instance
         */
        public Builder setWidth(final Integer width) {
            this.width = width;
            return this;
        }

        /**
         * Sets the height
         *
         * @param height the height value
         * @return this instance
         */
        public Builder setHeight(final Integer height) {
            this.height = height;
            return this;
        }

        /**
         * Builds the {@link NativeExpressAdSize}
         *
         * @return a {@link NativeExpressAdSize}, or null if width or height is not set
         */
        public NativeExpressAdSize build() {
            // Returns null instead of throwing when either dimension was never set. A value of 0
            // still counts as set.
            if (this.width == null) {
                return null;
            }
            if (this.height == null) {
                return null;
            }
            return new NativeExpressAdSize(this.width, this.height);
        }
    }

}
