/*
 * Tests BasRecyclerView through the WidgetExample helpers: Items is the adapter, state describes
 * what the list shows, and pull triggers the swipe refresh. show builds a started activity and
 * gives the list a linear layout, the adapter and an empty view reading "none". The first test
 * follows the display from progress to list to empty view and back as the adapter changes. The
 * second test checks that pulling refreshes only once a listener is set, and that a new adapter
 * ends the refresh.
 */
package pw.ioob.widget;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valrovel.liveflix.WidgetExample.Items;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import static com.valrovel.liveflix.WidgetExample.pull;
import static com.valrovel.liveflix.WidgetExample.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A plain Application is used in place of any application class named in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BasRecyclerViewTest {

    private BasRecyclerView show(Items items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasRecyclerView list = new BasRecyclerView(activity, null);
        activity.setContentView(list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(items);
        TextView empty = new TextView(activity);
        empty.setText("none");
        list.setEmptyView(empty);
        return list;
    }

    @Test
    public void showsProgressThenTheListThenTheEmptyViewAsTheAdapterEmpties() {
        Items items = new Items("a", "b");
        BasRecyclerView list = show(items);
        // Progress shows until showRecycler is called, even though the adapter already has 2
        // items.
        assertEquals("progress", state(list));

        list.showRecycler(true);
        assertEquals("list of 2", state(list));
        items.names.remove(1);
        items.names.remove(0);
        // Both names are removed before the notification, so the adapter holds 0 items when the
        // list reacts and switches to the empty view.
        items.notifyItemRangeRemoved(0, 2);
        assertEquals("empty: none", state(list));
        items.names.add("c");
        // One inserted item is enough to leave the empty view again.
        items.notifyItemInserted(0);
        assertEquals("list of 1", state(list));
    }

    @Test
    public void pullRefreshesOnlyWithAListenerAndANewAdapterStopsTheRefresh() {
        BasRecyclerView list = show(new Items("a"));
        list.showRecycler(false);
        AtomicInteger refreshes = new AtomicInteger();
        // This pull happens before any listener is set and must not fail.
        pull(list.getSwipeRefreshLayout());
        assertEquals(0, refreshes.get());

        list.setRefreshListener(refreshes::incrementAndGet);
        pull(list.getSwipeRefreshLayout());
        assertEquals(1, refreshes.get());
        // Swapping in an empty adapter resets the refreshing state.
        list.setAdapter(new Items());
        assertFalse(list.getSwipeRefreshLayout().isRefreshing());
    }
}
