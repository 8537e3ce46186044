/*
 * Shows a popup menu for one recording whose only handled action stops it through RecorderManager,
 * using the anchor view's context.
 */
package com.valrovel.liveflix.popups;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.valrovel.liveflix.managers.RecorderManager;
import com.valrovel.liveflix.models.Recording;
import com.valrovel.liveflix.s.R;

public final class RecordingPopup extends PopupMenu implements PopupMenu.OnMenuItemClickListener {

    public static final Companion Companion = new Companion();

    private final Recording recording;

    /**
     * Kept from the anchor so the stop call has a Context after the menu is built.
     */
    private final Context context;

    public RecordingPopup(Recording recording, View anchor) {
        super(anchor.getContext(), anchor);
        this.recording = recording;
        this.context = anchor.getContext();
        inflateMenu();
        setOnMenuItemClickListener(this);
    }


    private void inflateMenu() {
        getMenuInflater().inflate(R.menu.item_recording, getMenu());
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only itemStop acts; any other item in item_recording does nothing here.
        if (item.getItemId() == R.id.itemStop) {
            RecorderManager.stop(context, recording);
        }

        // Returns true for every item, so the click counts as handled.
        return true;
    }


    public static final class Companion {

        private Companion() {
        }

        public final void show(Recording recording, View anchor) {
            new RecordingPopup(recording, anchor).show();
        }

    }

}
