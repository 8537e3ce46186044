/* Stand-in for ExoPlayer 2.9 (not served here): a progressive media (a file or a stream over a data source). A load error
   also goes to its event listener, on its handler. */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource extends BaseMediaSource {
    public interface EventListener {
        void onLoadError(IOException error);
    }

    private final Handler eventHandler;
    private final EventListener eventListener;

    /**
     * The extractors factory is ignored here, whereas ExoPlayer's ExtractorMediaSource uses it to
     * build the extractors that demux the stream.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        super(uri, dataSourceFactory);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public long open() throws IOException {
        try {
            return super.open();
        } catch (IOException e) {
            if (eventHandler != null && eventListener != null) eventHandler.post(() -> eventListener.onLoadError(e));
            throw e;
        }
    }

    public static final class Factory implements AdsMediaSource.MediaSourceFactory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        }
    }
}
