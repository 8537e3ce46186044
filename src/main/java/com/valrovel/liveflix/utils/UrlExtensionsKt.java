package com.valrovel.liveflix.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import f.f.a.a_2;
import f.f.b.j;
import f.m;
import f.z;

import com.valrovel.liveflix.utils2.IntentUtils;

import pw.ioob.utils.extensions.TryCatchKt;

@m(a = {1, 1, 13}, b = "\0\u001c\n\0\n\u0002\u0010\u000b\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u0015\u0010\0\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0003\u001a\u00020\u0004H\u0086\b\u001a\u0015\u0010\u0005\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0007H\u0086\b\u001a\u0015\u0010\u0005\u001a\u00020\u0001*\u00020\u00022\u0006\u0010\b\u001a\u00020\u0004H\u0086\b\u00a8\u0006\t", c = {"hasPermission", "", "Landroid/content/Context;", "name", "", "openUrl", "uri", "Landroid/net/Uri;", "url", "app_normalRelease"})
public final class UrlExtensionsKt {
    public static final boolean openUrl(Context receiver, String url) {
        j.b(receiver, "receiver$0");
        j.b(url, "url");
        Uri uri = Uri.parse(url);
        j.a(uri, "Uri.parse(url)");
        final Intent intent = IntentUtils.getUrl(uri);

        // Returns false instead of throwing when no activity can handle the intent.
        return TryCatchKt.tryQuietly((a_2)() -> {

            receiver.startActivity(intent);
            return z.a;
        });
    }
}
