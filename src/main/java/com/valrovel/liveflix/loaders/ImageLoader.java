package com.valrovel.liveflix.loaders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.valrovel.liveflix.utils.UserAgentKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.io.File;

import pw.ioob.utils.extensions.TryCatchKt;

@Metadata(mv = {1, 1, 13}, d1 = "\0^\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0016\u0018\0 )2\u00020\u0001:\u0001)B\u000f\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004B\r\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007J\u000e\u0010\u0012\u001a\u00020\u00002\u0006\u0010\u0010\u001a\u00020\u0011J\u0010\u0010\u0013\u001a\u00020\u00142\u0006\u0010\u0015\u001a\u00020\u0016H\u0014J\u0010\u0010\u0017\u001a\u00020\u00002\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019J\u0010\u0010\u0017\u001a\u00020\u00002\b\b\u0001\u0010\u001a\u001a\u00020\u001bJ\u0018\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u001e2\b\u0010\u001f\u001a\u0004\u0018\u00010 J\u0018\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u001e2\b\u0010\u0015\u001a\u0004\u0018\u00010\u0016J\u0010\u0010!\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u001eH\u0002J\u0018\u0010\"\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u001e2\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J\u0018\u0010#\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u001e2\u0006\u0010\u0015\u001a\u00020\u0014H\u0002J\u0018\u0010#\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u001e2\u0006\u0010\u0015\u001a\u00020\u0016H\u0002J\u001e\u0010$\u001a\u00020\u001d2\f\u0010%\u001a\b\u0012\u0004\u0012\u00020\u00190&2\u0006\u0010\u0002\u001a\u00020\u001eH\u0014J\u0010\u0010'\u001a\u00020\u00002\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019J\u0010\u0010'\u001a\u00020\u00002\b\b\u0001\u0010\u001a\u001a\u00020\u001bJ\u0010\u0010(\u001a\u00020\u001d2\u0006\u0010\u0002\u001a\u00020\u001eH\u0014R\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u001b\u0010\n\u001a\u00020\u000b8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000e\u0010\u000f\u001a\u0004\b\f\u0010\rR\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006*", d2 = {"Lcom/valrovel/liveflix/loaders/ImageLoader;", "", "view", "Landroid/view/View;", "(Landroid/view/View;)V", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getContext", "()Landroid/content/Context;", "glide", "Lcom/bumptech/glide/RequestManager;", "getGlide", "()Lcom/bumptech/glide/RequestManager;", "glide$delegate", "Lkotlin/Lazy;", "options", "Lcom/bumptech/glide/request/RequestOptions;", "apply", "createGlideUrl", "Lcom/bumptech/glide/load/model/GlideUrl;", "url", "", "error", "drawable", "Landroid/graphics/drawable/Drawable;", "resId", "", "load", "", "Landroid/widget/ImageView;", "file", "Ljava/io/File;", "loadFallback", "loadFromBase64", "loadFromUrl", "loadRequest", "request", "Lcom/bumptech/glide/RequestBuilder;", "placeholder", "resetImageView", "Companion", "app_normalRelease"})
public class ImageLoader {
    static final /* synthetic */ KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ImageLoader.class), "glide", "getGlide()Lcom/bumptech/glide/RequestManager;"))};
    public static final Companion Companion = new Companion(null);

    private final Context context;
    private final Lazy glide$delegate;
    private RequestOptions options;

    @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/bumptech/glide/RequestManager;", "invoke"})
    final class RequestManagerProvider extends Lambda implements Function0 {
        RequestManagerProvider() {
            super(0);
        }

        public final RequestManager createManager() {
            return Glide.with(ImageLoader.this.getContext());
        }

        @Override
        public Object invoke() {
            return createManager();
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\bH\u0007\u00a8\u0006\t", d2 = {"Lcom/valrovel/liveflix/loaders/ImageLoader$Companion;", "", "()V", "from", "Lcom/valrovel/liveflix/loaders/ImageLoader;", "context", "Landroid/content/Context;", "view", "Landroid/widget/ImageView;", "app_normalRelease"})
    public static final class Companion {
         private Companion() {
        }

        public  Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ImageLoader from(ImageView imageView) {
            Intrinsics.checkParameterIsNotNull(imageView, "view");
            return new ImageLoader((View) imageView);
        }
    }

    public ImageLoader(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;

        this.glide$delegate = LazyKt.lazy(new RequestManagerProvider());
        this.options = new RequestOptions();
    }

    public ImageLoader(View view) {
        this(view.getContext());
    }

    private final void loadGlideUrl(ImageView imageView, GlideUrl url) {
        RequestBuilder<Drawable> request = getGlide().load(url);
        Intrinsics.checkExpressionValueIsNotNull(request, "glide.load(url)");
        loadRequest(request, imageView);
    }

    private final RequestManager getGlide() {
        Lazy lazy = this.glide$delegate;
        KProperty property = $$delegatedProperties[0];
        return (RequestManager) lazy.getValue();
    }

    public static final ImageLoader from(ImageView imageView) {
        return Companion.from(imageView);
    }

    private final void loadFromBase64(ImageView imageView, String str) {
        byte[] bytes = (byte[]) TryCatchKt.tryOrDefault(null, new Base64Decoder(str));
        RequestBuilder<Drawable> request = getGlide().load(bytes);
        Intrinsics.checkExpressionValueIsNotNull(request, "glide.load(b)");
        loadRequest(request, imageView);
    }

    private final void loadFallback(ImageView imageView) {
        int resId = this.options.getErrorId();
        if (resId != 0) {
            imageView.setImageResource(resId);
            return;
        }
        Drawable drawable = this.options.getErrorPlaceholder();
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    private final void loadFromUrl(ImageView imageView, String str) {
        loadGlideUrl(imageView, createGlideUrl(str));
    }

    public final Context getContext() {
        return this.context;
    }

    protected GlideUrl createGlideUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "url");
        LazyHeaders headers = new LazyHeaders.Builder().addHeader("User-Agent", UserAgentKt.getDeviceUserAgent()).build();
        return new GlideUrl(str, (Headers) headers);
    }

    public final ImageLoader error(int i) {
        RequestOptions newOptions = this.options.error(i);
        Intrinsics.checkExpressionValueIsNotNull(newOptions, "options.error(resId)");
        this.options = newOptions;
        return this;
    }

    public final ImageLoader apply(RequestOptions options) {
        Intrinsics.checkParameterIsNotNull(options, "options");
        RequestOptions newOptions = this.options.apply(options);
        Intrinsics.checkExpressionValueIsNotNull(newOptions, "this.options.apply(options)");
        this.options = newOptions;
        return this;
    }

    protected void resetImageView(ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "view");
        imageView.setImageDrawable(null);
    }

    public final void load(ImageView imageView, File file) {
        Intrinsics.checkParameterIsNotNull(imageView, "view");
        resetImageView(imageView);
        RequestBuilder<Drawable> request = getGlide().load(file);
        Intrinsics.checkExpressionValueIsNotNull(request, "glide.load(file)");
        loadRequest(request, imageView);
    }

    public final void load(ImageView imageView, String str) {
        Intrinsics.checkParameterIsNotNull(imageView, "view");
        resetImageView(imageView);
        // data: URIs are decoded inline, scheme-less or file: paths load from disk, anything else as a remote URL
        if (!(str == null || str.length() == 0)) {
            Uri uri = Uri.parse(str);
            Intrinsics.checkExpressionValueIsNotNull(uri, "toUri()");
            if (Intrinsics.areEqual((Object) uri.getScheme(), (Object) "data")) {
                loadFromBase64(imageView, str);
                return;
            }
            Uri uri2 = Uri.parse(str);
            Intrinsics.checkExpressionValueIsNotNull(uri2, "toUri()");
            if (uri2.getScheme() == null || Intrinsics.areEqual((Object) uri2.getScheme(), (Object) "file")) {
                String path = uri2.getScheme() == null ? null : uri2.getPath();
                load(imageView, new File(path == null ? str : path));
                return;
            } else {
                loadFromUrl(imageView, str);
                return;
            }
        }
        loadFallback(imageView);
    }

    protected void loadRequest(RequestBuilder<Drawable> request, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        Intrinsics.checkParameterIsNotNull(imageView, "view");
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565).apply(this.options);
        Intrinsics.checkExpressionValueIsNotNull(requestOptions, "RequestOptions()\n       \u2026         .apply (options)");
        request.apply(requestOptions).into(imageView);
    }
}
