/*
 * Scans media files on disk into the MediaManager library, pulling duration, title and a thumbnail
 * frame from each file with an IjkMediaMetadataRetriever. Every public entry point runs onPreScan
 * first, which prunes library entries whose files are gone, then scans, then calls onPostScan.
 * Directories are walked through a queue, and each regular file goes through onScanFile, which
 * filters by MIME type and existing library state before parsing. A file that fails during parsing
 * is logged and skipped, because MediaManager.add is only reached at the end of parseFile.
 */
package com.valrovel.liveflix.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.valrovel.liveflix.entities.MediaEntry;
import com.valrovel.liveflix.gesture.AndroidLibLoader;
import com.valrovel.liveflix.managers.MediaManager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pw.ioob.utils.extensions.StringKt;
import pw.ioob.utils.extensions.TryCatchKt;

import tv.danmaku.ijk.media.player.IjkMediaMetadataRetriever;

public final class MediaScanner {

    private final Context context;

    public MediaScanner(Context context) {
        this.context = context;
    }

    /**
     * A single-file scan still prunes stale entries first, just like a directory scan.
     */
    public void scanFile(String path) {
        onPreScan();
        onScanFile(new File(path));
        onPostScan();
    }

    public void scanDirectory(String path, boolean recursive) {
        scanDirectories(new String[]{ path }, recursive);
    }

    /**
     * Paths are scanned in array order between one prune and one finish log, so an empty array
     * only prunes.
     */
    public void scanDirectories(String[] paths, boolean recursive) {
        onPreScan();
        for (String path : paths) onScanDirectory(path, recursive);
        onPostScan();
    }

    private void onScanFile(File file) {
        String path = file.getPath();

        // Both filters must pass: the extension must map to a scannable MimeType, and isFileValid
        // must ask for a scan or rescan.
        if (checkFile(path) && isFileValid(path)) {
            log("Scanning " + path + "...");
            IjkMediaMetadataRetriever retriever = new IjkMediaMetadataRetriever(getLibraryLoader());

            // Any exception from entry creation, setDataSource or parseFile, such as a missing or
            // non-numeric duration, lands in the catch, so release below still runs.
            try {
                MediaEntry entry = MediaManager.createFromFile(file);
                retriever.setDataSource(path);
                parseFile(entry, retriever);
            } catch (Exception e) {
                log("Failed to scan " + path);
            }

            retriever.release();
        }
    }

    private void onScanDirectory(String path, boolean recursive) {
        LinkedList<File> list = new LinkedList<>();
        // listFiles returns null for a path that is not a readable directory, which leaves the
        // queue empty and scans nothing.
        File[] files = new File(path).listFiles();
        if (files != null) {
            Collections.addAll(list, files);
        }

        // Subdirectories are queued onto the same list while walking it
        while (!list.isEmpty()) {
            File file = list.poll();

            // Without recursive, subdirectories are dropped and only the files directly under path
            // are scanned.
            if (file.isDirectory() && recursive) {
                File[] children = file.listFiles();
                if (children != null) {
                    Collections.addAll(list, children);
                }
            }

            if (file.isFile()) {
                onScanFile(file);
            }
        }
    }

    private void onPreScan() {
        log("Media scanning started");
        // Entries whose file is gone are deleted, together with their thumbnails.
        List<String> paths = CollectionsKt.map(MediaManager.get(), (MediaEntry it) -> { return it.path; });

        for (String path : paths) {
            removeEntry(path);
        }
    }

    private void onPostScan() {
        log("Media scanning finished");
    }

    private void removeEntry(String path) {
        // Only entries whose file no longer exists are removed, and files still on disk keep their
        // entry.
        if (new File(path).exists()) return;
        MediaManager.delete(path, false);
        MediaThumbnails.delete(path);
        log("Removing entry " + path + "...");
    }

    private void parseFile(MediaEntry entry, IjkMediaMetadataRetriever mr) {
        File file = entry.getFile();

        // parseLong throws on a null or non-numeric duration, which aborts the parse before the
        // entry is added.
        long duration = Long.parseLong(mr.extractMetadata("duration"));
        String title = mr.extractMetadata("title");

        // The frame is requested at duration * 500, so a duration of 60000 asks for time 30000000,
        // and a failed grab yields null and no thumbnail.
        Bitmap bitmap = getFrame(mr, duration * 500);
        if (bitmap != null) saveThumbnail(entry.path, bitmap);

        entry.duration = duration;
        entry.lastModified = file.lastModified();
        // When getIfNotEmpty yields null, the file name without its extension is used instead,
        // e.g. "Holiday.mkv" becomes "Holiday".
        entry.title = StringKt.getIfNotEmpty(title);

        if (entry.title == null) {
            entry.title = FilesKt.getNameWithoutExtension(file);
        }

        MediaManager.add(entry);
    }

    private void saveThumbnail(String path, Bitmap bitmap) {
        // The IOException is rewrapped so it can leave the lambda into tryQuietly, and the bitmap
        // is recycled only after a save that returned normally.
        TryCatchKt.tryQuietly(() -> {
            try { MediaThumbnails.save(path, bitmap); } catch (IOException e) { throw new UncheckedIOException(e); }
            bitmap.recycle();
            return Unit.INSTANCE;
        });
    }

    private Bitmap getFrame(IjkMediaMetadataRetriever mr, long time) {
        return TryCatchKt.tryOrDefault(null, () -> {
            return mr.getFrameAtTime(time);
        });
    }

    /**
     * Returns true for paths not yet in the library and false for known entries lacking metadata;
     * a known entry with metadata is rescanned only when its thumbnail is missing.
     */
    private boolean isFileValid(String path) {
        if (!MediaManager.exists(path)) return true;
        if (!MediaManager.hasMetadata(path)) return false;
        return MediaThumbnails.exists(path) ? false : true;
    }

    private boolean checkFile(String path) {
        MimeType type = MimeResolver.get(path);
        return (type == null) ? false : type.isScannable();
    }

    private AndroidLibLoader getLibraryLoader() {
        return new AndroidLibLoader(context);
    }

    private void log(String message) {
        Log.d("MediaScanner", message);
    }
}
