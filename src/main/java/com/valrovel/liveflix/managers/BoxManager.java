package com.valrovel.liveflix.managers;

import android.content.Context;

import com.valrovel.liveflix.entities.MediaEntrySchema;

import io.objectbox.BoxStore;

@kotlin.Metadata(mv = {1, 1, 13}, d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004J(\u0010\u0006\u001a\u0010\u0012\f\u0012\n \t*\u0004\u0018\u0001H\bH\b0\u0007\"\u0004\b\0\u0010\b2\f\u0010\n\u001a\b\u0012\u0004\u0012\u0002H\b0\u000bJ,\u0010\u0006\u001a\u0010\u0012\f\u0012\n \t*\u0004\u0018\u0001H\bH\b0\u0007\"\b\b\0\u0010\b*\u00020\u00012\f\u0010\n\u001a\b\u0012\u0004\u0012\u0002H\b0\fJ\u000e\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u0010R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0011", d2 = {"Lcom/valrovel/liveflix/managers/BoxManager;", "", "()V", "boxStore", "Lio/objectbox/BoxStore;", "get", "getFor", "Lio/objectbox/Box;", "T", "kotlin.jvm.PlatformType", "cls", "Ljava/lang/Class;", "Lkotlin/reflect/KClass;", "initialize", "", "context", "Landroid/content/Context;", "app_normalRelease"})
public final class BoxManager {
    private static BoxStore boxStore;
    public static final BoxManager INSTANCE = new BoxManager();

    private BoxManager() {
    }

    public final <T> io.objectbox.Box<T> getBox(final Class<T> cls) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cls, "cls");
        BoxStore boxStore = BoxManager.boxStore;
        io.objectbox.Box box = boxStore != null ? boxStore.boxFor(cls) : null;
        if (box != null) {
            return box;
        }
        // the store has not been initialized
        throw new RuntimeException();
    }

    public final void initialize(Context context) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        boxStore = MediaEntrySchema.buildModel().androidContext(context).build();
    }
}
