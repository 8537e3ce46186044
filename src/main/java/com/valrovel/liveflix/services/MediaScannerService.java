/*
 * Runs media scans inside a service by turning requests into intents. The static Companion builds
 * an intent that carries either a directory path with a recursion flag or a file URI, then starts
 * the service. onHandleIntent routes each intent by its action to a MediaScanner, which is created
 * on first use. Requests with an unknown action, an empty path or no URI are dropped without any
 * error.
 */
package com.valrovel.liveflix.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valrovel.liveflix.media.MediaScanner;
import com.valrovel.liveflix.services.bases.BackgroundService;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MediaScannerService extends BackgroundService {

    public static final Companion Companion = new Companion();

    private static final String CLASS_NAME = MediaScannerService.class.getName();
    /**
     * Both action names are prefixed with the fully qualified class name, which keeps them
     * distinct from actions of other components.
     */
    private static final String ACTION_SCAN = CLASS_NAME + ".action.SCAN";
    private static final String ACTION_SCAN_FILE = CLASS_NAME + ".action.SCAN_FILE";

    private final Lazy<MediaScanner> mediaScanner;

    public MediaScannerService() {
        super("MediaScannerService");
        // The scanner is lazy, so MediaScanner receives the service as its context only on the
        // first handled intent, after Android has attached that context, not during construction.
        mediaScanner = LazyKt.lazy(() -> new MediaScanner(this));
    }


    private MediaScanner getMediaScanner() {
        return mediaScanner.getValue();
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();

        if (ACTION_SCAN.equals(action)) {
            onActionScan(intent);
        } else if (ACTION_SCAN_FILE.equals(action)) {
            onActionScanFile(intent);
        }
    }


    private void onActionScan(Intent intent) {
        String path = intent.getStringExtra("path");
        // A directory request that lacks the flag scans recursively.
        boolean recursive = intent.getBooleanExtra("recursive", true);

        // A missing or empty path ends the request without scanning anything.
        if (path == null || path.length() == 0) {
            return;
        }

        getMediaScanner().scanDirectory(path, recursive);
    }


    private void onActionScanFile(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // Only the path part of the URI is used; a URI built by scanFile(Context, File) yields
        // that file's path here.
        String path = data.getPath();
        if (path == null) {
            return;
        }

        getMediaScanner().scanFile(path);
    }


    public static final class Companion {

        private Companion() {
        }


        public void scan(Context context, File file) {
            // This call is always recursive, and the file's path is passed as given, so a relative
            // File stays relative.
            scanDirectory(context, file.getPath(), true);
        }


        public void scanDirectory(Context context, String path, boolean recursive) {
            Intent intent = new Intent(context, MediaScannerService.class);
            intent.setAction(getACTION_SCAN());
            intent.putExtra("path", path);
            intent.putExtra("recursive", recursive);
            context.startService(intent);
        }


        public void scanFile(Context context, File file) {
            // Wraps the file in a file URI, which onActionScanFile turns back into a path.
            scanFile(context, Uri.fromFile(file));
        }


        public void scanFile(Context context, Uri uri) {
            Intent intent = new Intent(context, MediaScannerService.class);
            intent.setAction(getACTION_SCAN_FILE());
            intent.setData(uri);
            context.startService(intent);
        }


        /**
         * These getters expose the private action constants, letting code outside this class match
         * the intents without copying the strings.
         */
        public String getACTION_SCAN() {
            return ACTION_SCAN;
        }


        public String getACTION_SCAN_FILE() {
            return ACTION_SCAN_FILE;
        }
    }
}
