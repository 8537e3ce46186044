/* Stand-in for FastAdapter 3's ClickEventHook (not served here): a click on the views picked by
 * onBind/onBindMany reaches onClick with the row's position and item. */
package com.mikepenz.fastadapter.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.List;

public abstract class ClickEventHook<Item extends IItem> implements EventHook<Item> {
    @Override
    public View onBind(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    @Override
    public List<View> onBindMany(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    public abstract void onClick(View v, int position, FastAdapter<Item> fastAdapter, Item item);
}
