/*
 * One ad-row insertion or removal at an adjusted position, replayed on a RecyclerView.Adapter as a
 * single-item notification.
 */
package com.belbelix.sdk.nativead.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One change of the ad rows that the RecyclerView is told of.
 */
final class DiffOperation {

    private final boolean insert;
    private final int position;

    private DiffOperation(boolean insert, int position) {
        this.insert = insert;
        this.position = position;
    }

    static DiffOperation insert(int position) {
        return new DiffOperation(true, position);
    }

    static DiffOperation remove(int position) {
        return new DiffOperation(false, position);
    }

    /**
     * Operations must be dispatched in the order they were made, since each one shifts the
     * positions of the rows after it.
     */
    void dispatchUpdatesTo(RecyclerView.Adapter<?> adapter) {
        if (insert) {
            adapter.notifyItemInserted(position);
        } else {
            adapter.notifyItemRemoved(position);
        }
    }
}
