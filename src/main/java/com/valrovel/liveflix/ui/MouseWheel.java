package com.valrovel.liveflix.ui;

import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0001\tB\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0018\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bH\u0007\u00a8\u0006\n", d2 = {"Lcom/valrovel/liveflix/ui/MouseWheel;",
        "", "()V", "onGenericMotionEvent", "", "event", "Landroid/view/MotionEvent;", "listener",
        "Lcom/valrovel/liveflix/ui/MouseWheel$Listener;", "Listener", "app_normalRelease"})
public final class MouseWheel {
    public static final MouseWheel INSTANCE = new MouseWheel();

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0007\n\0\bf\u0018\u00002\u00020\u0001J\u0018\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b", d2 = {"Lcom/valrovel/liveflix/ui/MouseWheel$Listener;",
            "", "onMouseWheelEvent", "", "event", "Landroid/view/MotionEvent;", "scroll", "", "app_normalRelease"})
    public interface Listener {
        void onMouseWheelEvent(MotionEvent motionEvent, float scroll);
    }

    private MouseWheel() {
    }

    public static final boolean onGenericMotionEvent(MotionEvent event, Listener listener) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        if ((event.getSource() & 2) == 0) {
            return false;
        }
        if (event.getAction() != 8) {
            return false;
        }
        listener.onMouseWheelEvent(event, event.getAxisValue(9));
        return true;
    }
}
