package com.belbelix.sdk.vast.player.ui;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.belbelix.sdk.vast.EventManager;
import com.belbelix.sdk.vast.VastMediaLoadingEventSubscriber;
import com.belbelix.sdk.vast.domain.CacheStatus;
import com.belbelix.sdk.vast.domain.VastMediaModel;
import com.belbelix.sdk.vast.domain.VastModel;

import java.io.File;

/**
 * This class <b>asynchronously</b> extract {@link Uri} from {@link VastModel} and
 * provides it to {@link UriExtractor.Listener}.<br />
 * If <code>mediaModel</code> isn't specified or error has been occurred while loading video,
 * then call {@link UriExtractor.Listener#onUriReady(Uri)} with <code>null</code> as argument.<br />
 * While the video is still loading, waits for the result through the
 * {@link com.belbelix.sdk.vast.EventManager} mechanism.
 *
 * @see com.belbelix.sdk.vast.EventManager
 */
class UriExtractor implements VastMediaLoadingEventSubscriber.Listener {

    /**
     * Bound to the main looper, so the listener is always called on the main thread, including for
     * results that come through EventManager.
     */
    @NonNull
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @Nullable
    private VastModel vastModel;

    @Nullable
    private Listener listener;

    @Nullable
    private VastMediaLoadingEventSubscriber subscriber;

    UriExtractor(@Nullable VastModel vastModel) {
        this.vastModel = vastModel;
    }

    /**
     * Delivery is always posted, never synchronous. The listener is read when the task runs, so
     * clearing it first drops the result.
     */
    private void callOnUriReady(@Nullable final Uri uri) {
        UI_HANDLER.post(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onUriReady(uri);
                }
            }
        });
    }

    /**
     * For {@link VastModel#mediaModel} provides {@link Uri}:
     * <ul>
     * <li>to remote resource in case of {@link CacheStatus.Status#STREAMING}</li>
     * <li>to local resource in case of {@link CacheStatus.Status#LOADED}</li>
     * <li>to expect to load asynchronously after {@link CacheStatus.Status#IS_LOADING}
     * using {@link VastMediaLoadingEventSubscriber}</li>
     * </ul>
     * or <code>null</code> in case of {@link CacheStatus.Status#ERROR}
     * or {@link VastModel#mediaModel} isn't specified.
     */
    void getUriAsync() {
        // No model or media model: delivers null.
        if (vastModel == null || vastModel.mediaModel == null) {
            callOnUriReady(null);
            return;
        }

        final VastMediaModel vastMediaModel = vastModel.mediaModel;
        final CacheStatus cacheStatus = vastMediaModel.cacheStatus;

        // Any status without a case delivers nothing.
        switch (cacheStatus.status) {
            case STREAMING:
                callOnUriReady(Uri.parse(vastMediaModel.mediaUrl));
                break;

            case LOADED:
                // An empty cache path delivers null instead of a file URI.
                callOnUriReady(!TextUtils.isEmpty(cacheStatus.url)
                               ? Uri.fromFile(new File(cacheStatus.url)) : null);
                break;

            case IS_LOADING:
                // Nothing is delivered now; onLoaded or onError later rebuilds the model and
                // delivers the result. The subscription is keyed by the media URL.
                subscriber = new VastMediaLoadingEventSubscriber(vastMediaModel.mediaUrl);
                subscriber.setListener(this);
                EventManager.getInstance().subscribe(subscriber,
                        VastMediaLoadingEventSubscriber.getEventActions());
                break;

            case ERROR:
                callOnUriReady(null);
                break;
        }
    }

    @Nullable
    VastModel getVastModel() {
        return vastModel;
    }

    // Contract of VastMediaLoadingEventSubscriber.Listener

    @Override
    @CallSuper
    public void onError(String url, String message) {
        // Unsubscribes first so no further loading events arrive. The rebuilt model has status
        // ERROR, so getUriAsync delivers null.
        EventManager.getInstance().unsubscribe(subscriber);
        subscriber = null;

        // Mark as failed so the next lookup reports no uri
        this.vastModel = this.vastModel != null
                ? this.vastModel.newBuilder()
                .setVastMediaModel(new VastModel.Setter<VastMediaModel.Builder>() {

                    @NonNull
                    @Override
                    public VastMediaModel.Builder set(@NonNull VastMediaModel.Builder builder) {
                        return builder.setCacheStatus(
                                new CacheStatus(CacheStatus.Status.ERROR));
                    }
                })
                .build()
                : null;

        // deliver the result for the updated model
        getUriAsync();
    }

    @Override
    @CallSuper
    public void onLoaded(@NonNull final String url, @NonNull final String cacheUrl) {
        // Unsubscribes first. The rebuilt model has status LOADED with the cache path, so
        // getUriAsync delivers a file URI.
        EventManager.getInstance().unsubscribe(subscriber);
        subscriber = null;

        // Mark as loaded so the next lookup uses the cached file
        this.vastModel = this.vastModel != null
                ? this.vastModel.newBuilder()
                .setVastMediaModel(new VastModel.Setter<VastMediaModel.Builder>() {

                    @NonNull
                    @Override
                    public VastMediaModel.Builder set(@NonNull VastMediaModel.Builder builder) {
                        return builder.setCacheStatus(
                                new CacheStatus(CacheStatus.Status.LOADED, cacheUrl));
                    }
                })
                .build()
                : null;

        // deliver the result for the updated model
        getUriAsync();
    }

    void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    interface Listener {

        void onUriReady(@Nullable Uri uri);
    }
}
