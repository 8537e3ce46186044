package com.belbelix.sdk.nativead;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a list adapter with placed items (ads) tells its base: where the placed items stand and
 * how they show.
 */
public interface PlacedBaseAdapterDelegate {

    int getAdjustedCount();

    int getOriginalPosition(int position);

    Object getPlacedItem(int position);

    long getPlacedItemId(int position);

    int getPlacedItemViewType(int position);

    View getPlacedView(int position, View convertView, ViewGroup parent);

    int getPlacedViewTypeCount();

    boolean isPlacedPosition(int position);

    boolean isViewInstantiated(View view);

    void registerPlacedDataSetObserver(DataSetObserver observer);

    void setOriginalCount(int count);

    void onBindView(View view, int position);
}
