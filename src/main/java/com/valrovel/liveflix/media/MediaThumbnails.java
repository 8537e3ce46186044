/*
 * Stores JPEG thumbnails in a thumbnails folder under the app's cache, one file per source path.
 * save first prepares the folder and its .nomedia marker, then opens a stream on the file derived
 * from the path, and finally crops, compresses and recycles the bitmap. delete, exists and getFile
 * derive the same file name from the path, so they find whatever save wrote.
 */
package com.valrovel.liveflix.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.valrovel.liveflix.Application;
import com.valrovel.liveflix.utils.CreateNoMediaFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import pw.ioob.utils.extensions.TryCatchKt;

public final class MediaThumbnails {

    /**
     * A single shared instance, through which the static methods reach the instance-only folder,
     * pool and cache helpers.
     */
    public static final MediaThumbnails INSTANCE = new MediaThumbnails();

    private MediaThumbnails() {
    }


    public static void save(String path, Bitmap bitmap) throws IOException {
        // The result is ignored; if the folder cannot be made, opening the stream below throws
        // FileNotFoundException instead.
        INSTANCE.createFolder();

        try (FileOutputStream os = getOutputStream(path)) {
            save(os, bitmap);
        }
    }


    public static void save(OutputStream os, Bitmap bitmap) {
        // Scales and crops to fill exactly 512 by 384, taking the buffer from Glide's shared pool;
        // the crop is written at JPEG quality 85 and recycled, while the stream stays open for the
        // caller to close.
        Bitmap result = TransformationUtils.centerCrop(INSTANCE.getBitmapPool(), bitmap, 512, 384);
        result.compress(Bitmap.CompressFormat.JPEG, 85, os);
        result.recycle();
    }


    public static boolean delete(String path) {
        return getFile(path).delete();
    }


    public static boolean exists(String path) {
        return getFile(path).exists();
    }


    public static File getFile(String path) {
        return new File(INSTANCE.getFolder(), getFilename(path));
    }


    public static FileOutputStream getOutputStream(String path) throws FileNotFoundException {
        return new FileOutputStream(getFile(path));
    }


    public static String getFilename(String path) {
        // Names the file by the path's String hash: the path "ab" gives 97 × 31 + 98 = 3105, hence
        // 3105.jpg, and a negative hash keeps its minus sign.
        return path.hashCode() + ".jpg";
    }


    public File getFolder() {
        return new File(getRootFolder(), "thumbnails");
    }


    private BitmapPool getBitmapPool() {
        return Glide.get(Application.Companion.getInstance().getApplicationContext()).getBitmapPool();
    }


    // Prefers the external cache directory, falling back to the internal one
    private File getRootFolder() {
        Context context = Application.Companion.getInstance().getApplicationContext();
        File externalCacheDir = context.getExternalCacheDir();
        return externalCacheDir != null ? externalCacheDir : context.getCacheDir();
    }


    // Creates the thumbnails folder together with a .nomedia marker so the gallery skips it
    private boolean createFolder() {
        if (!getFolder().exists() && !getFolder().mkdirs()) {
            return false;
        }

        File nomedia = new File(getFolder(), ".nomedia");
        // A missing marker is created through tryOrDefault, with false passed as the default
        // result.
        return nomedia.exists() || TryCatchKt.tryOrDefault(false, new CreateNoMediaFile(nomedia));
    }
}
