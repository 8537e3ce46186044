/*
 * Turns raw VAST XML into a VastModel as a Loader.Loadable. load() parses the XML with
 * Vast.process, and VastModel.Processor.prepare then chooses the media file, icon and companion
 * using pickers bound to the context. getResult hands the model back.
 */
package com.belbelix.sdk.video.vast;

import android.content.Context;

import com.belbelix.sdk.network.Loader;
import com.belbelix.sdk.vast.domain.CompanionAdPicker;
import com.belbelix.sdk.vast.domain.IconPicker;
import com.belbelix.sdk.vast.domain.MediaFileMatcherFactory;
import com.belbelix.sdk.vast.domain.MediaPicker;
import com.belbelix.sdk.vast.domain.Vast;
import com.belbelix.sdk.vast.domain.VastModel;

import java.io.IOException;

/**
 * Processes a video ad's VAST document, wrappers included, into a VastModel.
 */
public class VastLoadable implements Loader.Loadable {

    private final Context context;

    private final String xml;

    /**
     * volatile, so a cancel set on one thread is seen by another thread reading isLoadCanceled.
     */
    private volatile boolean isCanceled;

    private VastModel result;

    public VastLoadable(Context context, String xml) {
        this.context = context;
        this.xml = xml;
    }

    @Override
    public void cancelLoad() {
        isCanceled = true;
    }

    @Override
    public boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public void load() throws IOException, InterruptedException {
        result = VastModel.Processor.prepare(Vast.process(xml),
                new MediaPicker(context, new MediaFileMatcherFactory()),
                new IconPicker(),
                new CompanionAdPicker(context));
    }

    /**
     * Null until load() has returned; read it only after the load has finished.
     */
    public VastModel getResult() {
        return result;
    }
}
