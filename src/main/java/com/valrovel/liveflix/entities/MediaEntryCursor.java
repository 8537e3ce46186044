/*
 * Writes MediaEntry objects into the ObjectBox store through the native put call. Property ids are
 * read once from MediaEntryInfo into static fields, and the nested factory lets the store create
 * this cursor bound to a transaction.
 */
package com.valrovel.liveflix.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MediaEntryCursor extends Cursor<MediaEntry> {
    private final static MediaEntryInfo.IdGetter idGetter = MediaEntryInfo.idGetter;

    private final static int durationId = MediaEntryInfo.durationProperty.id;

    private final static int lastModifiedId = MediaEntryInfo.lastModifiedProperty.id;

    private final static int pathId = MediaEntryInfo.pathProperty.id;

    private final static int titleId = MediaEntryInfo.titleProperty.id;

    public MediaEntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MediaEntryInfo.info, boxStore);
    }

    @Override
    public final long getId(MediaEntry entity) {
        return idGetter.getId(entity);
    }

    // Writes the entity and stores the returned id; null strings are passed with property id 0.
    @Override
    public final long put(MediaEntry entity) {
        String path = entity.path;
        int pathPropertyId = path != null ? pathId : 0;
        String title = entity.title;
        int titlePropertyId = title != null ? titleId : 0;
        // The two spare string slots and the spare long, int, float and double slots get property
        // id 0 and empty values, since this entity has only two strings and two longs besides its
        // id.
        return entity.id = collect313311(cursor, entity.id,
                3, pathPropertyId, path, titlePropertyId, title, 0, null, 0, null,
                durationId, entity.duration, lastModifiedId, entity.lastModified, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F,
                0, 0.0);
    }

    /**
     * Handed out as MediaEntryInfo.cursorFactory so the store can build a cursor for a given
     * transaction.
     */
    static final class CursorFactory implements io.objectbox.internal.CursorFactory<MediaEntry> {
        @Override
        public Cursor<MediaEntry> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MediaEntryCursor(tx, cursor, boxStore);
        }
    }
}
