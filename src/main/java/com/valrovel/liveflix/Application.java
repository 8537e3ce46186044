package com.valrovel.liveflix;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.valrovel.liveflix.init.ApplicationManager;

import io.fabric.sdk.android.Fabric;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\0 \u000b2\u00020\u0001:\u0001\u000bB\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0016R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\f", d2 = {"Lcom/valrovel/liveflix/Application;", "Landroidx/multidex/MultiDexApplication;", "()V", "appManager", "Lcom/valrovel/liveflix/app/ApplicationManager;", "getAppManager", "()Lcom/valrovel/liveflix/app/ApplicationManager;", "appManager$delegate", "Lkotlin/Lazy;", "onCreate", "", "Companion", "app_normalRelease"})
public final class Application extends MultiDexApplication {
    static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Application.class), "appManager", "getAppManager()Lcom/valrovel/liveflix/app/ApplicationManager;"))};
    public static final Companion Companion = new Companion(null);
    private static Application instance;
    private final Lazy appManager = LazyKt.lazy(AppManagerInitializer.instance);

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R,\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u00048\u0006@BX\u0087.\u00a2\u0006\u0014\n\0\u0012\u0004\b\u0006\u0010\u0002\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\n\u00a8\u0006\u000b", d2 = {"Lcom/valrovel/liveflix/Application$Companion;", "", "()V", "<set-?>", "Lcom/valrovel/liveflix/Application;", "instance", "instance$annotations", "getInstance", "()Lcom/valrovel/liveflix/Application;", "setInstance", "(Lcom/valrovel/liveflix/Application;)V", "app_normalRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Application getInstance() {
            Application application = Application.peekInstance();
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
            }
            return application;
        }
    }

    public static final Application peekInstance() {
        return instance;
    }

    private final ApplicationManager getAppManager() {
        Lazy lazy = this.appManager;
        KProperty property = delegatedProperties[0];
        return (ApplicationManager) lazy.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fabric.with(this, new Crashlytics());
        getAppManager().initialize(this);
    }
}
