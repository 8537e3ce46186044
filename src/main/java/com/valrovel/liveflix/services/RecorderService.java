package com.valrovel.liveflix.services;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.valrovel.liveflix.models.Recording;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.notifications.RecorderNotification;
import com.valrovel.liveflix.services.bases.ForegroundService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Metadata;
import kotlin.Unit;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Servicio encargado de realizar las grabaciones.
 */
@Metadata(mv = {1, 1, 13}, d1 = "\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u001e\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\0 #2\u00020\u0001:\u0001#B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u000f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\nH\u0002J\u000e\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0015J\u000e\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0016\u001a\u00020\tJ\u0010\u0010\u0017\u001a\u00020\u00102\u0006\u0010\u0018\u001a\u00020\u0019H\u0002J\u0010\u0010\u001a\u001a\u00020\u00102\u0006\u0010\u0018\u001a\u00020\u0019H\u0002J\b\u0010\u001b\u001a\u00020\u0010H\u0002J\b\u0010\u001c\u001a\u00020\u0010H\u0016J\b\u0010\u001d\u001a\u00020\u0010H\u0016J\u0010\u0010\u001e\u001a\u00020\u00102\u0006\u0010\u0018\u001a\u00020\u0019H\u0014J\u0010\u0010\u001f\u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\nH\u0002J\u0010\u0010 \u001a\u00020\u00102\u0006\u0010\u0011\u001a\u00020\nH\u0002J\b\u0010!\u001a\u00020\u0010H\u0002J\b\u0010\"\u001a\u00020\u0010H\u0002R\u0014\u0010\u0003\u001a\u00020\u00048BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0005\u0010\u0006R\u001a\u0010\u0007\u001a\u000e\u0012\u0004\u0012\u00020\t\u0012\u0004\u0012\u00020\n0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0017\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\n0\f8F\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000e\u00a8\u0006$", d2 = {"Lcom/valrovel/liveflix/services/RecorderService;",
        "Lcom/valrovel/liveflix/services/bases/ForegroundService;", "()V", "notification", "Landroid/app/Notification;",
        "getNotification", "()Landroid/app/Notification;", "recordingMap", "Ljava/util/concurrent/ConcurrentHashMap;",
        "", "Lcom/valrovel/liveflix/models/Recording;", "recordings", "", "getRecordings", "()Ljava/util/Collection;",
        "add", "", "recording", "exists", "", "stream", "Lcom/valrovel/liveflix/models/Streem;", "id", "onActionStart",
        "intent", "Landroid/content/Intent;", "onActionStop", "onActionStopAll", "onCreate", "onDestroy",
        "onHandleIntent", "onRecordingFinished", "remove", "stopAll", "updateForeground", "Companion",
        "app_normalRelease"})
public final class RecorderService extends ForegroundService {
    private static RecorderService instance;
    public static final RecorderCompanion companion = new RecorderCompanion(null);
    private static final String CLASS_NAME = RecorderService.class.getName();
    private static final String ACTION_START = (CLASS_NAME + ".action.START");
    private static final String ACTION_STOP = (CLASS_NAME + ".action.STOP");
    private static final String ACTION_STOP_ALL = (CLASS_NAME + ".action.STOP_ALL");
    private final ConcurrentHashMap<String, Recording> recordingMap = new ConcurrentHashMap<>();

    private final synchronized void scanRecording(Recording recording) {
        MediaScannerService.Companion.scanFile((Context) this, recording.getFile());
        remove(recording);
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0010\0\u001a\u00020\u00012\u0015\u0010\u0002\u001a\u00110\u0003\u00a2\u0006\f\b\u0004\u0012\b\b\u0005\u0012\u0004\b\b(\u0006\u00a2\u0006\u0002\b\u0007", d2 = {"<anonymous>",
            "", "p1", "Lcom/valrovel/liveflix/models/Recording;", "Lkotlin/ParameterName;", "name",
            "recording", "invoke"})
    private static final class RecordingFinishedReference extends FunctionReference implements Function1 {
        RecordingFinishedReference(RecorderService recorderService) {
            super(1, recorderService);
        }

        @Override
        public final String getName() {
            return "onRecordingFinished";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            return Reflection.getOrCreateKotlinClass(RecorderService.class);
        }

        @Override
        public final String getSignature() {
            return "onRecordingFinished(Lcom/valrovel/liveflix/models/Recording;)V";
        }

        @Override
        public Object invoke(Object p1) {
            onRecordingFinished((Recording) p1);
            return Unit.INSTANCE;
        }

