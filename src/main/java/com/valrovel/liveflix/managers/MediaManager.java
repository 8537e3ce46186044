/*
 * Stores and queries media entries in an ObjectBox box that is fetched from BoxManager only on
 * first use, through a Kotlin lazy holder. All methods are static and reach the box through the
 * single INSTANCE. Path lookups compare case-insensitively. Entries without a title are left out
 * of get and async, which return the rest ordered by title.
 */
package com.valrovel.liveflix.managers;

import com.valrovel.liveflix.entities.MediaEntry;
import com.valrovel.liveflix.entities.MediaEntryInfo;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.SubscriptionBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.List;

public final class MediaManager {

    public static final MediaManager INSTANCE = new MediaManager();

    private MediaManager() {}


    private static final Lazy<Box<MediaEntry>> BOX$delegate;

    private Box<MediaEntry> getBOX() {
        return BOX$delegate.getValue();
    }

    /**
     * The entry is stored before it is returned, so the caller gets an already persisted entry.
     */
    public static final MediaEntry createFromFile(File file) {
        MediaEntry entry = new MediaEntry(file);
        add(entry);
        return entry;
    }

    /**
     * Subscribes to the titled-entries query, so observers receive the same list that get returns.
     */
    public static final SubscriptionBuilder<List<MediaEntry>> async() {
        SubscriptionBuilder<List<MediaEntry>> subscribe = queryWithMetadata().build().subscribe();
        return subscribe;
    }

    public static final boolean delete(String path, boolean deleteFile) {
        // Keep the entry when the file itself could not be deleted
        if (deleteFile && !new File(path).delete()) {
            return false;
        }
        // The id is derived from the path, so removal needs no lookup query; when deleteFile is
        // false the file on disk is left untouched.
        INSTANCE.getBOX().remove(MediaEntry.Companion.getId(path));
        return true;
    }

    public static final boolean exists(String path) {
        return queryByPath(path).build().count() > 0L;
    }

    public static final void add(MediaEntry entry) {
        INSTANCE.getBOX().put(entry);
    }

    public static final boolean hasMetadata(String path) {
        // True only when an entry with this path exists and its title is set.
        return queryByPath(path).notNull(MediaEntryInfo.titleProperty).build().count() > 0L;
    }

    public static final List<MediaEntry> get() {
        List<MediaEntry> c = queryWithMetadata().build().find();
        return c;
    }

    public static final QueryBuilder<MediaEntry> queryWithMetadata() {
        QueryBuilder<MediaEntry> titleProperty = INSTANCE.getBOX().query().notNull(MediaEntryInfo.titleProperty).order(MediaEntryInfo.titleProperty);
        return titleProperty;
    }

    public static final QueryBuilder<MediaEntry> queryByPath(String path) {
        QueryBuilder<MediaEntry> a = INSTANCE.getBOX().query().equal(MediaEntryInfo.pathProperty, path, QueryBuilder.StringOrder.CASE_INSENSITIVE);
        return a;
    }

    static {
        // Wraps Initializer in a lazy holder, so BoxManager is not asked for the box until getBOX
        // is first called.
        BOX$delegate = LazyKt.lazy(Initializer.INSTANCE);
    }


    static final class Initializer implements Function0<Box<MediaEntry>> {

        public static final MediaManager.Initializer INSTANCE = new Initializer();

        Initializer() {
        }

        @Override
        public Box<MediaEntry> invoke() {
            return BoxManager.INSTANCE.getBox(MediaEntry.class);
        }

    }

}
