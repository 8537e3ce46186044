package com.valrovel.liveflix.fragments.bases;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter.listeners.OnLongClickListener;

/**
 * A list of items in a RecyclerView (id list), with a progress view (id progress) shown until
 * show(true, ...) and an empty view (id empty) shown instead of an empty list. The adapters are
 * made in onCreate and outlive the view.
 */
public abstract class BaseFastRecyclerFragment<Item extends IItem> extends BaseFragment
        implements OnClickListener<Item>, OnLongClickListener<Item> {

    private FastAdapter<Item> fastAdapter;
    private ItemAdapter<Item> itemAdapter;
    private boolean listShown;

    public final FastAdapter<Item> getFastAdapter() {
        return fastAdapter;
    }

    public final FastAdapter<Item> getAdapter() {
        return fastAdapter;
    }

    public final ItemAdapter<Item> getItemAdapter() {
        return itemAdapter;
    }

    protected FastAdapter<Item> onCreateAdapter(ItemAdapter<Item> itemAdapter) {
        return FastAdapter.with(itemAdapter);
    }

    /**
     * Gives the list the adapter it shows; a subclass may wrap the fast adapter.
     */
    protected void setAdapter() {
        setRecyclerAdapter(fastAdapter);
    }

    protected final void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.list);
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    /**
     * Shows the list (or the empty view when it has no item), or the progress view.
     */
    public final void show(boolean shown, boolean animate) {
        listShown = shown;
        boolean empty = fastAdapter.getItemCount() == 0;
        setVisible(R.id.progress, !shown);
        setVisible(R.id.list, shown && !empty);
        setVisible(R.id.empty, shown && empty);
    }

    private void setVisible(int id, boolean visible) {
        View view = findCachedViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void remove(Number identifier) {
        itemAdapter.removeByIdentifier(identifier.longValue());
    }

    @Override
    public boolean onClick(View v, IAdapter<Item> adapter, Item item, int position) {
        return false;
    }

    @Override
    public boolean onLongClick(View v, IAdapter<Item> adapter, Item item, int position) {
        return false;
    }

    public boolean onItemClick(View v, IAdapter<Item> adapter, AbstractItem item, int position) {
        return false;
    }

    public boolean onItemLongClick(View v, IAdapter<Item> adapter, AbstractItem item, int position) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemAdapter = new ItemAdapter<>();
        fastAdapter = onCreateAdapter(itemAdapter);
        fastAdapter.withOnClickListener(this);
        fastAdapter.withOnLongClickListener(this);
        // The empty view follows the items that come and go while the list is shown
        fastAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                show(listShown, false);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                show(listShown, false);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.list);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        setAdapter();
        show(listShown, false);
    }

    @Override
    public void onDestroyView() {
        // The adapters stay with the fragment: the old list lets go of them.
        setRecyclerAdapter(null);
        super.onDestroyView();
    }
}
