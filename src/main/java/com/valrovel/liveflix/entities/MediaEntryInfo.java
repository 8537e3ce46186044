package com.valrovel.liveflix.entities;

import io.objectbox.c_2;
import io.objectbox.h;

public final class MediaEntryInfo implements c_2<MediaEntry> {
    public final static Class<MediaEntry> entityClass = MediaEntry.class;
    public final static io.objectbox.a.b_2<MediaEntry> cursorFactory = new MediaEntryCursor.CursorFactory();
    final static IdGetter idGetter = new IdGetter();

    public final static MediaEntryInfo info = new MediaEntryInfo();

    public final static h<MediaEntry> durationProperty = new h<MediaEntry>(info, 0, 1, long.class, "duration");

    public final static h<MediaEntry> idProperty = new h<MediaEntry>(info, 1, 4, long.class, "", true, "");

    public final static h<MediaEntry> lastModifiedProperty = new h<MediaEntry>(info, 2, 2, long.class, "lastModified");

    public final static h<MediaEntry> pathProperty = new h<MediaEntry>(info, 3, 5, String.class, "path");

    public final static h<MediaEntry> titleProperty = new h<MediaEntry>(info, 4, 3, String.class, "title");

    @SuppressWarnings("unchecked") public final static h<MediaEntry>[] allProperties = new h[]{durationProperty, idProperty, lastModifiedProperty, pathProperty, titleProperty};

    public final static h<MediaEntry> primaryProperty = idProperty;

    @Override
    public String c() {
        return "MediaEntry";
    }

    @Override
    public Class<MediaEntry> b() {
        return entityClass;
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public io.objectbox.a.b_2<MediaEntry> f() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.a.c_2<MediaEntry> e() {
        return idGetter;
    }

    @Override
    public h<MediaEntry>[] d() {
        return allProperties;
    }

    final static class IdGetter implements io.objectbox.a.c_2<MediaEntry> {
        @Override
        public long a(MediaEntry object) {
            return object.id;
        }
    }

}
