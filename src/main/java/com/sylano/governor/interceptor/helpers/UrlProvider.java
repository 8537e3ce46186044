package com.sylano.governor.interceptor.helpers;

import android.content.Context;

import com.sylano.governor.Governor;

import kotlin.Metadata;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 10}, d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000e\n\u0002\b\t\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\r\u0010\u0007\u001a\u00020\bH\0\u00a2\u0006\u0002\b\tJ\r\u0010\n\u001a\u00020\bH\0\u00a2\u0006\u0002\b\u000bJ%\u0010\f\u001a\u00020\b2\u0006\u0010\r\u001a\u00020\b2\u0006\u0010\u000e\u001a\u00020\b2\u0006\u0010\u000f\u001a\u00020\bH\0\u00a2\u0006\u0002\b\u0010R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0011", d2 = {"Lcom/sylano/governor/interceptor/helpers/UrlProvider;",
        "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getContext",
        "()Landroid/content/Context;", "getBaseUrl", "", "getBaseUrl$governor_release", "getFallbackBaseUrl",
        "getFallbackBaseUrl$governor_release", "getFallbackUrl", "originalUrl", "baseGovernorUrl",
        "baseFallbackBaseUrl", "getFallbackUrl$governor_release", "governor_release"})
public final class UrlProvider {
    private final Context context;

    public UrlProvider(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public final String getBaseUrl() {
        return Governor.INSTANCE.getCredentials(this.context).getBaseUrl() + Governor.INSTANCE.getCredentials(this.context).getGovernorPath();
    }

    public final String getFallbackUrl(String originalUrl, String baseGovernorUrl, String baseFallbackBaseUrl) {
        Intrinsics.checkParameterIsNotNull(originalUrl, "originalUrl");
        Intrinsics.checkParameterIsNotNull(baseGovernorUrl, "baseGovernorUrl");
        Intrinsics.checkParameterIsNotNull(baseFallbackBaseUrl, "baseFallbackBaseUrl");
        return StringsKt.replace(originalUrl, baseGovernorUrl, baseFallbackBaseUrl, false);
    }

    public final String getFallbackBaseUrl() {
        return Governor.INSTANCE.getCredentials(this.context).getFallbackBaseUrl();
    }
}
