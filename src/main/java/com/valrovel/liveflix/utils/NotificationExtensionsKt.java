package com.valrovel.liveflix.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.valrovel.liveflix.Application;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001e\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\r\n\0\n\u0002\u0010\b\n\0\u001a&\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\b\b\u0002\u0010\u0007\u001a\u00020\bH\u0007\u001a$\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\b2\b\b\u0002\u0010\u0007\u001a\u00020\b\u00a8\u0006\t", d2 = {"createNotificationChannel", "", "Landroid/app/NotificationManager;", "id", "", "name", "", "importance", "", "app_normalRelease"})
public final class NotificationExtensionsKt {
    // Default-argument bridge: bit 4 of the mask means importance was omitted.
    public static void createNotificationChannelFromResource(NotificationManager manager, String id, int nameRes, int importance, int mask, Object marker) {
        if ((mask & 4) != 0) {
            importance = 3;
        }

        createNotificationChannelFromResource(manager, id, nameRes, importance);
    }

    public static final void createNotificationChannelFromResource(NotificationManager receiver, String id, int name, int importance) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(id, "id");
        String channelName = Application.Companion.getInstance().getString(name);
        Intrinsics.checkExpressionValueIsNotNull(channelName, "applicationContext.getString(name)");
        createNotificationChannel(receiver, id, (CharSequence)channelName, importance);
    }

    @SuppressLint( {"WrongConstant"})
    @TargetApi(26)
    public static final void createNotificationChannel(NotificationManager receiver, String id, CharSequence name, int importance) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        if (Build.VERSION.SDK_INT < 26) {
        } else {
            receiver.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
    }
}
