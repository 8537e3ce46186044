/* Stand-in for FastAdapter 3's ItemAdapter (not served here): a list of items inside a FastAdapter;
 * each change tells the FastAdapter which of its rows changed. */
package com.mikepenz.fastadapter.adapters;

import com.mikepenz.fastadapter.AbstractAdapter;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ItemAdapter<Item extends IItem> extends AbstractAdapter<Item> {
    private final List<Item> items = new ArrayList<>();

    /**
     * In this stub, set swaps the list and redraws every row, just like setNewList; the library's
     * set keeps the rows and notifies only the changed, inserted and removed ranges.
     */
    public ItemAdapter<Item> set(List<Item> items) {
        return setNewList(items);
    }

    public ItemAdapter<Item> setNewList(List<Item> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        FastAdapter<Item> fastAdapter = getFastAdapter();
        if (fastAdapter != null) fastAdapter.notifyDataSetChanged();
        return this;
    }

    @SafeVarargs
    public final ItemAdapter<Item> add(Item... items) {
        return add(Arrays.asList(items));
    }

    public ItemAdapter<Item> add(List<Item> items) {
        int start = this.items.size();
        this.items.addAll(items);
        FastAdapter<Item> fastAdapter = getFastAdapter();
        if (fastAdapter != null) fastAdapter.notifyItemRangeInserted(getGlobalPosition(start), items.size());
        return this;
    }

    public ItemAdapter<Item> clear() {
        int count = items.size();
        items.clear();
        FastAdapter<Item> fastAdapter = getFastAdapter();
        if (fastAdapter != null) fastAdapter.notifyItemRangeRemoved(getGlobalPosition(0), count);
        return this;
    }

    /** Removes the item at a position of the FastAdapter. */
    public ItemAdapter<Item> remove(int position) {
        items.remove(position - getGlobalPosition(0));
        FastAdapter<Item> fastAdapter = getFastAdapter();
        if (fastAdapter != null) fastAdapter.notifyItemRemoved(position);
        return this;
    }

    public ItemAdapter<Item> removeByIdentifier(long identifier) {
        int position = getAdapterPosition(identifier);
        return position < 0 ? this : remove(getGlobalPosition(position));
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public List<Item> getAdapterItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public Item getAdapterItem(int position) {
        return items.get(position);
    }

    @Override
    public int getAdapterPosition(Item item) {
        return getAdapterPosition(item.getIdentifier());
    }

    @Override
    public int getAdapterPosition(long identifier) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIdentifier() == identifier) return i;
        }
        return -1;
    }
}
