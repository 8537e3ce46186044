/*
 * Lists recorded videos from an observed MediaManager query and lets the user play or manage them.
 * onCreate routes a row's more button to an options popup, sets the empty-state icon and text, and
 * starts a data subscription whose results arrive on the main thread. Each delivery maps media
 * entries to videos and then to VideoItems, replaces the whole item list and calls show. A tap
 * plays the row's stream and a long press opens the same popup as the more button. The
 * subscription lasts until onDestroy, and a map caches views found by id until the view is
 * destroyed.
 */
package com.valrovel.liveflix.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.stream.StreamActionKt;
import com.valrovel.liveflix.entities.MediaEntry;
import com.valrovel.liveflix.fragments.bases.BaseRecyclerWithEmptyFragment;
import com.valrovel.liveflix.items.VideoItem;
import com.valrovel.liveflix.managers.MediaManager;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.models.Video;
import com.valrovel.liveflix.popups.VideoPopup;
import com.valrovel.liveflix.utils.FastAdapterExtensionsKt;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

import io.objectbox.android.AndroidScheduler;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function4;

import pw.ioob.utils.extensions.FragmentKt;

public final class VideosFragment extends BaseRecyclerWithEmptyFragment<VideoItem> {
    /**
     * Held so that load starts at most one observer and onDestroy can cancel it.
     */
    private DataSubscription subscription;
    private HashMap views;
    
    /**
     * Does nothing when detached; the tapped view is passed to the popup as its anchor.
     */
    private final void showOptions(VideoItem item, View anchor) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Video video = item.getVideo();
            VideoPopup.Companion.show(activity, video, anchor);
        }
    }
    
    /**
     * Runs in two passes, entries to videos and then videos to items. collectionSizeOrDefault
     * sizes each new list to the input, so 5 entries give lists of capacity 5.
     */
    private final void onItemsChanged(List<MediaEntry> list) {
        List<Video> videos = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (MediaEntry entry : list) {
            videos.add(entry.getVideo());
        }
        List<VideoItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(videos, 10));
        for (Video video : videos) {
            items.add(new VideoItem(video));
        }
        ItemAdapter<VideoItem> adapter = getItemAdapter();
        if (adapter != null) {
            // set replaces every item, so recordings gone from the query drop out of the list;
            // show is called even when the list is empty.
            adapter.set(items);
        }
        show(true, true);
    }
    
    private final void load() {
        // Returns early once subscribed, so repeated calls add no extra observers.
        if (subscription != null) {
            return;
        }
        subscription = MediaManager.async().on(AndroidScheduler.mainThread())
                .observer(new DataObserver<List<MediaEntry>>() {
            @Override
            public void onData(List<MediaEntry> list) {
                onItemsChanged(list);
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FastAdapter<VideoItem> adapter = getFastAdapter();
        if (adapter != null) {
            // Clicks on a row's buttonMore view go to the options popup, with the clicked view as
            // anchor.
            FastAdapterExtensionsKt.addClickHook(adapter, com.valrovel.liveflix.s.R.id.buttonMore,
                    new Function4<View, Integer, FastAdapter<VideoItem>, VideoItem, Unit>() {
                @Override
                public Unit invoke(View v, Integer position, FastAdapter<VideoItem> fastAdapter, VideoItem item) {
                    showOptions(item, v);
                    return Unit.INSTANCE;
                }
            });
        }
        setEmptyIcon(MaterialDesignIconic.Icon.gmi_collection_video);
        setEmptyText(com.valrovel.liveflix.s.R.string.no_recordings);
        setHasOptionsMenu(true);
        load();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        ActionBar supportActionBar = FragmentKt.getSupportActionBar(this);
        if (supportActionBar != null) {
            // shows the recorded-videos label in the action bar
            supportActionBar.setTitle(com.valrovel.liveflix.s.R.string.recorded_videos);
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        DataSubscription current = subscription;
        if (current != null) {
            // Cancelling stops further deliveries. The subscription lives past onDestroyView, so
            // the item list keeps updating while only the view is gone.
            current.cancel();
        }
    }
    
    @Override
    public boolean onClick(View v, IAdapter<VideoItem> adapter, VideoItem item, int position) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Streem streem = item.getStreem();
            // the bit mask 4 leaves the third argument at its default value
            StreamActionKt.play$default(activity, streem, null, 4, null);
        }
        // Reports the click as handled even when there was no activity to play it.
        return true;
    }
    
    @Override
    public boolean onLongClick(View v, IAdapter<VideoItem> adapter, VideoItem item, int position) {
        // Long press opens the same options popup as the more button, anchored to the pressed row.
        showOptions(item, v);
        return true;
    }
    
    @Override
    public void clearViewCache() {
        HashMap cache = views;
        if (cache != null) {
            cache.clear();
        }
    }
    
    @Override
    public View findCachedViewById(int id) {
        // Each id is looked up once and then reused. A lookup that finds nothing stores null and
        // is tried again on the next call; there is no view to search before creation or after
        // destruction, so null is returned then.
        if (views == null) {
            views = new HashMap<>();
        }
        View view = (View) views.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
    
    public VideosFragment() {
        super();
    }
}
