/* Stand-in for FastAdapter 3's AbstractItem (not served here): an item that inflates its layout
 * resource into the list and wraps it in the view holder of getViewHolder(View); items with the same
 * identifier are equal. */
package com.mikepenz.fastadapter.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IClickable;
import com.mikepenz.fastadapter.IItem;

import java.util.List;

public abstract class AbstractItem<Item extends IItem & IClickable, VH extends RecyclerView.ViewHolder>
        implements IItem<Item, VH>, IClickable<Item> {
    protected long identifier = -1;

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Item withIdentifier(long identifier) {
        this.identifier = identifier;
        return (Item) this;
    }

    @Override
    public VH getViewHolder(ViewGroup parent) {
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
    }

    public abstract VH getViewHolder(View v);

    @Override
    public void bindView(VH holder, List<Object> payloads) {
    }

    @Override
    public void unbindView(VH holder) {
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() && identifier == ((AbstractItem<?, ?>) o).identifier;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(identifier);
    }
}
