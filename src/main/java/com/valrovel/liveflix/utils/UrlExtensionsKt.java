package com.valrovel.liveflix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;

import com.valrovel.liveflix.utils2.IntentUtils;

import pw.ioob.utils.extensions.TryCatchKt;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\0\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0015\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0004H\u0086\b\u001a\u0015\u0010\u0005\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0007H\u0086\b\u001a\u0015\u0010\u0005\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\b\u001a\u00020\u0004H\u0086\b\u00a8\u0006\t", d2 = {"hasPermission", "", "Landroid/content/Context;", "name", "", "openUrl", "uri", "Landroid/net/Uri;", "url", "app_normalRelease"})
public final class UrlExtensionsKt {
    public static final boolean openUrl(Context receiver, String url) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Uri uri = Uri.parse(url);
        Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(url)");
        final Intent intent = IntentUtils.getUrl(uri);

        // Returns false instead of throwing when no activity can handle the intent.
        return TryCatchKt.tryQuietly((Function0)() -> {

            receiver.startActivity(intent);
            return Unit.INSTANCE;
        });
    }
}
