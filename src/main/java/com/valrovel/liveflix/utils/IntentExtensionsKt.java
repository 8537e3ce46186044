package com.valrovel.liveflix.utils;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;

import pw.ioob.utils.extensions.TryCatchKt;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\u001a\u0017\u0010\0\u001a\u00020\u0001*\u00020\u00012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003H\u0086\b\u001a\u0015\u0010\u0004\u001a\u00020\u0005*\u00020\u00012\u0006\u0010\u0006\u001a\u00020\u0007H\u0086\b\u001a\u001d\u0010\b\u001a\u00020\u0005*\u00020\u00012\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\fH\u0086\b\u00a8\u0006\r", d2 = {"setDataString", "Landroid/content/Intent;", "url", "", "startActivity", "", "context", "Landroid/content/Context;", "startActivityForResult", "activity", "Landroid/app/Activity;", "requestCode", "", "app_normalRelease"})
public final class IntentExtensionsKt {
    public static final boolean startActivityForResult(Intent receiver, final Activity activity, final int requestCode) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");

        Intrinsics.checkParameterIsNotNull(activity, "activity");
        return TryCatchKt.tryQuietly((Function0)() -> {

            activity.startActivityForResult(receiver, requestCode);
            return Unit.INSTANCE;
        });
    }
}
