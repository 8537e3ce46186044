package com.belbelix.sdk.nativead;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.belbelix.sdk.logger.Logger;

/**
 * An alternative implementation of {@code BaseAdapter} that allows placing views at specific
 * positions, manually managing the underlying adapter as necessary.
 */
public abstract class PlacedBaseAdapter extends BaseAdapter implements PlacedBaseAdapterDelegate {

    /**
     * The wrapped adapter; it owns the original items, and positions are mapped to it through
     * getOriginalPosition.
     */
    private final Adapter adapter;

    /**
     * The stub view is created lazily and reused until a list takes it; a view can have only one
     * parent, so a position that cannot be resolved after that gets a new one.
     */
    private View stubView;

    /**
     * Constructs a {@code PlacedBaseAdapter} based on an underlying adapter.
     *
     * @param adapter the adapter whose content we are about to enhance
     */
    public PlacedBaseAdapter(final BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds the stub view when a view is not resolved.
     *
     * @param context the context used to construct the view
     * @return the stub view
     */
    static View buildStubView(final Context context) {
        final View stubView = new View(context);
        stubView.setBackgroundResource(android.R.color.transparent);
        return stubView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False when the underlying adapter is not a ListAdapter.
        return (adapter instanceof ListAdapter) && ((ListAdapter) adapter).areAllItemsEnabled();
    }

    @Override
    public int getCount() {
        return getAdjustedCount();
    }

    @Override
    public Object getItem(final int position) {
        if (isPlacedPosition(position)) {
            return getPlacedItem(position);
        } else {
            return adapter.getItem(getOriginalPosition(position));
        }
    }

    @Override
    public long getItemId(final int position) {
        if (isPlacedPosition(position)) {
            return getPlacedItemId(position);
        } else {
            return adapter.getItemId(getOriginalPosition(position));
        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (isPlacedPosition(position)) {
            // Puts placed view types after the original ones. With 2 original types, placed type 1
            // maps to 2. Placed types therefore need to start at 1 so they neither collide with
            // original types nor reach getViewTypeCount().
            return getPlacedItemViewType(position) + adapter.getViewTypeCount() - 1;
        } else {
            return adapter.getItemViewType(getOriginalPosition(position));
        }
    }

    /**
     * Returns a view from the original AdapterView that matches the specified original position.
     * As such, the position is never placed.
     *
     * @param position    the position within the original {@link android.widget.Adapter}'s data
     *                    set of the item whose view we want to return
     * @param convertView the old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that that
     *                    this View is always of the right type (see getViewTypeCount() and
     *                    getItemViewType())
     * @param parent      the parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified original position
     */
    View getOriginalAdapterView(final int position, final View convertView, final ViewGroup parent) {
        final int originalPosition = getOriginalPosition(position);
        final int adapterItemCount = adapter.getCount();
        // This happens when the underlying data changed but the adjusted count has not caught up
        // yet. A null result makes getView fall back to the stub view.
        if (originalPosition >= adapterItemCount) {
            Logger.error("Adapter content has unsynchronized updates: unable to clarify original"
                    + " view to return for position = " + originalPosition
                    + ", with total adapter content size = " + adapterItemCount);
            return null;
        }
        return adapter.getView(originalPosition, convertView, parent);
    }

    /**
     * Resolves a non-null stub view that can be shown when none in the underlying adapters or the
     * placed views are appropriate.
     *
     * @param context the context of the caller
     * @return the non-null view that can be shown when one can't be resolved
     */
    View getStubView(final Context context) {
        if (stubView == null || stubView.getParent() != null) {
            stubView = buildStubView(context);
        }
        return stubView;
    }

    /**
     * Returns the view to display based on the logical associated position. We attempt to return
     * the placed view, and if that is not applicable, we return the original AdapterView
     * unaffected.
     *
     * @param position    the position within the original {@link android.widget.Adapter}'s data
     *                    set of the item whose view we want. In case of placed positions, we utilize
     *                    any existing item available
     * @param convertView the old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     *                    Heterogeneous lists can specify their number of view types, so that that
     *                    this View is always of the right type (see getViewTypeCount() and
     *                    getItemViewType())
     * @param parent      the parent that this view will eventually be attached to
     * @return a View corresponding to the data at the specified position, preferrably placed
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A convertView that isViewInstantiated accepts goes only to the placed-view path; any
        // other one goes only to the original adapter. This way a recycled placed view is never
        // handed to the wrapped adapter.
        final boolean convertViewIsReusable = isViewInstantiated(convertView);
        View viewToShow = getPlacedView(position, convertViewIsReusable ? convertView : null, parent);

        if (viewToShow == null) {
            viewToShow = getOriginalAdapterView(position, convertViewIsReusable ? null : convertView, parent);
        }

        // Only real views are bound; the stub view is returned unbound.
        if (viewToShow != null) {
            onBindView(viewToShow, position);
        } else {
            viewToShow = getStubView(parent.getContext());
        }

        return viewToShow;
    }

    @Override
    public int getViewTypeCount() {
        // Must agree with getItemViewType: placed types take the slots after the original
        // adapter's types.
        return getPlacedViewTypeCount() + adapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * Initializes this adapter.
     */
    protected void init() {
        // Subclasses must call this once before use; until then the original count is not set and
        // data changes in the wrapped adapter go unnoticed. Invalidation resets the original count
        // to 0.
        adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                setOriginalCount(adapter.getCount());
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                setOriginalCount(0);
                notifyDataSetInvalidated();
            }
        });
        // Seeded here because the observer only reacts to later changes.
        setOriginalCount(adapter.getCount());
        registerPlacedDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean isEmpty() {
        // Looks only at the wrapped adapter, so placed items alone never make this adapter
        // non-empty.
        return adapter.isEmpty();
    }

    @Override
    public boolean isEnabled(final int position) {
        // Placed positions are always enabled. Original positions are disabled if the wrapped
        // adapter is not a ListAdapter.
        if (isPlacedPosition(position)) {
            return true;
        } else if ((adapter instanceof ListAdapter)) {
            return ((ListAdapter) adapter).isEnabled(getOriginalPosition(position));
        }
        return false;
    }
}
