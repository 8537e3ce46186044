/*
 * Caches downloaded media under the app cache directory in mediaCache, naming each file by the MD5
 * of its URL. The last access time of each file is stored in the default SharedPreferences, keyed
 * by a prefix plus the file's absolute path. getCacheUrl and save both refresh that time and then
 * sweep the directory, deleting any file whose age exceeds ttlMillis.
 */
package com.belbelix.sdk.nativead.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.FileUtils;
import com.belbelix.sdk.utils.HashUtils;
import com.belbelix.sdk.utils.IOUtils;
import com.belbelix.sdk.vast.util.VASTLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MediaStorage {

    private static final String CACHE_SUB_DIR = "mediaCache";

    private static final String LAST_MODIFIED_KEY_PREFIX = "avo_core_cache_last_modified_";

    private final Context context;

    private final SharedPreferences preferences;

    private final File storage;

    private final long ttlMillis;

    public MediaStorage(final Context context,
                        final long ttlMillis) {
        this.context = context;
        storage = new File(this.context.getCacheDir(), CACHE_SUB_DIR);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.ttlMillis = ttlMillis;
    }

    /**
     * The sweep recurses into subdirectories. A file is deleted when now minus its recorded time
     * exceeds ttlMillis; with a one-day TTL, a file last touched 25 hours ago goes. A file with no
     * entry reads as 0 and counts as expired. A failed delete is only logged.
     */
    private void clean(@NonNull final File directory) {
        if (!directory.exists()) {
            return;
        }

        final File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (final File file : files) {
            if (file.isDirectory()) {
                clean(file);
            } else {
                final long lastModified = getLastModified(preferences, file.getAbsolutePath());
                if (System.currentTimeMillis() - lastModified > ttlMillis) {
                    if (!file.delete()) {
                        VASTLog.d("Failed to delete file: " + file.getAbsolutePath());
                    }
                }
            }
        }
    }

    static long getLastModified(final SharedPreferences preferences,
                                final String path) {
        return preferences.getLong(LAST_MODIFIED_KEY_PREFIX + path, 0);
    }

    static void setLastModified(final SharedPreferences preferences,
                                final String path) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_MODIFIED_KEY_PREFIX + path, System.currentTimeMillis());
        editor.apply();
    }

    @Nullable
    public String getCacheUrl(final String url) {
        final File file = new File(storage, HashUtils.asMD5(url));
        if (file.exists()) {
            // The timestamp is refreshed before the sweep, so the file being returned is never
            // counted as expired by that same sweep.
            setLastModified(preferences, file.getAbsolutePath());
            clean(storage);
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    public String save(final InputStream stream, final String url) throws IOException {
        if (storage.exists()) {
            if (!storage.isDirectory()) {
                throw new IOException("[" + storage + "] is not a directory");
            }
        } else if (!(storage.mkdirs() || storage.isDirectory())) {
            throw new IOException("[" + storage + "] is not a directory");
        }

        final String md5 = HashUtils.asMD5(url);

        // The stream is written to an md5.temp file, which FileUtils.renameFile is then given
        // together with the target file named by the MD5.
        final File tempFile = FileUtils.createTempFile(storage, md5 + ".temp");
        IOUtils.writeTo(tempFile, stream);

        final File targetFile = FileUtils.createFile(storage, md5);
        FileUtils.renameFile(targetFile, tempFile);
        // The time is recorded before clean runs, so the newly saved file survives the sweep.
        setLastModified(preferences, targetFile.getAbsolutePath());
        clean(storage);

        return targetFile.getAbsolutePath();
    }
}
