/*
 * Polls the running RecorderService, if there is one, and rebuilds the whole list from its
 * recordings on each pass. load runs on resume and then reposts itself on the main looper every
 * second, until onPause removes the pending call. A click or long click on a row opens that
 * recording's popup.
 */
package com.valrovel.liveflix.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;
import com.valrovel.liveflix.fragments.bases.BaseRecyclerWithEmptyFragment;
import com.valrovel.liveflix.items.RecordingItem;
import com.valrovel.liveflix.models.Recording;
import com.valrovel.liveflix.popups.RecordingPopup;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.services.RecorderService;

import java.util.ArrayList;
import java.util.List;

import pw.ioob.utils.extensions.FragmentKt;

/**
 * The recordings in progress of RecorderService, read again every second while shown so that
 * their elapsed time and size move; a row's menu stops one.
 */
public final class RecordingsFragment extends BaseRecyclerWithEmptyFragment<RecordingItem> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks in onPause matches exactly what load posted.
     */
    private final Runnable refresh = this::load;

    private void load() {
        List<RecordingItem> items = new ArrayList<>();
        RecorderService service = RecorderService.companion.getInstance();
        // When no service is running the list is set empty, which shows the empty icon and text.
        if (service != null) {
            for (Recording recording : service.getRecordings()) {
                items.add(new RecordingItem(recording));
            }
        }
        getItemAdapter().set(items);
        show(true, true);
        // Each pass schedules the next, which keeps the refresh going from resume until pause.
        handler.postDelayed(refresh, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyIcon(MaterialDesignIconic.Icon.gmi_collection_video);
        setEmptyText(R.string.no_recordings);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = FragmentKt.getSupportActionBar(this);
        if (actionBar != null) {
            actionBar.setTitle(R.string.recordings_in_progress);
        }
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the pending refresh so the list stops polling while it is not shown.
        handler.removeCallbacks(refresh);
    }

    @Override
    public boolean onClick(View v, IAdapter<RecordingItem> adapter, RecordingItem item, int position) {
        RecordingPopup.Companion.show(item.getRecording(), v);
        return true;
    }

    @Override
    public boolean onLongClick(View v, IAdapter<RecordingItem> adapter, RecordingItem item, int position) {
        // A long click does the same as a click.
        return onClick(v, adapter, item, position);
    }
}
