/* Stand-in for Glide 4 (not served here): loads files, byte arrays and URLs (through OkHttp) into ImageViews on worker threads. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Glide {

    private static final String TAG = "Glide";
    private static volatile Glide glide;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    private final OkHttpClient client = new OkHttpClient();
    /** The request each view waits for, so a reused view only shows its latest load. Main thread only. */
    private final Map<ImageView, Object> pending = new WeakHashMap<>();
    /**
     * Unlike Glide's pool, which keeps the bitmaps it is given for reuse, this pool never reuses
     * one: get always allocates a new bitmap and put recycles the bitmap it is handed.
     */
    private final BitmapPool bitmapPool = new BitmapPool() {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void put(Bitmap bitmap) {
            bitmap.recycle();
        }
    };

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) glide = new Glide(context.getApplicationContext());
            }
        }
        return glide;
    }

    /**
     * A new RequestManager is made on each call and is not tied to an activity or fragment
     * lifecycle as in Glide, so loads are not paused or cleared with the page.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(get(context));
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    /** Decodes the model at the view's size (its own size where the view has none yet), then shows it or the error drawable. */
    void load(Object model, RequestOptions options, ImageView view) {
        Object request = new Object();
        pending.put(view, request);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Glide waits for layout when the view has no size yet. Here the layout params are read at
        // once, and a MATCH_PARENT or WRAP_CONTENT (negative) or 0 value leaves the size unknown,
        // so the image decodes at full size and keeps it.
        int width = view.getWidth() > 0 ? view.getWidth() : params != null ? params.width : 0;
        int height = view.getHeight() > 0 ? view.getHeight() : params != null ? params.height : 0;
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(model, options, width, height);
            } catch (Exception | OutOfMemoryError e) {
                Log.w(TAG, "Load failed for " + model, e);
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (pending.get(view) != request) return;
                pending.remove(view);
                if (result != null) {
                    view.setImageDrawable(new BitmapDrawable(view.getResources(), result));
                } else if (options.getErrorId() != 0) {
                    view.setImageResource(options.getErrorId());
                } else {
                    Drawable error = options.getErrorPlaceholder();
                    if (error != null) view.setImageDrawable(error);
                }
            });
        });
    }

    private Bitmap decode(Object model, RequestOptions options, int width, int height) throws IOException {
        // There is no memory or disk cache, unlike Glide: every load fetches and decodes the model
        // again.
        byte[] data = fetch(model);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (decode.outWidth <= 0 || decode.outHeight <= 0) throw new IOException("Not an image: " + model);
        int sample = 1;
        while (width > 0 && height > 0 && decode.outWidth / (sample * 2) >= width && decode.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = sample;
        decode.inPreferredConfig = options.getDecodeFormat() == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) throw new IOException("Failed to decode " + model);
        Transformation<Bitmap> transformation = options.getTransformation();
        return transformation == null ? bitmap : transformation.transform(context, () -> bitmap, width, height).get();
    }

    private byte[] fetch(Object model) throws IOException {
        if (model instanceof byte[]) return (byte[]) model;
        if (model instanceof File) return Files.readAllBytes(((File) model).toPath());
        if (model instanceof GlideUrl) return fetch(((GlideUrl) model).toStringUrl(), ((GlideUrl) model).getHeaders());
        if (model instanceof String) {
            String s = (String) model;
            return s.startsWith("http:") || s.startsWith("https:") ? fetch(s, Collections.emptyMap()) : fetch(new File(s));
        }
        throw new IOException("Unsupported model: " + model);
    }

    private byte[] fetch(String url, Map<String, String> headers) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) request.header(header.getKey(), header.getValue());
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            return response.body().bytes();
        }
    }
}
