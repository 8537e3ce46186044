/*
 * Downloads a native ad's images on a background Loader and returns a copy of the ad data with
 * decoded drawables in place. load queues one Loadable that fetches the icon, main image and
 * ad-choice icon in turn, as the options allow. The Loadable writes the built data into a one-slot
 * array. The Loader callback then hands that data to the listener or reports the error. The Loader
 * is made on first use, shared by later loads and shut down by release.
 */
package com.belbelix.sdk.nativeassets.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.network.BitmapDecoder;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.http.HttpRequest;
import com.belbelix.sdk.network.http.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Fetches the images of a native ad (icon, image, ad-choices icon, as the options ask) and hands
 * back the ad data that holds them.
 */
public class NativeAdResourceLoader {

    public interface Listener {
        void onAllResourceLoaded(NativeAdData.AdData adData);

        void onFailedToLoad(IOException exception);
    }

    private final Context context;
    private final HttpClient httpClient = new HttpClient();
    /**
     * Created lazily by load and set back to null by release, so a load after release starts a new
     * loader.
     */
    private Loader loader;

    public NativeAdResourceLoader(Context context) {
        this.context = context;
    }

    public void load(NativeAdData.AdData adData, Listener listener) {
        load(adData, NativeAdResourceLoaderOptions.DEFAULT, listener);
    }

    public void load(final NativeAdData.AdData adData, final NativeAdResourceLoaderOptions options, final Listener listener) {
        if (loader == null) {
            loader = new Loader("Belbelix_Loader_NativeAdResources");
        }
        // A one-slot array because the anonymous Loadable cannot assign a local variable. It is
        // written at the end of load and read in onLoadCompleted.
        final NativeAdData.AdData[] result = new NativeAdData.AdData[1];
        loader.startLoading(new Loader.Loadable() {
            private volatile boolean canceled;

            @Override
            public void cancelLoad() {
                canceled = true;
            }

            @Override
            public boolean isLoadCanceled() {
                return canceled;
            }

            @Override
            public void load() throws IOException {
                // Starts from a builder of the original data, so images that are skipped keep
                // their original, unfetched values.
                final NativeAdData.AdData.Builder builder = adData.newBuilder();
                // Images are fetched one after another. The first failure throws and stops the
                // rest, so the listener never gets a partial result.
                if (options.prefetchIcon && adData.icon != null) {
                    builder.setIcon(fetch(adData.icon));
                }
                if (options.prefetchImage && adData.image != null) {
                    builder.setImage(fetch(adData.image));
                }
                if (options.prefetchAdChoiceIcon && adData.adChoice != null && adData.adChoice.icon != null) {
                    // The icon is fetched here, outside the Setter, so its IOException leaves
                    // load. The Setter only stores the finished image builder as the ad choice's
                    // icon.
                    final NativeAdData.AdData.Image.Builder icon = fetch(adData.adChoice.icon);
                    builder.setAdChoice(new NativeAdData.Setter<NativeAdData.AdData.AdChoice.Builder>() {
                        @Override
                        public NativeAdData.AdData.AdChoice.Builder set(NativeAdData.AdData.AdChoice.Builder value) {
                            return value.setIcon(icon);
                        }
                    });
                }
                result[0] = builder.build();
            }
        }, new Loader.Callback() {
            @Override
            public void onLoadCompleted(Loader.Loadable loadable) {
                listener.onAllResourceLoaded(result[0]);
            }

            @Override
            public void onLoadCanceled(Loader.Loadable loadable) {
                // A cancel is reported as a failure, so the listener hears only one of its two
                // outcomes.
                listener.onFailedToLoad(new IOException("Canceled"));
            }

            @Override
            public void onLoadError(Loader.Loadable loadable, IOException error) {
                listener.onFailedToLoad(error);
            }
        });
    }

    private NativeAdData.AdData.Image.Builder fetch(NativeAdData.AdData.Image image) throws IOException {
        final HttpResponse response = httpClient.execute(new HttpRequest.Builder().setUrl(image.url).build());
        // A status of 400 or more, content that is not a byte array, or bytes that do not decode
        // all give null. The method then throws with the image URL and status, for example
        // "(404)".
        final Bitmap bitmap = response.getStatusCode() < 400 && response.getContent() instanceof byte[]
                ? BitmapDecoder.decode(new ByteArrayInputStream((byte[]) response.getContent())) : null;
        if (bitmap == null) {
            throw new IOException("Can't load image " + image.url + " (" + response.getStatusCode() + ")");
        }
        // The size recorded is the decoded bitmap's own width and height in pixels.
        return new NativeAdData.AdData.Image.Builder().setUrl(image.url)
                .setDrawable(new BitmapDrawable(context.getResources(), bitmap))
                .setSizePixels(bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * A second call does nothing, and a later load creates a fresh loader.
     */
    public void release() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }
}
