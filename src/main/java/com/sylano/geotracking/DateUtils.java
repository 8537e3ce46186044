package com.sylano.geotracking;

import java.util.TimeZone;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\t\n\0\b\u00c0\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lcom/sylano/geotracking/DateUtils;", "", "()V", "getTimeZoneOffset", "", "geotracking_release"})
public final class DateUtils {
    public static final DateUtils instance = new DateUtils();

    private DateUtils() {
    }

    public final long getTimeZoneOffset() {
        return (long) TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }
}
