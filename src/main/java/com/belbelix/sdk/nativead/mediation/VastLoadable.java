/*
 * Loader task that parses VAST XML into a VastModel and, when the chosen media is still marked as
 * loading, checks the media cache for it. load parses the XML, picks media, icon and companion ad,
 * and then sets the cache status to LOADED with the cached URL when the storage already has one.
 * The result and the cancel flag are volatile so that values written on the dispatcher thread are
 * visible to callers of getResult and isLoadCanceled.
 */
package com.belbelix.sdk.nativead.mediation;

import android.content.Context;

import com.belbelix.sdk.nativead.utils.MediaStorage;
import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.vast.domain.CacheStatus;
import com.belbelix.sdk.vast.domain.CompanionAdPicker;
import com.belbelix.sdk.vast.domain.IconPicker;
import com.belbelix.sdk.vast.domain.MediaFileMatcherFactory;
import com.belbelix.sdk.vast.domain.MediaPicker;
import com.belbelix.sdk.vast.domain.Vast;
import com.belbelix.sdk.vast.domain.VastMediaModel;
import com.belbelix.sdk.vast.domain.VastModel;

import java.io.IOException;

public class VastLoadable implements Loader.Loadable {

    private final Context context;
    private final MediaStorage mediaStorage;
    private final String xml;

    private volatile VastModel result;
    private volatile boolean isCanceled;

    public VastLoadable(Context context, MediaStorage mediaStorage, String xml) {
        this.context = context;
        this.mediaStorage = mediaStorage;
        this.xml = xml;
    }

    @Override
    public void cancelLoad() {
        // Only sets the flag that isLoadCanceled reports.
        isCanceled = true;
    }

    public VastModel getResult() {
        return result;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException, InterruptedException {
        VastModel preparedVast;
        // Exceptions from parsing and preparation propagate out of load instead of being caught
        // here.
        preparedVast = VastModel.Processor.prepare(Vast.process(xml),
                new MediaPicker(context, new MediaFileMatcherFactory()),
                new IconPicker(),
                new CompanionAdPicker(context));

        final String cacheUrl = getCacheUrl(preparedVast);

        // On a cache hit the media is marked LOADED with the cached URL; otherwise the prepared
        // model is kept as it is.
        if (cacheUrl != null) {
            result = preparedVast.newBuilder()
                    .setVastMediaModel(new VastModel.Setter<VastMediaModel.Builder>() {
                        @Override
                        public VastMediaModel.Builder set(VastMediaModel.Builder builder) {
                            return builder.setCacheStatus(new CacheStatus(CacheStatus.Status.LOADED, cacheUrl));
                        }
                    }).build();
        } else {
            result = preparedVast;
        }
    }

    /**
     * Asks the storage only for media whose status is IS_LOADING; a null model, missing media or
     * any other status gives null, and so does a null answer from the storage.
     */
    private String getCacheUrl(VastModel vast) {
        if (vast != null
                && vast.mediaModel != null
                && vast.mediaModel.cacheStatus.status == CacheStatus.Status.IS_LOADING) {
            return mediaStorage.getCacheUrl(vast.mediaModel.mediaUrl);
        }
        return null;
    }
}
