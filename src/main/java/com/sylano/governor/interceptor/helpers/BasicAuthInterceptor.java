package com.sylano.governor.interceptor.helpers;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the consumer's Basic credentials with each request.
 */
public final class BasicAuthInterceptor implements Interceptor {
    private final String basic;

    public BasicAuthInterceptor(String basic) {
        Intrinsics.checkParameterIsNotNull(basic, "basic");
        this.basic = basic;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Authorization", this.basic).build());
    }
}
