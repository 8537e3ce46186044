package com.valrovel.liveflix.utils;

import f.f.a.a_2;
import f.f.b.k;
import f.m;

import pw.ioob.scrappy.ua.DeviceUserAgent;

@m(a = {1, 1, 13}, b = "\0\b\n\0\n\u0002\u0010\u000e\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", c = {"<anonymous>", "", "invoke"})
final class DeviceUserAgentLambda extends k implements a_2 {
    public static final DeviceUserAgentLambda INSTANCE = new DeviceUserAgentLambda();

    public final String invoke() {
        return DeviceUserAgent.get();
    }

    DeviceUserAgentLambda() {
        super(0);
    }
}
