/*
 * Checks that stream adapters wrapping a caller's list insert ads at the positions the server's
 * settings give, while each row keeps its own data and id. A ListView wraps eight example rows in
 * a StreamAdBaseAdapter, loads an ad, waits for ten items and inspects views, items and ids at
 * shifted positions. A second base adapter covers rows cleared without notice. A RecyclerView
 * repeats the first check with StreamAdRecyclerAdapter, binding every position by hand.
 */
package com.belbelix.sdk;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.StreamAdBaseAdapter;
import com.belbelix.sdk.nativead.recyclerview.StreamAdRecyclerAdapter;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static com.valrovel.liveflix.AppRule.waitFor;
import static com.valrovel.liveflix.SdkExample.ROW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads in the caller's lists stand where the server's settings put them (2, then every 4th).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamAdsTest {

    @Rule
    public final AppRule server = new AppRule();

    @Test
    public void adsStandAtTheServersPositionsAndTheRowsKeepTheirs() throws Exception {
        Activity activity = SdkExample.start();

        // Wraps eight rows and uses ROW to build the ad views.
        StreamAdBaseAdapter list = new StreamAdBaseAdapter.Builder().setAdapter(new SdkExample.Rows(8))
                .setAdUnitId("native").setViewBuilder(ROW).build(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(list);
        activity.setContentView(listView);
        shadowOf(activity.getMainLooper()).idle();
        list.loadAd();
        // Eight rows plus two ads make ten: with ads at 2 and 6, rows 0 and 1 stay put, rows 2 to
        // 4 move to 3 to 5, and rows 5 to 7 move to 7 to 9.
        waitFor(() -> list.getCount() == 10);
        assertTrue(list.getView(2, null, listView) instanceof NativeAdView);
        assertTrue(list.getView(6, null, listView) instanceof NativeAdView);
        // Position 3 maps back to row 2, so its item and its id come from the wrapped adapter.
        assertEquals("Row 2", list.getItem(3));
        assertEquals(2, list.getItemId(3));
        // The last position, 9, is the last row, 7, drawn by the wrapped adapter's own view.
        assertEquals("Row 7", ((TextView) list.getView(9, null, listView)).getText());

        // rows the caller dropped without telling the list each get a stub view of their own
        ArrayAdapter<String> data = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b", "c")));
        StreamAdBaseAdapter dropped = new StreamAdBaseAdapter.Builder().setAdapter(data)
                .setAdUnitId("native").setViewBuilder(ROW).build(activity);
        // With notify off, clear() does not tell the base adapter, so it still asks for positions
        // 1 and 2 that no longer exist.
        data.setNotifyOnChange(false);
        data.clear();
        FrameLayout stubs = new FrameLayout(activity);
        // Adding one view to a parent twice would throw, so two children prove each call returned
        // a view of its own.
        stubs.addView(dropped.getView(1, null, stubs));
        stubs.addView(dropped.getView(2, null, stubs));
        assertEquals(2, stubs.getChildCount());

        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        StreamAdRecyclerAdapter rows = new StreamAdRecyclerAdapter.Builder().setAdapter(new SdkExample.RecyclerRows(8))
                .setAdUnitId("native").setViewBuilder(ROW).build(activity);
        recycler.setAdapter(rows);
        activity.setContentView(recycler);
        shadowOf(activity.getMainLooper()).idle();
        rows.loadAd();
        waitFor(() -> rows.getItemCount() == 10);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // A fresh holder per position, bound by hand instead of laid out, so every position is
            // covered whatever the screen size.
            RecyclerView.ViewHolder holder = rows.onCreateViewHolder(recycler, rows.getItemViewType(i));
            rows.onBindViewHolder(holder, i);
            shown.append(holder.itemView instanceof NativeAdView ? "ad" : ((TextView) holder.itemView).getText()).append(';');
        }
        // The same layout as the ListView: ads at 2 and 6, rows in order around them.
        assertEquals("Row 0;Row 1;ad;Row 2;Row 3;Row 4;ad;Row 5;Row 6;Row 7;", shown.toString());
        // Adapter position 7 lies past both ads, so it maps to original row 5.
        assertEquals(5, rows.getOriginalPosition(7));
    }
}
