package com.sylano.governor.interceptor;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;

@Metadata(mv = {1, 1, 10}, d1 = "\0\u0014\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\u001a\u0016\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005\u00a8\u0006\u0006", d2 = {"getBuilderWithHeaders",
        "Lokhttp3/Request$Builder;", "request", "Lokhttp3/Request;", "authHeader", "", "governor_release"})
public final class RequestHeaders {
    public static final Request.Builder getBuilderWithHeaders(Request request, String authHeader) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        Intrinsics.checkParameterIsNotNull(authHeader, "authHeader");
        Request.Builder builder = request.newBuilder().header("Authorization", authHeader).header("Platform", "app");
        Intrinsics.checkExpressionValueIsNotNull(builder, "request.newBuilder()\n   \u2026header(\"Platform\", \"app\")");
        return builder;
    }
}
