package com.sylano.governor;

import android.content.Context;

import com.sylano.governor.auth.GovernorAuthenticator;
import com.sylano.governor.interceptor.GovernorInterceptor;
import com.sylano.governor.interceptor.helpers.RetrofitBuilderProvider;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Services behind the governor: calls carry its token, a 401 refetches it, and a failing base
 * falls back. With the cache, answers are kept for CacheConfigKt's max age.
 */
public final class ServiceFactory {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final <T> T create(Context context, Class<T> service, boolean withCache) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            OkHttpClient.Builder client = ApiFactory.INSTANCE.createClientBuilder(new GovernorInterceptor(context))
                    .authenticator(new GovernorAuthenticator(context));
            if (withCache) {
                client.cache(new Cache(new File(context.getCacheDir(), "governor"), 1024 * 1024))
                        .addNetworkInterceptor(chain -> chain.proceed(chain.request()).newBuilder()
                                .header("Cache-Control", "max-age=" + CacheConfigKt.getMaxAgeSeconds()).build());
            }
            return RetrofitBuilderProvider.getBuilder$default(new RetrofitBuilderProvider(context), null, 1, null)
                    .client(client.build()).build().create(service);
        }
    }
}
