/* Stand-in for FastAdapter 3's EventHook (not served here): picks the child views of a new view
 * holder that get a listener. */
package com.mikepenz.fastadapter.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;

import java.util.List;

public interface EventHook<Item extends IItem> {
    View onBind(RecyclerView.ViewHolder viewHolder);

    List<View> onBindMany(RecyclerView.ViewHolder viewHolder);
}
