package com.valrovel.liveflix.models;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import pw.ioob.scrappy.models.PyMedia;

import tv.danmaku.ijk.media.player.IOption;

@Metadata(mv = {1, 1, 13}, d1 = "\0P\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0006\n\u0002\u0010\t\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\n\u0018\0 02\u00020\u0001:\u00010B'\b\u0016\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\t\u00a2\u0006\u0002\u0010\nB%\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\u000b\u001a\u00020\f\u00a2\u0006\u0002\u0010\rJ\u0018\u0010,\u001a\u00020'2\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0006\u001a\u00020\u0007H\u0002J\b\u0010-\u001a\u00020\u0019H\u0002J\u0006\u0010.\u001a\u00020\u0019J\u0006\u0010/\u001a\u00020\u0019R\u0011\u0010\u000b\u001a\u00020\f\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000fR\u0011\u0010\u0010\u001a\u00020\t\u00a2\u0006\b\n\0\u001a\u0004\b\u0011\u0010\u0012R\u001e\u0010\u0015\u001a\u00020\u00142\u0006\u0010\u0013\u001a\u00020\u0014@BX\u0086\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0015\u0010\u0016R(\u0010\u0017\u001a\u0010\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u0019\u0018\u00010\u0018X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR\u0011\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u001fR\u001e\u0010!\u001a\u00020 2\u0006\u0010\u0013\u001a\u00020 @BX\u0086\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\"\u0010#R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b$\u0010%R\u001b\u0010&\u001a\u00020'8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b*\u0010+\u001a\u0004\b(\u0010)\u00a8\u00061", d2 = {"Lcom/valrovel/liveflix/models/Recording;",
        "", "context", "Landroid/content/Context;", "stream", "Lcom/valrovel/liveflix/models/Streem;", "media",
        "Lpw/ioob/scrappy/models/PyMedia;", "path", "",
        "(Landroid/content/Context;Lcom/valrovel/liveflix/models/Streem;Lpw/ioob/scrappy/models/PyMedia;Ljava/lang/String;)V",
        "file", "Ljava/io/File;",
        "(Landroid/content/Context;Lcom/valrovel/liveflix/models/Streem;Lpw/ioob/scrappy/models/PyMedia;Ljava/io/File;)V",
        "getFile", "()Ljava/io/File;", "id", "getId", "()Ljava/lang/String;", "<set-?>", "", "isStarted", "()Z",
        "listener", "Lkotlin/Function1;", "", "getListener", "()Lkotlin/jvm/functions/Function1;", "setListener",
        "(Lkotlin/jvm/functions/Function1;)V", "getMedia", "()Lpw/ioob/scrappy/models/PyMedia;", "", "startTime",
        "getStartTime", "()J", "getStream", "()Lcom/valrovel/liveflix/models/Streem;", "transcoder",
        "Lcom/valrovel/liveflix/ijkplayer/IjkConvWrapper;", "getTranscoder",
        "()Lcom/valrovel/liveflix/ijkplayer/IjkConvWrapper;", "transcoder$delegate", "Lkotlin/Lazy;", "onCreateTranscoder",
        "onRecordingFinished", "start", "stop", "Companion", "app_normalRelease"})
public final class Recording {
    static final KProperty[] propertyDelegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Recording.class), "transcoder", "getTranscoder()Lcom/valrovel/liveflix/ijkplayer/IjkConvWrapper;"))};
    public static final Companion Companion = new Companion(null);
    private final PyMedia media;
    private final Streem stream;
    private final File file;
    private final Lazy transcoder;
    private final String id;
    private boolean started;
    private long startTime;
    private Function1<? super Recording, Unit> listener;

    public Recording(Context context, Streem stream, PyMedia media, File file) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(stream, "stream");
        Intrinsics.checkParameterIsNotNull(media, "media");
        Intrinsics.checkParameterIsNotNull(file, "file");
        this.stream = stream;
        this.media = media;
        this.file = file;
        
        @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lcom/valrovel/liveflix/ijkplayer/IjkConvWrapper;", "invoke"})
        final class TranscoderInitializer extends Lambda implements Function0 {
            TranscoderInitializer() {
                super(0);
            }

            public final com.valrovel.liveflix.ijkplayer.IjkConvWrapper createTranscoder() {
                return Recording.this.createTranscoder(context, Recording.this.getMedia());
            }

            @Override
            public Object invoke() {
                return createTranscoder();
            }
        }
        
        this.transcoder = LazyKt.lazy(new TranscoderInitializer());
        this.id = Companion.getIdentifier(this.stream);
    }

    public Recording(Context context, Streem stream, PyMedia media, String path) {
        // the other parameters are checked by the delegated constructor
        this(context, stream, media, toFile(path));
    }

    private static File toFile(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        return new File(path);
    }

    private final com.valrovel.liveflix.ijkplayer.IjkConvWrapper createTranscoder(Context context, PyMedia media) {
        com.valrovel.liveflix.ijkplayer.IjkConvWrapper wrapper = new com.valrovel.liveflix.ijkplayer.IjkConvWrapper(context);
        com.valrovel.liveflix.ijkplayer.options.IjkOptions.set((IOption) wrapper, media);
        wrapper.setCodecOption("c:a", "copy");
        wrapper.setCodecOption("c:v", "copy");
        wrapper.setCodecOption("f", "mp4");
        
        @Metadata(mv = {1, 1, 13}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0005", d2 = {"<anonymous>", "", "it", "", "invoke", "com/valrovel/liveflix/models/Recording$onCreateTranscoder$1$1"})
        final class CompletionListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object v1) {
                onCompleted(((Boolean) v1).booleanValue());
                return Unit.INSTANCE;
            }

            public final void onCompleted(boolean completed) {
                Recording.this.onRecordingFinished();
            }

            CompletionListener() {
                super(1);
            }
        }
        
        wrapper.setListener(new CompletionListener());
        return wrapper;
    }

    private final com.valrovel.liveflix.ijkplayer.IjkConvWrapper getTranscoder() {
        Lazy lazyTranscoder = this.transcoder;
        KProperty k1 = propertyDelegates[0];
        return (com.valrovel.liveflix.ijkplayer.IjkConvWrapper) lazyTranscoder.getValue();
    }

    private final void onRecordingFinished() {
        started = false;
        Function1<? super Recording, Unit> listener = this.listener;
        if (listener != null) {
            Unit result = listener.invoke(this);
        }
    }

    public final String getId() {
        return id;
    }

    public final void setListener(Function1<? super Recording, Unit> listener) {
        this.listener = listener;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void start() {
        Uri uri = media.getUri();
        if (!started && uri != null) {
            getTranscoder().process(uri, file);
            started = true;
            startTime = System.currentTimeMillis();
            return;
        }
    }

    public final void stop() {
        started = false;
        getTranscoder().stop();
    }

    public final PyMedia getMedia() {
        return media;
    }

    public final File getFile() {
        return file;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H\u0007\u00a8\u0006\u0007", d2 = {"Lcom/valrovel/liveflix/models/Recording$Companion;", "", "()V", "getIdentifier", "", "stream", "Lcom/valrovel/liveflix/models/Streem;", "app_normalRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getIdentifier(Streem stream) {
            Intrinsics.checkParameterIsNotNull(stream, "stream");
            String streamUrl = stream.url;
            return String.valueOf(streamUrl != null ? streamUrl.hashCode() : 0);
        }
    }
}
