package com.valrovel.liveflix.services.bases;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.Metadata;

/**
 * Clase base que procesa los intents recibidos en un hilo propio.
 */
@Metadata(mv = {1, 1, 13}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0001\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\b&\u0018\u00002\u00020\u0001:\u0001\u001aB\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010\u0010\u001a\u0004\u0018\u00010\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u0010\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0012\u001a\u00020\u0013H$J\"\u0010\u0016\u001a\u00020\u00172\b\u0010\u0012\u001a\u0004\u0018\u00010\u00132\u0006\u0010\u0018\u001a\u00020\u00172\u0006\u0010\u0019\u001a\u00020\u0017H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001f\u0010\u0005\u001a\u00060\u0006R\u00020\08BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u001b\u0010\u000b\u001a\u00020\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\n\u001a\u0004\b\r\u0010\u000e\u00a8\u0006\u001b", d2 = {"Lcom/valrovel/liveflix/services/bases/BackgroundService;",
        "Landroid/app/Service;", "name", "", "(Ljava/lang/String;)V", "serviceHandler",
        "Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;", "getServiceHandler",
        "()Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;", "serviceHandler$delegate",
        "Lkotlin/Lazy;", "thread", "Landroid/os/HandlerThread;", "getThread", "()Landroid/os/HandlerThread;",
        "thread$delegate", "onBind", "", "intent", "Landroid/content/Intent;", "onHandleIntent", "", "onStartCommand",
        "", "flags", "startId", "ServiceHandler", "app_normalRelease"})
public abstract class BackgroundService extends Service {
    static final KProperty[] lazyProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BackgroundService.class), "serviceHandler", "getServiceHandler()Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BackgroundService.class), "thread", "getThread()Landroid/os/HandlerThread;"))};
    private final String serviceName;
    private final Lazy serviceHandlerDelegate;
    private final Lazy threadDelegate;

    protected abstract void onHandleIntent(Intent intent);

    public BackgroundService(String name) {
        super();
        Intrinsics.checkParameterIsNotNull(name, "name");
        serviceHandlerDelegate = LazyKt.lazy(new ServiceHandlerProvider());
        threadDelegate = LazyKt.lazy(new ThreadProvider());
        this.serviceName = name;
    }

    private final ServiceHandler getServiceHandler() {
        Lazy delegate = this.serviceHandlerDelegate;
        KProperty property = lazyProperties[0];
        return (ServiceHandler) delegate.getValue();
    }

    private final HandlerThread getThread() {
        Lazy delegate = this.threadDelegate;
        KProperty property = lazyProperties[1];
        return (HandlerThread) delegate.getValue();
    }

    public IBinder onBind(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intent);
        Message obtainMessage = getServiceHandler().obtainMessage();
        obtainMessage.arg1 = startId;
        Intrinsics.checkExpressionValueIsNotNull(obtainMessage, "it");
        obtainMessage.setData(bundle);
        getServiceHandler().sendMessage(obtainMessage);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.threadDelegate.isInitialized()) {
            getThread().quit();
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00060\u0001R\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003", d2 = {"<anonymous>",
            "Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;",
            "Lcom/valrovel/liveflix/services/bases/BackgroundService;", "invoke"})
    private final class ServiceHandlerProvider extends Lambda implements Function0 {
        ServiceHandlerProvider() {
            super(0);
        }

        @Override
        public final ServiceHandler invoke() {
            BackgroundService backgroundService = BackgroundService.this;
            HandlerThread thread = backgroundService.getThread();
            Looper looper = thread.getLooper();
            Intrinsics.checkExpressionValueIsNotNull(looper, "thread.looper");
            return backgroundService.new ServiceHandler(looper);
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>",
            "Landroid/os/HandlerThread;", "invoke"})
    private final class ThreadProvider extends Lambda implements Function0 {
        ThreadProvider() {
            super(0);
        }

        @Override
        public final HandlerThread invoke() {
            HandlerThread handlerThread = new HandlerThread(BackgroundService.this.serviceName, 10);
            handlerThread.start();
            return handlerThread;
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0082\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016\u00a8\u0006\t", d2 = {"Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;",
            "Landroid/os/Handler;", "looper", "Landroid/os/Looper;",
            "(Lcom/valrovel/liveflix/services/bases/BackgroundService;Landroid/os/Looper;)V", "handleMessage", "", "msg",
            "Landroid/os/Message;", "app_normalRelease"})
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
            Intrinsics.checkParameterIsNotNull(looper, "looper");
        }

        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            Intent intent = (Intent) msg.getData().getParcelable("intent");
            if (intent != null) {
                BackgroundService.this.onHandleIntent(intent);
            }
            BackgroundService.this.stopSelf(msg.arg1);
        }
    }
}
