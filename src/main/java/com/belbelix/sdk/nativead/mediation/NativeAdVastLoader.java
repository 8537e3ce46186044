/*
 * Parses a native ad's VAST XML on a single-thread dispatcher and hands back a copy of the AdData
 * with the processed VastModel attached. load first checks that XML is present, then enqueues a
 * VastLoadable. VastCallback maps completion, cancellation and error onto the caller's Listener as
 * either onVastLoaded or onVastFailedToLoad. The MediaStorage is shared with each VastLoadable so
 * it can look up media that is already cached.
 */
package com.belbelix.sdk.nativead.mediation;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.nativead.model.AdData;
import com.belbelix.sdk.nativead.utils.MediaStorage;
import com.belbelix.sdk.nativeassets.model.NativeAdData;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.LoaderSingleThreadDispatcher;
import com.belbelix.sdk.vast.domain.VastModel;

import java.io.IOException;

/**
 * Loads the VAST xml in background and processes it into a {@link VastModel}
 */
@Keep
public class NativeAdVastLoader {

    private final Context context;
    private final LoaderSingleThreadDispatcher loader;
    private final MediaStorage mediaStorage;

    public NativeAdVastLoader(Context context) {
        this.context = context;
        this.loader = new LoaderSingleThreadDispatcher("Belbelix_Loader_NativeAdMedia");
        this.mediaStorage = new MediaStorage(context, AdType.NATIVE.ttlMillis());
    }

    public interface Listener {

        /**
         * Receives a newly built AdData; the instance passed to load is left unchanged.
         */
        void onVastLoaded(AdData coreAdData);

        void onVastFailedToLoad(IOException error);
    }

    public void cancel() {
        // Cancellation is delegated to the dispatcher; a cancel reported through onLoadCanceled
        // reaches the listener as onVastFailedToLoad with "Load canceled".
        loader.cancel();
    }

    public void load(final AdData adData, final Listener listener) {
        // A null tag and empty XML both fail at once on the calling thread, without using the
        // loader.
        if (adData.vastTag != null && !TextUtils.isEmpty(adData.vastTag.xml)) {
            loader.enqueue(new VastLoadable(context, mediaStorage, adData.vastTag.xml),
                    new VastCallback() {
                        @Override
                        void onVastLoaded(final VastModel vast) {
                            // Rebuilds the ad through its builder, so the core data and XML carry
                            // over and only the parsed VAST model is replaced.
                            final AdData newCoreAdData = adData.newBuilder()
                                    .setVastTag(new NativeAdData.Setter<AdData.VastTag.Builder>() {
                                        @Override
                                        public AdData.VastTag.Builder set(AdData.VastTag.Builder builder) {
                                            return builder.setVast(vast);
                                        }
                                    })
                                    .build();
                            listener.onVastLoaded(newCoreAdData);
                        }

                        @Override
                        void onFailed(IOException error) {
                            listener.onVastFailedToLoad(error);
                        }
                    });
        } else {
            listener.onVastFailedToLoad(new IOException("coreAdData doesn't contains VAST xml"));
        }
    }

    /**
     * {@link Loader.Callback} implementation dedicated on {@link VastLoadable}
     */
    @Keep
    private static abstract class VastCallback implements Loader.Callback {

        @Override
        public final void onLoadCompleted(Loader.Loadable loadable) {
            // A completed load that produced no model is still reported as an error.
            final VastModel vast = ((VastLoadable) loadable).getResult();
            if (vast != null) {
                onVastLoaded(vast);
            } else {
                onFailed(new IOException("Vast is null"));
            }
        }

        @Override
        public final void onLoadCanceled(Loader.Loadable loadable) {
            // Cancellation is wrapped in an IOException so the listener has a single failure path.
            onFailed(new IOException("Load canceled"));
        }

        @Override
        public final void onLoadError(Loader.Loadable loadable, IOException error) {
            onFailed(error);
        }

        abstract void onVastLoaded(VastModel vast);

        abstract void onFailed(IOException error);
    }
}
