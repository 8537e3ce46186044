/* Stand-in for FastAdapter 3's FastAdapter (not served here): a RecyclerView adapter over the items
 * of its IAdapters; an item's type picks the view holder it makes, and row taps, long presses and
 * event-hook clicks go to the listeners with the row's item. */
package com.mikepenz.fastadapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.listeners.ClickEventHook;
import com.mikepenz.fastadapter.listeners.EventHook;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter.listeners.OnLongClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastAdapter<Item extends IItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final List<IAdapter<Item>> adapters = new ArrayList<>();
    private final List<EventHook<Item>> eventHooks = new ArrayList<>();
    private final SparseArray<Item> typeInstances = new SparseArray<>();
    private final Map<RecyclerView.ViewHolder, Item> bound = new HashMap<>();
    private OnClickListener<Item> onClickListener;
    private OnLongClickListener<Item> onLongClickListener;
    private boolean legacyBindViewMode;

    public static <Item extends IItem, A extends IAdapter> FastAdapter<Item> with(A adapter) {
        FastAdapter<Item> fastAdapter = new FastAdapter<>();
        fastAdapter.addAdapter(0, adapter);
        return fastAdapter;
    }

    public <A extends IAdapter<Item>> FastAdapter<Item> addAdapter(int index, A adapter) {
        adapters.add(index, adapter);
        adapter.withFastAdapter(this);
        notifyDataSetChanged();
        return this;
    }

    public FastAdapter<Item> withEventHook(EventHook<Item> eventHook) {
        eventHooks.add(eventHook);
        return this;
    }

    public FastAdapter<Item> withOnClickListener(OnClickListener<Item> listener) {
        onClickListener = listener;
        return this;
    }

    public FastAdapter<Item> withOnLongClickListener(OnLongClickListener<Item> listener) {
        onLongClickListener = listener;
        return this;
    }

    /** In legacy mode rows bind in onBindViewHolder(holder, position), which wrapping adapters call. */
    public FastAdapter<Item> withLegacyBindViewMode(boolean legacyBindViewMode) {
        this.legacyBindViewMode = legacyBindViewMode;
        return this;
    }

    public int getPreItemCountByOrder(int order) {
        int count = 0;
        for (int i = 0; i < Math.min(order, adapters.size()); i++) count += adapters.get(i).getAdapterItemCount();
        return count;
    }

    public IAdapter<Item> getAdapter(int position) {
        for (IAdapter<Item> adapter : adapters) {
            if (position >= 0 && position < adapter.getAdapterItemCount()) return adapter;
            position -= adapter.getAdapterItemCount();
        }
        return null;
    }

    public Item getItem(int position) {
        IAdapter<Item> adapter = getAdapter(position);
        return adapter == null ? null : adapter.getAdapterItem(position - getPreItemCountByOrder(adapters.indexOf(adapter)));
    }

    public int getHolderAdapterPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        return getPreItemCountByOrder(adapters.size());
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        if (typeInstances.indexOfKey(item.getType()) < 0) typeInstances.put(item.getType(), item);
        return item.getType();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getIdentifier();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = typeInstances.get(viewType).getViewHolder(parent);
        holder.itemView.setOnClickListener(v -> {
            int position = getHolderAdapterPosition(holder);
            Item item = position == RecyclerView.NO_POSITION ? null : getItem(position);
            // Only the adapter-wide listener hears a row tap in this stub, and its boolean result
            // is ignored; the library also offers the tap to its extensions, such as selection,
            // and to the item's own click listener for IClickable items.
            if (item != null && onClickListener != null) onClickListener.onClick(v, getAdapter(position), item, position);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = getHolderAdapterPosition(holder);
            Item item = position == RecyclerView.NO_POSITION ? null : getItem(position);
            // Long presses likewise reach only the adapter-wide listener here, while the library
            // asks its extensions first.
            return item != null && onLongClickListener != null && onLongClickListener.onLongClick(v, getAdapter(position), item, position);
        });
        // Only ClickEventHook gets listeners in this stub; the library also wires its long-click,
        // touch and custom event hooks.
        for (EventHook<Item> hook : eventHooks) {
            List<View> views = new ArrayList<>();
            View view = hook.onBind(holder);
            if (view != null) views.add(view);
            List<View> many = hook.onBindMany(holder);
            if (many != null) views.addAll(many);
            if (!(hook instanceof ClickEventHook)) continue;
            ClickEventHook<Item> clickHook = (ClickEventHook<Item>) hook;
            for (View target : views) {
                target.setOnClickListener(v -> {
                    int position = getHolderAdapterPosition(holder);
                    Item item = position == RecyclerView.NO_POSITION ? null : getItem(position);
                    if (item != null) clickHook.onClick(v, position, this, item);
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (legacyBindViewMode) bind(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (legacyBindViewMode) super.onBindViewHolder(holder, position, payloads);
        else bind(holder, position, payloads);
    }

    private void bind(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Item item = getItem(position);
        if (item == null) return;
        bound.put(holder, item);
        item.bindView(holder, payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only recycling unbinds here; the library also unbinds when recycling fails and passes
        // attach and detach events to the item.
        Item item = bound.remove(holder);
        if (item != null) item.unbindView(holder);
    }
}
