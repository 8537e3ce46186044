/*
 * Reports which adapter positions of one RecyclerView are on screen. addRecyclerViewForTracking
 * attaches a scroll listener, and each time scrolling stops onScrollChanged computes a fresh
 * VisibleRange and passes it to the Listener. LayoutManagerHolder keeps one VisibleViewHelper per
 * layout manager and drops it when the RecyclerView's layout manager changes. The helper scans
 * laid-out children from each end for the first one that overlaps the padded viewport. After
 * removeRecyclerViewFromTracking, getVisibleRange returns null.
 */
package com.belbelix.sdk.nativead.recyclerview;

import android.util.Printer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

class ViewPositionTracker implements GenericRecyclerViewScrollListener.Listener {

    private final LayoutManagerHolder layoutManagerHolder;

    private final Listener listener;

    private GenericRecyclerViewScrollListener recyclerViewScrollListener;

    /**
     * Null before tracking starts and after removal; getVisibleRange and onScrollChanged check it
     * first.
     */
    private RecyclerView recyclerView;

    ViewPositionTracker(final Listener listener) {
        this(new LayoutManagerHolder(), listener);
    }

    ViewPositionTracker(final LayoutManagerHolder layoutManagerHolder, final Listener listener) {
        this.layoutManagerHolder = layoutManagerHolder;
        this.listener = listener;
    }

    void addRecyclerViewForTracking(@NonNull final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerViewScrollListener = GenericRecyclerViewScrollListener.createAndAttachScrollListener(recyclerView, this);
    }

    void dump(@NonNull final Printer printer, @NonNull final String prefix) {
        printer.println(prefix + "ViewPositionTracker {" + Integer.toHexString(System.identityHashCode(this)) + "}");
    }

    @Nullable
    VisibleRange getVisibleRange() {
        if (recyclerView == null) {
            return null;
        }

        return updateVisibleRange(recyclerView);
    }

    @Override
    public void onScrollChanged(final boolean isScrolling) {
        if (recyclerView == null) {
            return;
        }

        // Only the end of a scroll reports. No previous range is kept, so the range is sent even
        // when it equals the last one.
        if (!isScrolling) {
            final VisibleRange nextVisibleRange = getVisibleRange();
            if (nextVisibleRange != null) {
                listener.onVisibleRangeChanged(nextVisibleRange);
            }
        }
    }

    void removeRecyclerViewFromTracking() {
        if (recyclerView != null && recyclerViewScrollListener != null) {
            recyclerViewScrollListener.clear(recyclerView);
        }
        recyclerView = null;
    }

    /**
     * Returns null when either edge lookup finds no child or either edge child has
     * RecyclerView.NO_POSITION. Example: children for positions 4..9, with 4 partly visible and 9
     * wholly past the padded end, give VisibleRange(4, 8).
     */
    @Nullable
    VisibleRange updateVisibleRange(@NonNull final RecyclerView recyclerView) {
        // Runs on every call, so a layout manager swapped on the RecyclerView clears the cached
        // helper before the lookup.
        layoutManagerHolder.setLayoutManager(recyclerView.getLayoutManager());

        final View firstVisibleView = layoutManagerHolder.getStartVisibleView();
        final View lastVisibleView = layoutManagerHolder.getEndVisibleView();
        if (firstVisibleView == null || lastVisibleView == null) {
            return null;
        }

        final int start = recyclerView.getChildAdapterPosition(firstVisibleView);
        final int end = recyclerView.getChildAdapterPosition(lastVisibleView);

        if (start != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION) {
            return new VisibleRange(start, end);
        }

        return null;
    }

    static final class VisibleViewHelper {

        /**
         * Null when build rejects the layout manager; both edge lookups then return null.
         */
        final OrientationHelper orientationHelper;

        private final RecyclerView.LayoutManager layoutManager;

        VisibleViewHelper(final RecyclerView.LayoutManager layoutManager) {
            this(layoutManager, build(layoutManager));
        }

        VisibleViewHelper(final RecyclerView.LayoutManager layoutManager, @Nullable final OrientationHelper orientationHelper) {
            this.layoutManager = layoutManager;
            this.orientationHelper = orientationHelper;
        }

        @Nullable
        View getEndVisibleView() {
            return getFirstVisibleView(layoutManager.getChildCount() - 1, -1);
        }

        @Nullable
        View getStartVisibleView() {
            return getFirstVisibleView(0, layoutManager.getChildCount());
        }

        @Nullable
        private View getFirstVisibleView(final int fromPosition, final int toPosition) {
            if (orientationHelper == null) {
                return null;
            }

            final int start = orientationHelper.getStartAfterPadding();
            final int end = orientationHelper.getEndAfterPadding();
            // The direction comes from the bounds, so one loop serves both scans. For the end scan
            // with three children it visits i = 2, 1, 0 and stops at -1; with no children either
            // scan's loop never runs.
            final int direction = toPosition > fromPosition ? 1 : -1;

            for (int i = fromPosition; i != toPosition; i += direction) {
                View view = layoutManager.getChildAt(i);
                int viewStart = orientationHelper.getDecoratedStart(view);
                int viewEnd = orientationHelper.getDecoratedEnd(view);
                // The overlap test uses strict edges. With a padded area of 0..1000, a child at
                // 990..1200 counts, but one at 1000..1200 or -200..0 does not.
                if (viewStart < end && viewEnd > start) {
                    return view;
                }
            }
            return null;
        }

        @Nullable
        private static OrientationHelper build(final RecyclerView.LayoutManager layoutManager) {
            // A layout manager that scrolls both ways gets no helper. One that scrolls vertically
            // gets a vertical helper, and any other gets a horizontal one.
            if (layoutManager.canScrollVertically() && layoutManager.canScrollHorizontally()) {
                return null;
            }

            return layoutManager.canScrollVertically() ? OrientationHelper.createVerticalHelper(layoutManager) :
                    OrientationHelper.createHorizontalHelper(layoutManager);
        }
    }

    static class LayoutManagerHolder {

        private RecyclerView.LayoutManager layoutManager;

        private VisibleViewHelper visibleViewHelper;

        @Nullable
        View getEndVisibleView() {
            if (layoutManager == null) {
                return null;
            }

            return getVisibleViewHelper(layoutManager).getEndVisibleView();
        }

        @Nullable
        View getStartVisibleView() {
            if (layoutManager == null) {
                return null;
            }

            return getVisibleViewHelper(layoutManager).getStartVisibleView();
        }

        private VisibleViewHelper getVisibleViewHelper(@NonNull final RecyclerView.LayoutManager layoutManager) {
            if (visibleViewHelper == null) {
                visibleViewHelper = new VisibleViewHelper(layoutManager);
            }
            return visibleViewHelper;
        }

        private void setLayoutManager(@Nullable final RecyclerView.LayoutManager layoutManager) {
            // This is a reference comparison, so repeated calls with the same layout manager keep
            // the cached helper.
            if (this.layoutManager != layoutManager) {
                this.layoutManager = layoutManager;
                visibleViewHelper = null;
            }
        }
    }

    interface Listener {

        void onVisibleRangeChanged(@NonNull final VisibleRange visibleRange);
    }
}
