/* Stand-in for FastAdapter 3's FastItemAdapter (not served here): a FastAdapter over one ItemAdapter
 * of its own. */
package com.mikepenz.fastadapter.commons.adapters;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import java.util.List;

public class FastItemAdapter<Item extends IItem> extends FastAdapter<Item> {
    private final ItemAdapter<Item> itemAdapter = new ItemAdapter<>();

    public FastItemAdapter() {
        addAdapter(0, itemAdapter);
    }

    public FastItemAdapter<Item> setNewList(List<Item> items) {
        itemAdapter.setNewList(items);
        return this;
    }

    @SafeVarargs
    public final FastItemAdapter<Item> add(Item... items) {
        itemAdapter.add(items);
        return this;
    }
}
