package com.belbelix.sdk.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belbelix.sdk.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes downloaded images into bitmaps sized to the screen and held under a memory budget.
 */
public final class BitmapDecoder {

    /**
     * One lock for all threads means only one image is read and decoded at a time.
     */
    private static final Object DECODE_LOCK = new Object();

    /**
     * Compared against getMemBytes, which counts 4 bytes per pixel.
     */
    private static final int MAX_BITMAP_SIZE = 1024 * 1024 * 2; // 2MB

    private BitmapDecoder() {
    }

    /**
     * Calculates the inSampleSize used to decode an image of the given width
     * down to the given target width.
     * Returns 1 when the target width is 0 or the image is not wider than the target.
     *
     * @param drawableImageWidth The image width
     * @param displayWidth       The target width the image is decoded to
     */
    private static int calculateInSampleSize(int drawableImageWidth, int displayWidth) {
        // The division rounds up, so shrinking 2000 to 1080 gives 2 and 4000 to 900 gives 5.
        if (displayWidth == 0 || drawableImageWidth <= displayWidth) {
            return 1;
        }
        return (drawableImageWidth + displayWidth - 1) / displayWidth;
    }

    /*
     * 1) reads the image bytes and obtains the minimum screen dimension,
     * 2) decodes the bounds of the original image,
     * 3) scales the image down to the minimum screen dimension if it is wider, keeping the aspect ratio,
     * 4) further scales it down by a factor of 0.9f until the bitmap size is at most 2MB,
     * 5) decodes the bitmap with the resulting sample size
     */
    private static Bitmap convertBitmapUsingSampleTechnique(@NonNull InputStream inputStream)
            throws IOException {

        // the image bytes
        final byte[] imageBytes = IOUtils.toByteArray(inputStream);

        // the physical screen minimum dimensions, in pixels
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the system display metrics and the shorter side, so the limit is the same in either
        // orientation.
        final int minScreenSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);

        // decode only the bounds of the image
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

        // the aspect ratio of original image
        final float imageAspectRatio = (float) options.outHeight / options.outWidth;

        // the width of the original image
        int imageWidthOriginal = options.outWidth;

        // reduce image to the minimum screen size
        if (imageWidthOriginal > minScreenSize) {
            // outWidth and outHeight are reused here as the target size, not the image size.
            options.outWidth = minScreenSize;
            options.outHeight = (int) ((float) minScreenSize * imageAspectRatio);
        }

        // reduce image further to be up to 90%, until the size of the bitmap is not larger than the MAX_BITMAP_SIZE
        while (getMemBytes(options) > MAX_BITMAP_SIZE) {
            // Each round truncates to int. For example, 1080x1920 (8,294,400 bytes) takes seven
            // rounds to reach 514x917 (1,885,352 bytes).
            options.outWidth *= 0.9f;
            options.outHeight *= 0.9f;
        }

        // decode
        options.inJustDecodeBounds = false;
        // The sample factor comes from the original width against the final target width. The
        // target height only drives the loop above.
        options.inSampleSize = calculateInSampleSize(imageWidthOriginal, options.outWidth);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
    }




    /**
     * Decodes a bitmap from an input stream, using {@link BitmapFactory#decodeByteArray(byte[], int, int, BitmapFactory.Options)}
     *
     * @param inputStream the input stream that is used to transform to bitmap
     * @return the decoded {@link Bitmap}, or null if decoding failed
     */
    @Nullable
    public static Bitmap decode(@NonNull InputStream inputStream) {
        // An IOException or an OutOfMemoryError yields null instead of propagating. The stream is
        // not closed here.
        synchronized (DECODE_LOCK) {
            try {
                return convertBitmapUsingSampleTechnique(inputStream);
            } catch (IOException ignored) {
            } catch (OutOfMemoryError oof) {
                // the bitmap could not be allocated
            }
            return null;
        }
    }

    private static long getMemBytes(BitmapFactory.Options options) {
        // Long arithmetic keeps large images from overflowing. For example, 30000x30000x4 exceeds
        // the int range.
        return 4L * options.outWidth * (long) options.outHeight;
    }
}
