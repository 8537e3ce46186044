package com.valrovel.liveflix.services.bases;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import f.f.b.j;
import f.f.b.t;
import f.f.b.v;
import f.g_2;
import f.h_2;
import f.i.k;
import f.m;

/**
 * Clase base que procesa los intents recibidos en un hilo propio.
 */
@m(a = {1, 1, 13}, b = "\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0001\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0004\b&\u0018\u00002\u00020\u0001:\u0001\u001aB\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0012\u0010\u0010\u001a\u0004\u0018\u00010\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u0010\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0012\u001a\u00020\u0013H$J\"\u0010\u0016\u001a\u00020\u00172\b\u0010\u0012\u001a\u0004\u0018\u00010\u00132\u0006\u0010\u0018\u001a\u00020\u00172\u0006\u0010\u0019\u001a\u00020\u0017H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001f\u0010\u0005\u001a\u00060\u0006R\u00020\08BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u001b\u0010\u000b\u001a\u00020\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\n\u001a\u0004\b\r\u0010\u000e\u00a8\u0006\u001b", c = {"Lcom/valrovel/liveflix/services/bases/BackgroundService;",
        "Landroid/app/Service;", "name", "", "(Ljava/lang/String;)V", "serviceHandler",
        "Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;", "getServiceHandler",
        "()Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;", "serviceHandler$delegate",
        "Lkotlin/Lazy;", "thread", "Landroid/os/HandlerThread;", "getThread", "()Landroid/os/HandlerThread;",
        "thread$delegate", "onBind", "", "intent", "Landroid/content/Intent;", "onHandleIntent", "", "onStartCommand",
        "", "flags", "startId", "ServiceHandler", "app_normalRelease"})
public abstract class BackgroundService extends Service {
    static final k[] lazyProperties = {(k) v.a(new t(v.a(BackgroundService.class), "serviceHandler", "getServiceHandler()Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;")), (k) v.a(new t(v.a(BackgroundService.class), "thread", "getThread()Landroid/os/HandlerThread;"))};
    private final String serviceName;
    private final g_2 serviceHandlerDelegate;
    private final g_2 threadDelegate;

    protected abstract void onHandleIntent(Intent intent);

    public BackgroundService(String name) {
        super();
        j.b(name, "name");
        serviceHandlerDelegate = h_2.a(new ServiceHandlerProvider());
        threadDelegate = h_2.a(new ThreadProvider());
        this.serviceName = name;
    }

    private final ServiceHandler getServiceHandler() {
        g_2 delegate = this.serviceHandlerDelegate;
        k property = lazyProperties[0];
        return (ServiceHandler) delegate.a();
    }

    private final HandlerThread getThread() {
        g_2 delegate = this.threadDelegate;
        k property = lazyProperties[1];
        return (HandlerThread) delegate.a();
    }

    public IBinder onBind(Intent intent) {
        j.b(intent, "intent");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return 2;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent", intent);
        Message obtainMessage = getServiceHandler().obtainMessage();
        obtainMessage.arg1 = startId;
        j.a(obtainMessage, "it");
        obtainMessage.setData(bundle);
        getServiceHandler().sendMessage(obtainMessage);
        return 1;
    }

    @m(a = {1, 1, 13}, b = "\0\f\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00060\u0001R\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003", c = {"<anonymous>",
            "Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;",
            "Lcom/valrovel/liveflix/services/bases/BackgroundService;", "invoke"})
    private final class ServiceHandlerProvider extends f.f.b.k implements f.f.a.a_2 {
        ServiceHandlerProvider() {
            super(0);
        }

        @Override
        public final ServiceHandler invoke() {
            BackgroundService backgroundService = BackgroundService.this;
            HandlerThread thread = backgroundService.getThread();
            Looper looper = thread.getLooper();
            j.a(looper, "thread.looper");
            return backgroundService.new ServiceHandler(looper);
        }
    }

    @m(a = {1, 1, 13}, b = "\0\b\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", c = {"<anonymous>",
            "Landroid/os/HandlerThread;", "invoke"})
    private final class ThreadProvider extends f.f.b.k implements f.f.a.a_2 {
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

    @m(a = {1, 1, 13}, b = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0082\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0016\u00a8\u0006\t", c = {"Lcom/valrovel/liveflix/services/bases/BackgroundService$ServiceHandler;",
            "Landroid/os/Handler;", "looper", "Landroid/os/Looper;",
            "(Lcom/valrovel/liveflix/services/bases/BackgroundService;Landroid/os/Looper;)V", "handleMessage", "", "msg",
            "Landroid/os/Message;", "app_normalRelease"})
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
            j.b(looper, "looper");
        }

        @Override
        public void handleMessage(Message msg) {
            j.b(msg, "msg");
            Intent intent = (Intent) msg.getData().getParcelable("intent");
            if (intent != null) {
                BackgroundService.this.onHandleIntent(intent);
            }
            BackgroundService.this.stopSelf(msg.arg1);
        }
    }
}
