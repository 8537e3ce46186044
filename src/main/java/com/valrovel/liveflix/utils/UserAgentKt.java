package com.valrovel.liveflix.utils;

import f.f.a.a_2;
import f.f.b.r;
import f.f.b.v;
import f.g_2;
import f.h_2;
import f.i.k;
import f.m;

@m(a = {1, 1, 13}, b = "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\"\u001b\u0010\0\u001a\u00020\u00018FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0004\u0010\u0005\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0006", c = {"deviceUserAgent", "", "getDeviceUserAgent", "()Ljava/lang/String;", "deviceUserAgent$delegate", "Lkotlin/Lazy;", "app_normalRelease"})
public final class UserAgentKt {
    private static final g_2 userAgentDelegate;

    static final k[] userAgentProperties = new k[] {
            (k) v.a((new r(v.a(UserAgentKt.class, "app_normalRelease"), "deviceUserAgent", "getDeviceUserAgent()Ljava/lang/String;")))};

    public static final String getDeviceUserAgent() {
        g_2 delegate = userAgentDelegate;
        k property = userAgentProperties[0];
        return (String)delegate.a();
    }

    // The user agent is computed once, on first access.
    static {
        userAgentDelegate = h_2.a((a_2) DeviceUserAgentLambda.INSTANCE);
    }
}
