package com.valrovel.liveflix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbelix.sdk.Belbelix;
import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.nativead.NativeAd;
import com.belbelix.sdk.nativead.NativeAdPool;
import com.belbelix.sdk.nativead.NativeAdView;
import com.belbelix.sdk.nativead.StreamAdBaseAdapter;
import com.belbelix.sdk.nativead.listeners.StreamNativeAdCallback;
import com.belbelix.sdk.nativead.recyclerview.StreamAdRecyclerAdapter;
import com.belbelix.sdk.nativeassets.NativeAssetsAd;
import com.belbelix.sdk.nativeassets.NativeAssetsAdPool;
import com.belbelix.sdk.nativeassets.listeners.NativeAssetsAdCallback;
import com.belbelix.sdk.nativeassets.model.NativeAssets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import static com.valrovel.liveflix.AppRule.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK's example, a caller's part: it starts the SDK against the stand-in ad server, then
 * shows each format in turn and prints what it shows, and at the end the tracker pixels the server
 * received. Each format is one method and one line in run(). Not a test (surefire runs it only
 * when named).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {

    static final String UNIT = "native";

    @Rule
    public final AppRule server = new AppRule();

    private Activity activity;

    @Test
    public void run() throws Exception {
        activity = start();
        print("Belbelix SDK " + Belbelix.sdkVersion() + " started");
        nativeAd();
        nativeAssets();
        listView();
        recyclerView();
        print("Pixels the ad server received: " + get("/admedia/pixels"));
    }

    /** A native ad rendered into the SDK's view; its call to action clicked. */
    private void nativeAd() throws Exception {
        final NativeAd[] loaded = new NativeAd[1];
        NativeAdPool.load(activity, UNIT, ROW, new Callback() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                loaded[0] = nativeAd;
            }
        });
        waitFor(() -> loaded[0] != null);
        NativeAdView view = loaded[0].renderAdView();
        show(view);
        print("Native ad: " + describe(view));
        waitFor(() -> get("/admedia/pixels").contains("native-impression"));
        ((LinearLayout) view.getChildAt(0)).getChildAt(4).performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        print("  clicked: opens " + opened.getData());
    }

    /** The assets of a native ad in the caller's own views, registered for impression and click. */
    private void nativeAssets() throws Exception {
        final NativeAssets[] assets = new NativeAssets[1];
        final NativeAssetsAd ad = NativeAssetsAdPool.load(activity, UNIT, new NativeAssetsAdCallback() {
            @Override
            public void onAdLoaded(NativeAssetsAd ad, NativeAssets nativeAssets) {
                assets[0] = nativeAssets;
            }

            @Override
            public void onAdFailed(NativeAssetsAd ad, ResponseStatus status) {
                print("  native assets failed: " + status);
            }

            @Override
            public void onAdOpened(NativeAssetsAd ad) {
                print("  native assets: impression");
            }

            @Override
            public void onAdClicked(NativeAssetsAd ad) {
                print("  native assets: click");
            }
        });
        waitFor(() -> assets[0] != null);
        LinearLayout own = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setText(assets[0].getTitle());
        Button action = new Button(activity);
        action.setText(assets[0].getCallToAction());
        own.addView(title);
        own.addView(action);
        show(own);
        print("Native assets: \"" + assets[0].getTitle() + "\", \"" + assets[0].getText() + "\", ["
                + assets[0].getCallToAction() + "], icon " + size(assets[0].getIcon()) + ", image " + size(assets[0].getImage()));
        ad.registerViewForImpression(own);
        ad.registerViewsForClick(Arrays.<View>asList(action));
        waitFor(() -> get("/admedia/pixels").split("native-impression").length > 2);
        action.performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    /** The caller's ListView rows with stream ads among them. */
    private void listView() throws Exception {
        StreamAdBaseAdapter adapter = new StreamAdBaseAdapter.Builder()
                .setAdapter(new Rows(12))
                .setAdUnitId(UNIT)
                .setViewBuilder(ROW)
                .build(activity);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        show(list);
        adapter.loadAd();
        waitFor(() -> adapter.getCount() > 12);
        print("ListView (" + adapter.getCount() + " rows):");
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            print("  " + i + ": " + (row instanceof NativeAdView ? describe((NativeAdView) row)
                    : ((TextView) row).getText() + " (the caller's row " + adapter.getOriginalPosition(i) + ")"));
        }
    }

    /** The caller's RecyclerView rows with stream ads among them. */
    private void recyclerView() throws Exception {
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        StreamAdRecyclerAdapter adapter = new StreamAdRecyclerAdapter.Builder()
                .setAdapter(new RecyclerRows(12))
                .setAdUnitId(UNIT)
                .setViewBuilder(ROW)
                .build(activity);
        recycler.setAdapter(adapter);
        show(recycler);
        adapter.loadAd();
        waitFor(() -> adapter.getItemCount() > 12);
        print("RecyclerView (" + adapter.getItemCount() + " rows):");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            print("  " + i + ": " + (holder.itemView instanceof NativeAdView ? describe((NativeAdView) holder.itemView)
                    : ((TextView) holder.itemView).getText() + " (the caller's row " + adapter.getOriginalPosition(i) + ")"));
        }
    }

    /**
     * An activity with the SDK started; what the SDK kept of an earlier run's server is dropped.
     */
    public static Activity start() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Field storages = AdUnitStorage.class.getDeclaredField("INSTANCES");
        storages.setAccessible(true);
        ((Map<?, ?>) storages.get(null)).clear();
        Belbelix.initialize(activity, false);
        return activity;
    }

    // ---- the caller's views

    /** The ad view: icon, title, description, image and call to action in a column. */
    public static final NativeAdView.Builder ROW = new NativeAdView.Builder() {
        @Override
        public NativeAdView createAdView(Context context, ViewGroup parent) {
            NativeAdView view = new NativeAdView(context);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(context);
            TextView title = new TextView(context);
            TextView text = new TextView(context);
            ImageView image = new ImageView(context);
            Button action = new Button(context);
            for (View child : new View[]{icon, title, text, image, action}) {
                column.addView(child);
            }
            view.addView(column);
            view.setIconView(icon);
            view.setTitleView(title);
            view.setTextView(text);
            view.setCoverImageView(image);
            view.setCallToActionView(action);
            return view;
        }
    };

    public static String describe(NativeAdView view) {
        LinearLayout column = (LinearLayout) view.getChildAt(0);
        return "ad \"" + ((TextView) column.getChildAt(1)).getText() + "\", \"" + ((TextView) column.getChildAt(2)).getText()
                + "\", [" + ((TextView) column.getChildAt(4)).getText() + "], icon " + size(((ImageView) column.getChildAt(0)).getDrawable())
                + ", image " + size(((ImageView) column.getChildAt(3)).getDrawable());
    }

    public static final class Rows extends BaseAdapter {
        private final int count;

        public Rows(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return "Row " + position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setText("Row " + position);
            return view;
        }
    }

    public static final class RecyclerRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        public RecyclerRows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("Row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    abstract static class Callback implements StreamNativeAdCallback {
        @Override
        public void onAdFailed(NativeAd nativeAd, ResponseStatus status) {
            print("  failed: " + status);
        }

        @Override
        public void onAdOpened(NativeAd nativeAd) {
            print("  impression");
        }

        @Override
        public void onAdClicked(NativeAd nativeAd) {
            print("  click");
        }

        @Override
        public void onAdClosed(NativeAd nativeAd) {
        }

        @Override
        public void onAdCompleted(NativeAd nativeAd) {
        }

        @Override
        public void onStreamAdLoadFailed() {
            print("  stream ad settings failed");
        }
    }

    // ---- helpers

    private void show(View view) {
        activity.setContentView(view);
        shadowOf(activity.getMainLooper()).idle();
    }

    static String size(Drawable drawable) {
        return drawable == null ? "none" : drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
    }

    public static String get(String path) {
        try (InputStream in = new URL("http://127.0.0.1:" + AppRule.PORT + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    static void print(String line) {
        System.out.println(line);
    }
}
