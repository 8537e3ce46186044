package com.valrovel.liveflix.httpd.models;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Metadata(mv = {1, 1, 13}, d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\t\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\t\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\b\u0018\0 \u00162\u00020\u0001:\u0001\u0016B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0005J\t\u0010\f\u001a\u00020\u0003H\u00c6\u0003J\t\u0010\r\u001a\u00020\u0003H\u00c6\u0003J\u001d\u0010\u000e\u001a\u00020\u00002\b\b\u0002\u0010\u0002\u001a\u00020\u00032\b\b\u0002\u0010\u0004\u001a\u00020\u0003H\u00c6\u0001J\u000e\u0010\u0004\u001a\u00020\u00032\u0006\u0010\u000f\u001a\u00020\u0003J\u0013\u0010\u0010\u001a\u00020\t2\b\u0010\u0011\u001a\u0004\u0018\u00010\u0001H\u00d6\u0003J\t\u0010\u0012\u001a\u00020\u0013H\u00d6\u0001J\u000e\u0010\b\u001a\u00020\t2\u0006\u0010\u000f\u001a\u00020\u0003J\t\u0010\u0014\u001a\u00020\u0015H\u00d6\u0001R\u0011\u0010\u0004\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007R\u0011\u0010\b\u001a\u00020\t\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\nR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\u0007\u00a8\u0006\u0017", d2 = {"Lcom/valrovel/liveflix/httpd/models/Range;", "", "start", "", "end", "(JJ)V", "getEnd", "()J", "isValid", "", "()Z", "getStart", "component1", "component2", "copy", "length", "equals", "other", "hashCode", "", "toString", "", "Companion", "app_normalRelease"})
public final class Range {
    public static final Companion2 Companion = new Companion2(null);
    private final long start;
    private final long end;
    private final boolean valid;

    public final boolean isValid() {
        return this.valid;
    }

    public final long getStart() {
        return this.start;
    }

    public final boolean startsBefore(long length) {
        return this.start < length;
    }

    // A negative end means the range is open and runs to the last byte
    public final long resolveEnd(long length) {
        Long localLong = end;
        boolean bool;
        bool = (localLong >= 0) ? true : false;
        if (bool == false) {
            localLong = null;
        }
        if (localLong != null) {
            return localLong;
        }
        return length - 1;
    }

    @Override
    public String toString() {
        return "Range(start=" + start + ", end=" + end + ")";
    }

    @Override
    public int hashCode() {
        long l;
        int i;
        l = start;
        i = (int) (l ^ (l >>> (int) 32)) * 31;
        l = end;
        return i + (int) (l ^ (l >>> (int) 32));
    }

    @Override
    public boolean equals(Object paramObject) {
        long l;
        boolean bool;

        if (this != paramObject) {
            if ((paramObject instanceof Range)) {
                Range localRange = (Range) paramObject;
                l = start;
                bool = l == localRange.start;
                if (bool && (end == localRange.end)) {
                    return true;
                }
            }
            return false;
        } else return true;
    }

    public Range(long start, long end) {
        this.start = start;
        this.end = end;
        this.valid = this.start >= 0;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u0006J\u001e\u0010\u0007\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\t\u00a8\u0006\f", d2 = {"Lcom/valrovel/liveflix/httpd/models/Range$Companion;", "", "()V", "create", "Lcom/valrovel/liveflix/httpd/models/Range;", "value", "", "header", "start", "", "end", "length", "app_normalRelease"})
    public static final class Companion2 {
        private Companion2() {
        }

        public Companion2(DefaultConstructorMarker marker) {
            this();
        }

        public final Range parse(String value) {
            Intrinsics.checkParameterIsNotNull(value, "value");

            Long start;
            Long end;
            boolean bool;

            bool = StringsKt.startsWith(value, "bytes=", false);
            if (bool) {
                List localList = StringsKt.split(StringsKt.removePrefix(value, "bytes="), new String[]{"-"}, false, 2);
                Collection localCollection = (Collection) new ArrayList(CollectionsKt.collectionSizeOrDefault(localList, 10));

                Iterator iter = localList.iterator();
                while (true) {
                    bool = iter.hasNext();
                    if (!bool) {
                        break;
                    }
                    String v = (String) iter.next();
                    localCollection.add(StringsKt.toLongOrNull(v));
                }
                localList = (List) localCollection;

                bool = true;
                if (localList.size() != 2) {
                    bool = false;
                }
                if (bool == false) {
                    localList = null;
                }
                if (localList != null) {
                    Long localLong1;
                    localLong1 = (Long) localList.get(0);
                    if (localLong1 == null) {
                        return null;
                    }
                    start = localLong1;

                    Long localLong2;
                    localLong2 = (Long) localList.get(1);
                    long l = -1;
                    if (localLong2 != null) {
                        l = localLong2.longValue();
                    }
                    end = l;
                    Range localRange = new Range(start, end);
                    return localRange;
                }
            }
            return null;
        }

        public final String formatContentRange(long start, long end, long length) {
            return "bytes " + start + "-" + end + "/" + length;
        }

    }

}
