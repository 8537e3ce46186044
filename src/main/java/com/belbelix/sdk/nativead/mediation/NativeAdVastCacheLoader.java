/*
 * Downloads a VAST media file into the native-ad media cache on a dispatcher thread, then
 * broadcasts success or failure through VastMediaLoadingEventSubscriber. load wraps the media URL
 * in a MediaStorageLoadable and enqueues it under that URL. An anonymous MediaStorageCallback
 * turns the loader's three outcomes into either onMediaLoaded or onFailed. The storage and
 * dispatcher are created once per instance and shared by every load call.
 */
package com.belbelix.sdk.nativead.mediation;

import android.content.Context;

import androidx.annotation.Keep;

import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.nativead.network.MediaStorageLoadable;
import com.belbelix.sdk.nativead.utils.MediaStorage;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.network.LoaderStaticThreadDispatcher;
import com.belbelix.sdk.vast.VastMediaLoadingEventSubscriber;
import com.belbelix.sdk.vast.domain.VastMediaModel;

import java.io.IOException;

/**
 * Preloads the VAST media into the media cache and reports the outcome.
 */
@Keep
public class NativeAdVastCacheLoader {

    private final Context context;
    private final LoaderStaticThreadDispatcher mediaLoader;
    private final MediaStorage mediaStorage;

    public NativeAdVastCacheLoader(Context context) {
        this.context = context;
        this.mediaLoader = new LoaderStaticThreadDispatcher("Belbelix_Loader_NativeAdMediaCache");
        // Cached entries expire after the native ad type's TTL.
        this.mediaStorage = new MediaStorage(context, AdType.NATIVE.ttlMillis());
    }

    public void load(final VastMediaModel mediaModel) {
        final MediaStorageLoadable mediaStorageLoadable = new MediaStorageLoadable(mediaStorage, mediaModel.mediaUrl);
        // The media URL is passed to the dispatcher together with the loadable as the key for this
        // task.
        mediaLoader.enqueue(mediaModel.mediaUrl,
                mediaStorageLoadable,
                new MediaStorageCallback() {
                    @Override
                    public void onFailed(String errorMessage) {
                        VastMediaLoadingEventSubscriber.sendError(context, mediaModel.mediaUrl, errorMessage);
                    }

                    @Override
                    protected void onMediaLoaded(String mediaUrl) {
                        // Sends both the original remote URL and the cached URL produced by the
                        // storage, so a receiver can match the event to the media it asked for.
                        VastMediaLoadingEventSubscriber.sendLoaded(context, mediaModel.mediaUrl, mediaUrl);
                    }
                });
    }

    /**
     * {@link Loader.Callback} implementation dedicated on {@link MediaStorageLoadable}
     */
    @Keep
    abstract static class MediaStorageCallback implements Loader.Callback {
        @Override
        public final void onLoadCompleted(Loader.Loadable loadable) {
            // The loadable's result is the cached URL, and a null result counts as a failure even
            // though loading completed.
            final String mediaUrl = ((MediaStorageLoadable) loadable).getResult();
            if (mediaUrl != null) {
                onMediaLoaded(mediaUrl);
            } else {
                onFailed("Vast media url is null");
            }
        }

        @Override
        public final void onLoadCanceled(Loader.Loadable loadable) {
            // Cancellation reaches the subclass as an ordinary failure with a fixed message.
            onFailed("Load canceled");
        }

        @Override
        public final void onLoadError(Loader.Loadable loadable, IOException error) {
            // Only the exception message is forwarded, and that message may be null.
            onFailed(error.getMessage());
        }

        protected abstract void onFailed(String errorMessage);

        protected abstract void onMediaLoaded(String mediaUrl);
    }
}
