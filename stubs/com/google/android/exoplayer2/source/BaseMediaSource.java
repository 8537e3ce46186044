/* Stand-in for ExoPlayer 2.9 (not served here): the base of the stand-in's media sources. Each holds its URI and data
   source factory; the player stand-in calls open() off the main thread to read the head of the media,
   which fails with the data source's IOException when the media can't be had. The duration is known
   only for a finished HLS media playlist (the sum of its #EXTINF entries). */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseMediaSource implements MediaSource {
    private static final Pattern EXTINF = Pattern.compile("#EXTINF:\\s*([0-9.]+)");

    protected final Uri uri;
    protected final DataSource.Factory dataSourceFactory;

    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** Stand-in only: opens the media and returns its duration in ms, or C.TIME_UNSET. */
    public long open() throws IOException {
        DataSource source = dataSourceFactory.createDataSource();
        byte[] head = new byte[64 * 1024];
        int length = 0;
        try {
            source.open(new DataSpec(uri));
            for (int read; length < head.length
                    && (read = source.read(head, length, head.length - length)) != C.RESULT_END_OF_INPUT; ) {
                length += read;
            }
        } finally {
            source.close();
        }
        String text = new String(head, 0, length, StandardCharsets.UTF_8);
        if (!text.startsWith("#EXTM3U") || !text.contains("#EXT-X-ENDLIST")) return C.TIME_UNSET;
        double seconds = 0;
        for (Matcher m = EXTINF.matcher(text); m.find(); ) seconds += Double.parseDouble(m.group(1));
        return Math.round(seconds * 1000);
    }
}
