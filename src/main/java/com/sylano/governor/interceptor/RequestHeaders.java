package com.sylano.governor.interceptor;

import f.m;

import okhttp3.ac;

@m(a = {1, 1, 10}, b = "\0\u0014\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\u001a\u0016\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005\u00a8\u0006\u0006", c = {"getBuilderWithHeaders",
        "Lokhttp3/Request$Builder;", "request", "Lokhttp3/Request;", "authHeader", "", "governor_release"})
public final class RequestHeaders {
    public static final ac.a getBuilderWithHeaders(ac request, String authHeader) {
        f.f.b.j.b(request, "request");
        f.f.b.j.b(authHeader, "authHeader");
        ac.a builder = request.e().a("Authorization", authHeader).a("Platform", "app");
        f.f.b.j.a((Object) builder, "request.newBuilder()\n   \u2026header(\"Platform\", \"app\")");
        return builder;
    }
}
