/* Stand-in for FastAdapter 3's OnLongClickListener (not served here): a long press on a whole row. */
package com.mikepenz.fastadapter.listeners;

import android.view.View;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;

public interface OnLongClickListener<Item extends IItem> {
    boolean onLongClick(View v, IAdapter<Item> adapter, Item item, int position);
}
