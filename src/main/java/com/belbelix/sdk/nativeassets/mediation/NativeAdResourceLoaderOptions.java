package com.belbelix.sdk.nativeassets.mediation;

import androidx.annotation.Keep;

/**
 * This class determines how the native ad assets are handled.
 * <p/>
 * Options:
 * <ul>
 * <li>Resource Pre-fetching: The resource is pre-fetched before it is returned to the adapter.</li>
 * </ul>
 */
@Keep
public class NativeAdResourceLoaderOptions {

    /**
     * The default {@link NativeAdResourceLoaderOptions}, with pre-fetching enabled for the icon,
     * the image and the adChoice icon.
     */
    public static final NativeAdResourceLoaderOptions DEFAULT =
            new NativeAdResourceLoaderOptions(true, true, true);

    /**
     * All fields are final, so an instance never changes after construction and the shared DEFAULT
     * can be reused.
     */
    public final boolean prefetchIcon;
    public final boolean prefetchImage;
    public final boolean prefetchAdChoiceIcon;

    /**
     * Creates the resource loader options.
     *
     * @param prefetchIcon         will always pre-fetch the icon resource, if this is true
     * @param prefetchImage        will always pre-fetch the image resource, if this is true
     * @param prefetchAdChoiceIcon will always pre-fetch the adChoice icon resource, if this is true
     */
    public NativeAdResourceLoaderOptions(boolean prefetchIcon, boolean prefetchImage, boolean prefetchAdChoiceIcon) {
        this.prefetchIcon = prefetchIcon;
        this.prefetchImage = prefetchImage;
        this.prefetchAdChoiceIcon = prefetchAdChoiceIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() means an instance of a subclass never equals a base instance, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NativeAdResourceLoaderOptions that = (NativeAdResourceLoaderOptions) o;
        if (prefetchIcon != that.prefetchIcon) {
            return false;
        }
        if (prefetchImage != that.prefetchImage) {
            return false;
        }
        return prefetchAdChoiceIcon == that.prefetchAdChoiceIcon;
    }

    @Override
    public int hashCode() {
        // The three flags are folded with factor 31, so DEFAULT (true, true, true) hashes to 1,
        // then 32, then 993. Equal options hash equally because equals compares the same three
        // fields.
        int result = (prefetchIcon ? 1 : 0);
        result = 31 * result + (prefetchImage ? 1 : 0);
        result = 31 * result + (prefetchAdChoiceIcon ? 1 : 0);
        return result;
    }

}
