/*
 * Drives a BasRecyclerView on a bare activity through its states and prints each one: right after
 * setup, after showRecycler(false), after its adapter empties, and then during a pull on its
 * swipe-refresh layout. state() reports which child view is visible. pull() sends a down-then-up
 * touch pair to a view and idles the main looper, so the refresh listener can run before it
 * returns.
 */
package com.valrovel.liveflix;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pw.ioob.widget.BasRecyclerView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The pw.ioob.widget list control on a screen: progress first, then the list, then the empty view
 * as its adapter empties, and a pull that refreshes. Prints each state. Not a test (surefire runs it
 * only when named).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null attributes, because the control is built in code rather than inflated.
        BasRecyclerView list = new BasRecyclerView(activity, null);
        activity.setContentView(list);
        Items items = new Items("News 24", "Sports One", "Music Live");
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(items);
        TextView empty = new TextView(activity);
        empty.setText("Nothing to show");
        // This is what state() reports once the adapter has no items.
        list.setEmptyView(empty);
        list.setRefreshListener(() -> System.out.println("== pulled: the refresh listener is called"));
        System.out.println("== " + state(list));

        // The names are cleared only after this call, and the adapter is notified, so the control
        // can switch to its empty view.
        list.showRecycler(false);
        System.out.println("== " + state(list));
        items.names.clear();
        // Without the notify, RecyclerView would not learn that the count dropped to zero.
        items.notifyDataSetChanged();
        System.out.println("== " + state(list));
        pull(list.getSwipeRefreshLayout());
    }

    /**
     * What the control shows: its progress, its list with the items' count, or its empty view.
     */
    public static String state(BasRecyclerView list) {
        // Progress is checked first, so a visible progress view wins over both the list and the
        // empty view.
        if (list.getProgressView().isShown()) {
            return "progress";
        }
        // The cast relies on the empty view being a TextView, as run() sets it. The list count is
        // the number of laid-out children, not the adapter's item count.
        return list.getEmptyView() != null && list.getEmptyView().isShown() ? "empty: " + ((TextView) list.getEmptyView()).getText()
                : "list of " + list.getRecyclerView().getChildCount();
    }

    /**
     * A finger pulls the view down from its top.
     */
    public static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        // Down at y=0 and up 300 ms later at y=1000, at the same x, with no ACTION_MOVE events in
        // between.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 1000, 0));
        // Idling runs whatever the gesture posted, including the refresh listener if the gesture
        // triggered it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<String> names;

        public Items(String... names) {
            // Copies into an ArrayList so run() can clear it, since Arrays.asList alone is
            // fixed-size.
            this.names = new ArrayList<>(Arrays.asList(names));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a plain TextView; the anonymous subclass is needed because ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(names.get(position));
        }

        @Override
        public int getItemCount() {
            // The count follows names, so clearing names and notifying empties the list.
            return names.size();
        }
    }
}
