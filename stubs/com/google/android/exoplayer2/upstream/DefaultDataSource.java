/* Stand-in for ExoPlayer 2.9 (not served here): opens local media itself (file paths and file:// URIs, the app's assets
   through asset:/// or file:///android_asset/, content:// and android.resource:// through the content
   resolver) and hands every other URI to its base data source (HTTP). */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource baseDataSource;
    private DataSource dataSource;
    private InputStream stream;
    private Uri uri;

    public DefaultDataSource(Context context, DataSource baseDataSource) {
        this.context = context.getApplicationContext();
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (scheme == null || "file".equals(scheme)) {
            stream = path.startsWith("/android_asset/")
                    ? context.getAssets().open(path.substring(15)) : new FileInputStream(path);
        } else if ("asset".equals(scheme)) {
            stream = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) throw new FileNotFoundException(uri.toString());
        } else {
            dataSource = baseDataSource;
            return dataSource.open(dataSpec);
        }
        // Local opens always report C.LENGTH_UNSET here, whereas ExoPlayer's file, asset and
        // content sources return the number of bytes they resolved.
        return C.LENGTH_UNSET;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (dataSource != null) return dataSource.read(buffer, offset, readLength);
        int read = stream.read(buffer, offset, readLength);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (dataSource != null) dataSource.close();
            if (stream != null) stream.close();
        } finally {
            dataSource = null;
            stream = null;
        }
    }
}
