/* Stand-in for FastAdapter 3's IItem (not served here): one list row that names its view type,
 * makes its view holder and binds it. */
package com.mikepenz.fastadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface IItem<Item, VH extends RecyclerView.ViewHolder> {
    long getIdentifier();

    Item withIdentifier(long identifier);

    int getType();

    int getLayoutRes();

    VH getViewHolder(ViewGroup parent);

    void bindView(VH holder, List<Object> payloads);

    void unbindView(VH holder);
}
