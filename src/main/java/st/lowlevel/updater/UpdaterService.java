package st.lowlevel.updater;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Metadata;
import kotlin.Unit;

import st.lowlevel.updater.bases.IntentService;
import st.lowlevel.updater.notifications.AlarmNotification;
import st.lowlevel.updater.notifications.FinishedNotification;
import st.lowlevel.updater.notifications.UpdateNotification;
import st.lowlevel.updater.tasks.CleanTask;
import st.lowlevel.updater.tasks.UpdateDownloadTask;
import st.lowlevel.updater.tasks.UrlCheckTask;
import st.lowlevel.updater.tasks.interfaces.UpdateTask;
import st.lowlevel.updater.models.Update;

@Metadata(mv = {1, 1, 13}, d1 = "\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0004\b\u0016\u0018\0 \"2\u00020\u0001:\u0001\"B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000e\u001a\u00020\u000fH\u0002J\u0012\u0010\u0010\u001a\u00020\u000f2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0002J\u0012\u0010\u0013\u001a\u00020\u000f2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0002J\b\u0010\u0014\u001a\u00020\u000fH\u0002J\u0010\u0010\u0015\u001a\u00020\u000f2\u0006\u0010\u0016\u001a\u00020\u0017H\u0014J\u0010\u0010\u0018\u001a\u00020\u000f2\u0006\u0010\u0019\u001a\u00020\u001aH\u0014J\u0018\u0010\u001b\u001a\u00020\u000f2\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001c\u001a\u00020\u0004H\u0014J\u0018\u0010\u001d\u001a\u00020\u000f2\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001e\u001a\u00020\u001fH\u0014J\u0010\u0010 \u001a\u00020\u000f2\u0006\u0010\u0019\u001a\u00020\u001aH\u0014J\u0010\u0010!\u001a\u00020\u000f2\u0006\u0010\u0019\u001a\u00020\u001aH\u0002J\u0012\u0010\u0019\u001a\u00020\u000f2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0002R\u0014\u0010\u0003\u001a\u00020\u00048BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0005R\u001b\u0010\u0006\u001a\u00020\u00078BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\n\u0010\u000b\u001a\u0004\b\b\u0010\tR\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006#", d2 = {"Lst/lowlevel/updater/UpdaterService;", "Lst/lowlevel/updater/bases/IntentService;", "()V", "isIdle", "", "()Z", "notification", "Lst/lowlevel/updater/notifications/UpdateNotification;", "getNotification", "()Lst/lowlevel/updater/notifications/UpdateNotification;", "notification$delegate", "Lkotlin/Lazy;", "task", "Lst/lowlevel/updater/tasks/interfaces/ITask;", "cancel", "", "check", "extras", "Landroid/os/Bundle;", "checkWithNotification", "clean", "onHandleIntent", "intent", "Landroid/content/Intent;", "onShowAlarmNotification", "update", "Lst/lowlevel/updater/models/Update;", "onUpdateFinished", "result", "onUpdateProgress", "percentage", "", "onUpdateStarted", "sendBroadcast", "Companion", "library_release"})
public class UpdaterService extends IntentService {
    static final KProperty[] $$delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UpdaterService.class), "notification", "getNotification()Lst/lowlevel/updater/notifications/UpdateNotification;"))};
    public static final Constants Companion = new Constants(null);
    public static final String ACTION_ALARM = "st.lowlevel.updater.action.ALARM";
    public static final String ACTION_CANCEL = "st.lowlevel.updater.action.CANCEL";
    public static final String ACTION_CHECK = "st.lowlevel.updater.action.CHECK";
    public static final String ACTION_CLEAN = "st.lowlevel.updater.action.CLEAN";
    public static final String ACTION_NOTIFY = "st.lowlevel.updater.action.NOTIFY";
    public static final String ACTION_UPDATE = "st.lowlevel.updater.action.UPDATE";
    public static final String EXTRA_UPDATE = "update";
    public static final String EXTRA_URL = "url";
    private final Lazy notification$delegate;
    private UpdateTask task;

    @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "Lst/lowlevel/updater/notifications/UpdateNotification;", "invoke"})
    final class NotificationFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        NotificationFactory() {
            super(0);
        }

        public final UpdateNotification createNotification() {
            return new UpdateNotification((Context) UpdaterService.this);
        }

        @Override
        public Object invoke() {
            return createNotification();
        }
    }

    public static final void broadcastUpdate(UpdaterService updaterService, Update update) {
        updaterService.sendUpdateBroadcast(update);
    }

    public UpdaterService() {
        this.notification$delegate = LazyKt.lazy((kotlin.jvm.functions.Function0) new NotificationFactory());
    }

    private final void check(Bundle bundle) {
        if (!isIdle()) {
            return;
        }
        if (bundle != null) {
            String string = bundle.getString("url");
            if (string != null) {
                @Metadata(mv = {1, 1, 13}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Lst/lowlevel/updater/models/Update;", "invoke"})
                final class CheckCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                    CheckCallback() {
                        super(1);
                    }

                    @Override // kotlin.jvm.functions.Function1
                    public Object invoke(Object obj) {
                        publishUpdate((Update) obj);
                        return Unit.INSTANCE;
                    }

                    public final void publishUpdate(Update it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        UpdaterService.broadcastUpdate(UpdaterService.this, it);
                    }
                }
                UrlCheckTask urlCheckTask = new UrlCheckTask((Context) this, string, (Function1) new CheckCallback());
                urlCheckTask.start();
                this.task = (UpdateTask) urlCheckTask;
            }
        }
    }

    private final boolean isIdle() {
        UpdateTask currentTask = this.task;
        return currentTask != null ? currentTask.isIdle() : true;
    }

    private final UpdateNotification getNotification() {
        Lazy lazy = this.notification$delegate;
        KProperty property = $$delegatedProperties[0];
        return (UpdateNotification) lazy.getValue();
    }

    private final void checkWithNotification(Bundle bundle) {
        if (!isIdle()) {
            return;
        }
        if (bundle != null) {
            String string = bundle.getString("url");
            if (string != null) {
                @Metadata(mv = {1, 1, 13}, d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "it", "Lst/lowlevel/updater/models/Update;", "invoke"})
                final class AlarmCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                    AlarmCallback() {
                        super(1);
                    }

                    @Override // kotlin.jvm.functions.Function1
                    public Object invoke(Object obj) {
                        notifyUpdate((Update) obj);
                        return Unit.INSTANCE;
                    }

                    public final void notifyUpdate(Update it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        UpdaterService.this.onShowAlarmNotification(it);
                    }
                }
                UrlCheckTask urlCheckTask = new UrlCheckTask((Context) this, string, (Function1) new AlarmCallback());
                urlCheckTask.start();
                this.task = (UpdateTask) urlCheckTask;
            }
        }
    }

    private final void cancel() {
        UpdateTask currentTask = this.task;
        if (currentTask != null) {
            currentTask.cancel();
        }
        stopForeground(true);
    }

    private final void update(Bundle bundle) {
        if (!isIdle()) {
            return;
        }
        if (bundle != null) {
            Update value = (Update) bundle.getParcelable("update");
            if (value != null) {
                UpdateDownloadTask updateTask = new UpdateDownloadTask((Context) this, value);
                @Metadata(mv = {1, 1, 13}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0005", d2 = {"<anonymous>", "", "it", "", "invoke", "st/lowlevel/updater/UpdaterService$update$1$1"})
                final class FinishCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                    FinishCallback() {
                        super(1);
                    }

                    @Override // kotlin.jvm.functions.Function1
                    public Object invoke(Object obj) {
                        finish(((Boolean) obj).booleanValue());
                        return Unit.INSTANCE;
                    }

                    public final void finish(boolean z) {
                        UpdaterService.this.onUpdateFinished(value, z);
                    }
                }
                updateTask.setFinishListener((Function1) new FinishCallback());
                @Metadata(mv = {1, 1, 13}, d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004\u00a8\u0006\u0005", d2 = {"<anonymous>", "", "it", "", "invoke", "st/lowlevel/updater/UpdaterService$update$1$2"})
                final class ProgressCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                    ProgressCallback() {
                        super(1);
                    }

                    @Override // kotlin.jvm.functions.Function1
                    public Object invoke(Object obj) {
                        reportProgress(((Number) obj).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void reportProgress(int i) {
                        UpdaterService.this.onUpdateProgress(value, i);
                    }
                }
                updateTask.setProgressListener((Function1) new ProgressCallback());
                @Metadata(mv = {1, 1, 13}, d1 = "\0\n\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0003", d2 = {"<anonymous>", "", "invoke", "st/lowlevel/updater/UpdaterService$update$1$3"})
                final class RetryCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    RetryCallback() {
                        super(0);
                    }

                    public final void retry() {
                        UpdaterService.this.onUpdateStarted(value);
                    }

                    @Override // kotlin.jvm.functions.Function0
                    public Object invoke() {
                        retry();
                        return Unit.INSTANCE;
                    }
                }
                updateTask.setRetryListener((kotlin.jvm.functions.Function0) new RetryCallback());
                updateTask.start();
                this.task = (UpdateTask) updateTask;
            }
        }
    }

    private final void sendUpdateBroadcast(Update update) {
        sendBroadcast(new Intent("st.lowlevel.updater.action.NOTIFY").putExtra("update", (Parcelable) update));
    }

    private final void clean() {
        new CleanTask((Context) this).run();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "st.lowlevel.updater.action.CANCEL":
                    cancel();
                    return;
                case "st.lowlevel.updater.action.UPDATE":
                    update(intent.getExtras());
                    return;
                case "st.lowlevel.updater.action.ALARM":
                    checkWithNotification(intent.getExtras());
                    return;
                case "st.lowlevel.updater.action.CHECK":
                    check(intent.getExtras());
                    return;
                case "st.lowlevel.updater.action.CLEAN":
                    clean();
                    return;
                default:
                    return;
            }
        }
    }

    protected void onUpdateStarted(Update update) {
        Intrinsics.checkParameterIsNotNull(update, "update");
        startForeground(1, getNotification().build(-1));
    }

    protected void onUpdateProgress(Update update, int i) {
        Intrinsics.checkParameterIsNotNull(update, "update");
        if (!isIdle()) {
            startForeground(1, getNotification().build(Integer.valueOf(i)));
        }
    }

    protected void onUpdateFinished(Update update, boolean z) {
        Intrinsics.checkParameterIsNotNull(update, "update");
        stopForeground(true);
        if (!z) {
            new FinishedNotification((Context) this, update).show();
        }
    }

    protected void onShowAlarmNotification(Update update) {
        Intrinsics.checkParameterIsNotNull(update, "update");
        new AlarmNotification((Context) this, update).show();
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\t\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\r", d2 = {"Lst/lowlevel/updater/UpdaterService$Companion;", "", "()V", "ACTION_ALARM", "", "ACTION_CANCEL", "ACTION_CHECK", "ACTION_CLEAN", "ACTION_NOTIFY", "ACTION_UPDATE", "EXTRA_UPDATE", "EXTRA_URL", "PACKAGE", "library_release"})
    public static final class Constants {
        private Constants() {
        }

        public Constants(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
