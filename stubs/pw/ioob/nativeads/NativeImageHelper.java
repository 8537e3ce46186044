/* Stand-in for IoobPub, MoPub copied under pw.ioob (not served): pre-caches an ad's images. No image host
 * is reachable here, so any URL fails with IMAGE_DOWNLOAD_FAILURE; an empty list is cached at once.
 * The listener is told on the main looper. */
package pw.ioob.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeImageHelper {

    public interface ImageListener {
        void onImagesCached();

        void onImagesFailedToCache(NativeErrorCode errorCode);
    }

    public static void preCacheImages(Context context, List<String> imageUrls, ImageListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (imageUrls.isEmpty()) listener.onImagesCached();
            else listener.onImagesFailedToCache(NativeErrorCode.IMAGE_DOWNLOAD_FAILURE);
        });
    }
}
