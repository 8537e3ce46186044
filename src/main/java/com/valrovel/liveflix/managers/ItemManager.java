/*
 * Holds a flat list of list items built from an ItemList, with all category items ahead of all
 * stream items, and serves filtered views of it. set replaces the contents and marks the manager
 * loaded. getFiltered keeps every non-stream item and drops streams whose language is not among
 * those returned by Settings.getLanguages, reading the settings again on each call.
 * getFilteredWithHeaders builds on that view and inserts section headers whose positions depend on
 * categories coming first. The Object-typed lookup overrides answer only for BaseListItem
 * arguments.
 */
package com.valrovel.liveflix.managers;

import com.valrovel.liveflix.items.CategoryItem;
import com.valrovel.liveflix.items.HeaderItem;
import com.valrovel.liveflix.items.StreamItem;
import com.valrovel.liveflix.items.bases.BaseListItem;
import com.valrovel.liveflix.models.Category;
import com.valrovel.liveflix.models.ItemList;
import com.valrovel.liveflix.models.Language;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.preferences.Settings;
import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.ArrayList;
import java.util.List;

public final class ItemManager extends ArrayList<BaseListItem<?,?,?>> {

    /**
     * Set by set and never cleared, so callers can tell an empty list that was loaded from one
     * that never was.
     */
    private boolean loaded;

    public final boolean isLoaded() {
        return loaded;
    }

    public final void set(ItemList list) {
        List<CategoryItem> categories = new ArrayList<>();
        List<StreamItem> streams = new ArrayList<>();

        for (Category category  : list.categories) {
            categories.add(new CategoryItem(category));
        }

        for (Streem stream : list.streams) {
            streams.add(new StreamItem(stream));
        }

        // The new items are built before clearing, so the old contents are replaced only after
        // both loops have run.
        clear();
        // Categories go in before streams; addHeaders relies on this order to place the streams
        // header right after the last category.
        addAll(categories);
        addAll(streams);
        loaded = true;
    }

    /**
     * Only stream items are filtered by language; categories and any other item type always pass.
     */
    private boolean filter(BaseListItem<?,?,?> item, List<Language> languages) {
        if (item instanceof StreamItem) {
            return filter((StreamItem) item, languages);
        }

        return true;
    }

    private boolean filter(StreamItem item, List<Language> languages) {
        // No selected language means every stream is shown
        if (languages.isEmpty()) {
            return true;
        }

        return languages.contains(item.getModel().language);
    }

    public final List<BaseListItem<?,?,?>> getFiltered() {
        List<BaseListItem<?,?,?>> result = new ArrayList<>();
        List<Language> languages = Settings.getLanguages();

        for (BaseListItem<?,?,?> item : this) {
            if (filter(item, languages)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Items that are not AbstractItem instances are dropped before the headers are inserted.
     */
    public final List<AbstractItem<?,?>> getFilteredWithHeaders() {
        List<AbstractItem<?,?>> list = new ArrayList<>();

        for (BaseListItem<?,?,?> item : getFiltered()) {
            if (item instanceof AbstractItem) {
                list.add((AbstractItem<?,?>) item);
            }
        }

        addHeaders(list);
        return list;
    }

    // Headers are only shown when both categories and streams are present
    private void addHeaders(List<AbstractItem<?,?>> list) {
        if (getCategoryCount() > 0 && getChannelCount() > 0) {
            // The streams header goes in first because inserting at 0 would shift indexes; with 2
            // categories and 3 streams, [c,c,s,s,s] becomes [c,c,H,s,s,s], then [H,c,c,H,s,s,s].
            list.add(getCategoryCount(), new HeaderItem(R.string.streams));
            list.add(0, new HeaderItem(R.string.categories));
        }
    }

    /**
     * Counts the filtered view rather than the raw list, so the result follows the current
     * language settings and is recomputed on each call.
     */
    public final int getCategoryCount() {
        int count = 0;

        for (BaseListItem<?,?,?> item : getFiltered()) {
            if (item instanceof CategoryItem) {
                count++;
            }
        }

        return count;
    }

    public final int getChannelCount() {
        int count = 0;

        for (BaseListItem<?,?,?> item : getFiltered()) {
            if (item instanceof StreamItem) {
                count++;
            }
        }

        return count;
    }


    public int itemCount() {
        return super.size();
    }


    public boolean containsItem(BaseListItem item) {
        return super.contains(item);
    }


    public int indexOfItem(BaseListItem item) {
        return super.indexOf(item);
    }


    public int lastIndexOfItem(BaseListItem item) {
        return super.lastIndexOf(item);
    }


    public boolean removeItem(BaseListItem item) {
        return super.remove(item);
    }

    /**
     * Arguments that are not BaseListItem give false without reaching the backing list; indexOf
     * and lastIndexOf give -1 in the same case.
     */
    @Override
    public final boolean contains(Object o) {
        if (o instanceof BaseListItem) {
            return containsItem((BaseListItem) o);
        }

        return false;
    }

    @Override
    public final int indexOf(Object o) {
        if (o instanceof BaseListItem) {
            return indexOfItem((BaseListItem) o);
        }

        return -1;
    }

    @Override
    public final int lastIndexOf(Object o) {
        if (o instanceof BaseListItem) {
            return lastIndexOfItem((BaseListItem) o);
        }

        return -1;
    }

    @Override
    public final boolean remove(Object o) {
        if (o instanceof BaseListItem) {
            return removeItem((BaseListItem) o);
        }

        return false;
    }

    @Override
    public final int size() {
        return itemCount();
    }

}
