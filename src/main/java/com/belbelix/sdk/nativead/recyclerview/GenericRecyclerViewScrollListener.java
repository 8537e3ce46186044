/*
 * A RecyclerView scroll listener that is attached with createAndAttachScrollListener and removed
 * with clear. It remembers whether the list is moving and passes that flag on at every state
 * change and every scroll step.
 */
package com.belbelix.sdk.nativead.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its listener when a RecyclerView starts and stops scrolling, and after each scroll step.
 */
final class GenericRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    interface Listener {
        void onScrollChanged(boolean isScrolling);
    }

    private final Listener listener;
    private boolean scrolling;

    private GenericRecyclerViewScrollListener(Listener listener) {
        this.listener = listener;
    }

    static GenericRecyclerViewScrollListener createAndAttachScrollListener(RecyclerView recyclerView, Listener listener) {
        final GenericRecyclerViewScrollListener scrollListener = new GenericRecyclerViewScrollListener(listener);
        recyclerView.addOnScrollListener(scrollListener);
        return scrollListener;
    }

    /**
     * Must get the same RecyclerView it was attached to, or the listener stays registered.
     */
    void clear(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is SCROLL_STATE_IDLE, so both dragging and settling count as scrolling.
        scrolling = newState != 0;
        listener.onScrollChanged(scrolling);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Repeats the last known flag, so the listener hears true many times during a scroll.
        // Before any state change the flag is false.
        listener.onScrollChanged(scrolling);
    }
}
