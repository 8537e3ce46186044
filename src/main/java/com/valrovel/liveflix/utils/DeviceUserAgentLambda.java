package com.valrovel.liveflix.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

import pw.ioob.scrappy.ua.DeviceUserAgent;

@Metadata(mv = {1, 1, 13}, d1 = "\0\b\n\0\n\u0002\u0010\u000e\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"})
final class DeviceUserAgentLambda extends Lambda implements Function0 {
    public static final DeviceUserAgentLambda INSTANCE = new DeviceUserAgentLambda();

    public final String invoke() {
        return DeviceUserAgent.get();
    }

    DeviceUserAgentLambda() {
        super(0);
    }
}
