/* Stand-in for ExoPlayer 2.9 (not served here): the base of the stand-in's media sources. Each holds its URI and data
   source factory; the player stand-in calls open() off the main thread to read the head of the media,
   which fails with the data source's IOException when the media can't be had. The duration is known
   for a finished HLS media playlist (the sum of its #EXTINF entries) and for an MP4 whose movie header
   (mvhd) comes first. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.nio.ByteBuffer;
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
        int mvhd = text.indexOf("mvhd");
        if (!text.startsWith("#EXTM3U") && mvhd > 0 && mvhd + 36 <= length) {
            ByteBuffer box = ByteBuffer.wrap(head, mvhd + 4, length - mvhd - 4);
            boolean version1 = box.get() == 1;
            box.position(box.position() + (version1 ? 19 : 11));
            long timescale = box.getInt() & 0xffffffffL;
            long duration = version1 ? box.getLong() : box.getInt() & 0xffffffffL;
            return timescale > 0 ? duration * 1000 / timescale : C.TIME_UNSET;
        }
        if (!text.startsWith("#EXTM3U") || !text.contains("#EXT-X-ENDLIST")) return C.TIME_UNSET;
        double seconds = 0;
        for (Matcher m = EXTINF.matcher(text); m.find(); ) seconds += Double.parseDouble(m.group(1));
        return Math.round(seconds * 1000);
    }
}
