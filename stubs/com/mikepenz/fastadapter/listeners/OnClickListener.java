/* Stand-in for FastAdapter 3's OnClickListener (not served here): a tap on a whole row. */
package com.mikepenz.fastadapter.listeners;

import android.view.View;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;

public interface OnClickListener<Item extends IItem> {
    boolean onClick(View v, IAdapter<Item> adapter, Item item, int position);
}
