/* Stand-in for FastAdapter 3's IAdapter (not served here): one block of items inside a FastAdapter. */
package com.mikepenz.fastadapter;

import java.util.List;

public interface IAdapter<Item extends IItem> {
    FastAdapter<Item> getFastAdapter();

    IAdapter<Item> withFastAdapter(FastAdapter<Item> fastAdapter);

    /** Index of this adapter in its FastAdapter, -1 when it is in none. */
    int getOrder();

    int getAdapterItemCount();

    List<Item> getAdapterItems();

    Item getAdapterItem(int position);

    int getAdapterPosition(Item item);

    int getAdapterPosition(long identifier);

    /** Position in the FastAdapter of this adapter's own position. */
    int getGlobalPosition(int position);
}
