package com.valrovel.liveflix.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\"\u001b\u0010\0\u001a\u00020\u00018FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0004\u0010\u0005\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0006", d2 = {"deviceUserAgent", "", "getDeviceUserAgent", "()Ljava/lang/String;", "deviceUserAgent$delegate", "Lkotlin/Lazy;", "app_normalRelease"})
public final class UserAgentKt {
    private static final Lazy userAgentDelegate;

    static final KProperty[] userAgentProperties = new KProperty[] {
            (KProperty) Reflection.property0((new PropertyReference0Impl(Reflection.getOrCreateKotlinPackage(UserAgentKt.class, "app_normalRelease"), "deviceUserAgent", "getDeviceUserAgent()Ljava/lang/String;")))};

    public static final String getDeviceUserAgent() {
        Lazy delegate = userAgentDelegate;
        KProperty property = userAgentProperties[0];
        return (String)delegate.getValue();
    }

    // The user agent is computed once, on first access.
    static {
        userAgentDelegate = LazyKt.lazy((Function0) DeviceUserAgentLambda.INSTANCE);
    }
}
