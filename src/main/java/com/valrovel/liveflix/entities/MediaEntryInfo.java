/*
 * Describes the MediaEntry entity to ObjectBox: its class, name, entity id, properties, id
 * accessor and cursor factory. The cursor reads property ids from the Property fields here, and
 * MediaEntrySchema registers the info object with the store builder, so these ids must agree with
 * the ones in that schema.
 */
package com.valrovel.liveflix.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class MediaEntryInfo implements EntityInfo<MediaEntry> {
    public final static Class<MediaEntry> entityClass = MediaEntry.class;
    public final static io.objectbox.internal.CursorFactory<MediaEntry> cursorFactory = new MediaEntryCursor.CursorFactory();
    final static IdGetter idGetter = new IdGetter();

    public final static MediaEntryInfo info = new MediaEntryInfo();

    /**
     * In each Property the second argument matches its position in allProperties and the third is
     * the property id, equal to the id MediaEntrySchema gives the same name, for example 5 for
     * path.
     */
    public final static Property<MediaEntry> durationProperty = new Property<MediaEntry>(info, 0, 1, long.class, "duration");

    /**
     * The extra arguments mark id as the primary key, stored under the name id.
     */
    public final static Property<MediaEntry> idProperty = new Property<MediaEntry>(info, 1, 4, long.class, "id", true, "id");

    public final static Property<MediaEntry> lastModifiedProperty = new Property<MediaEntry>(info, 2, 2, long.class, "lastModified");

    public final static Property<MediaEntry> pathProperty = new Property<MediaEntry>(info, 3, 5, String.class, "path");

    public final static Property<MediaEntry> titleProperty = new Property<MediaEntry>(info, 4, 3, String.class, "title");

    @SuppressWarnings("unchecked") public final static Property<MediaEntry>[] allProperties = new Property[]{durationProperty, idProperty, lastModifiedProperty, pathProperty, titleProperty};

    public final static Property<MediaEntry> primaryProperty = idProperty;

    @Override
    public String getEntityName() {
        return "MediaEntry";
    }

    @Override
    public String getDbName() {
        return "MediaEntry";
    }

    @Override
    public Property<MediaEntry> getIdProperty() {
        return idProperty;
    }

    @Override
    public Class<MediaEntry> getEntityClass() {
        return entityClass;
    }

    @Override
    public int getEntityId() {
        // Matches entity id 1 in MediaEntrySchema.
        return 1;
    }

    @Override
    public io.objectbox.internal.CursorFactory<MediaEntry> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public io.objectbox.internal.IdGetter<MediaEntry> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<MediaEntry>[] getAllProperties() {
        return allProperties;
    }

    /**
     * Reads the primary key straight from the field; the cursor's getId goes through this.
     */
    final static class IdGetter implements io.objectbox.internal.IdGetter<MediaEntry> {
        @Override
        public long getId(MediaEntry object) {
            return object.id;
        }
    }

}
