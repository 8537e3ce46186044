package com.sylano.governor.interceptor.helpers;

import android.content.Context;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Metadata(mv = {1, 1, 10}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u001f\u0010\u0007\u001a\n \t*\u0004\u0018\u00010\b0\b2\b\b\u0002\u0010\n\u001a\u00020\u000bH\0\u00a2\u0006\u0002\b\fR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\r", d2 = {"Lcom/sylano/governor/interceptor/helpers/RetrofitBuilderProvider;",
        "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getContext",
        "()Landroid/content/Context;", "getBuilder", "Lretrofit2/Retrofit$Builder;", "kotlin.jvm.PlatformType", "url",
        "", "getBuilder$governor_release", "governor_release"})
public final class RetrofitBuilderProvider {
    private final Context context;

    public RetrofitBuilderProvider(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    // Default-argument entry point: without a url the governor base url is used
    public static Retrofit.Builder getBuilder$default(RetrofitBuilderProvider provider, String url, int mask, Object handler) {
        if ((mask & 1) != 0) {
            url = new UrlProvider(provider.context).getBaseUrl();
        }
        return provider.getBuilder(url);
    }

    public final Retrofit.Builder getBuilder(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        return new Retrofit.Builder().baseUrl(url).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create());
    }
}
