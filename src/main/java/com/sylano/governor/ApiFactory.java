package com.sylano.governor;

import android.content.Context;

import com.sylano.governor.interceptor.helpers.BasicAuthInterceptor;
import com.sylano.governor.interceptor.helpers.RetrofitBuilderProvider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Services on the governor's base URL that authenticate with the consumer key and secret.
 */
public final class ApiFactory {

    public static final ApiFactory INSTANCE = new ApiFactory();

    private ApiFactory() {
    }

    public final <T> T createService(Context context, Class<T> service, String key, String secret) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        OkHttpClient client = createClientBuilder(new BasicAuthInterceptor(Credentials.basic(key, secret))).build();
        return new RetrofitBuilderProvider(context).getBuilder(Governor.INSTANCE.getCredentials(context).getBaseUrl())
                .client(client).build().create(service);
    }

    public final OkHttpClient.Builder createClientBuilder(Interceptor interceptor) {
        Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
        return new OkHttpClient.Builder().addInterceptor(interceptor);
    }
}