        public final void onRecordingFinished(Recording recording) {
            Intrinsics.checkParameterIsNotNull(recording, "p1");
            ((RecorderService) this.receiver).scanRecording(recording);
        }
    }

    private final synchronized void handleStartIntent(Intent intent) {
        PyMedia media = (PyMedia) intent.getParcelableExtra("media");
        String path = intent.getStringExtra("path");
        Streem stream = (Streem) intent.getParcelableExtra("stream");
        if (stream != null && media != null) {
            if (path != null && path.length() != 0) {
                Recording recording = new Recording((Context) this, stream, media, path);
                recording.setListener(new RecordingFinishedReference(this));
                recording.start();
                add(recording);
            }
        }
    }

    private final synchronized void add(Recording recording) {
        this.recordingMap.put(recording.getId(), recording);
        updateForeground();
    }

    private final synchronized void handleStopIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("id");
        if (stringExtra == null) {
            return;
        }
        Recording recording = this.recordingMap.get(stringExtra);
        if (recording == null) {
            return;
        }
        Intrinsics.checkExpressionValueIsNotNull(recording, "recordingMap[id] ?: return");
        recording.stop();
        remove(recording);
    }

    private final synchronized void remove(Recording recording) {
        this.recordingMap.remove(recording.getId());
        updateForeground();
    }

    private final Notification getNotification() {
        return new RecorderNotification((Context) this).build();
    }

    private final synchronized void stopAll() {
        clearRecordings();
    }

    private final synchronized void clearRecordings() {
        Iterator<Recording> it = getRecordings().iterator();
        while (it.hasNext()) {
            ((Recording) it.next()).stop();
        }
        this.recordingMap.clear();
        updateForeground();
    }

    private final synchronized void updateForeground() {
        if (!this.recordingMap.isEmpty() || !isForeground()) {
            if (!this.recordingMap.isEmpty() && !isForeground()) {
                enterForeground(getNotification());
            }
            return;
        }
        exitForeground();
    }

    public final Collection<Recording> getRecordings() {
        Collection<Recording> values = this.recordingMap.values();
        Intrinsics.checkExpressionValueIsNotNull(values, "recordingMap.values");
        return values;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String action = intent.getAction();
        if (Intrinsics.areEqual((Object) action, (Object) ACTION_START)) {
            handleStartIntent(intent);
        } else if (Intrinsics.areEqual((Object) action, (Object) ACTION_STOP)) {
            handleStopIntent(intent);
        } else if (Intrinsics.areEqual((Object) action, (Object) ACTION_STOP_ALL)) {
            stopAll();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearRecordings();
        instance = null;
    }

    public final boolean isRecording(Streem stream) {
        Intrinsics.checkParameterIsNotNull(stream, "stream");
        return hasRecording(Recording.Companion.getIdentifier(stream));
    }

    public final boolean hasRecording(String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        return this.recordingMap.containsKey(id);
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\r\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0011\u0010\u0007\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0011\u0010\t\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006R\u0016\u0010\u000b\u001a\n \f*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R0\u0010\u0013\u001a\u0004\u0018\u00010\u00122\b\u0010\u0011\u001a\u0004\u0018\u00010\u00128\u0006@BX\u0087\u000e\u00a2\u0006\u0014\n\0\u0012\u0004\b\u0014\u0010\u0002\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018\u00a8\u0006\u0019", d2 = {"Lcom/valrovel/liveflix/services/RecorderService$Companion;",
            "", "()V", "ACTION_START", "", "getACTION_START", "()Ljava/lang/String;", "ACTION_STOP", "getACTION_STOP",
            "ACTION_STOP_ALL", "getACTION_STOP_ALL", "CLASS_NAME", "kotlin.jvm.PlatformType", "EXTRA_ID", "EXTRA_MEDIA",
            "EXTRA_PATH", "EXTRA_STREAM", "<set-?>", "Lcom/valrovel/liveflix/services/RecorderService;", "instance",
            "instance$annotations", "getInstance", "()Lcom/valrovel/liveflix/services/RecorderService;", "setInstance",
            "(Lcom/valrovel/liveflix/services/RecorderService;)V", "app_normalRelease"})
    public static final class RecorderCompanion {
        private RecorderCompanion() {
        }

        public RecorderCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getACTION_START() {
            return RecorderService.ACTION_START;
        }

        public final String getACTION_STOP() {
            return RecorderService.ACTION_STOP;
        }

        public final String getACTION_STOP_ALL() {
            return RecorderService.ACTION_STOP_ALL;
        }

        public final RecorderService getInstance() {
            return RecorderService.instance;
        }
    }
}
