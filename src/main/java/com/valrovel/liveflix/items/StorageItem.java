/*
 * Shows a storage volume, given as a File, as a FastAdapter row with a short display name and its
 * total space in GiB. The identifier is the path's hash. It is exposed as fileIdentifier so
 * callers can find a row from a File, and getPath returns the same path to whoever handles a
 * chosen row.
 */
package com.valrovel.liveflix.items;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrovel.liveflix.s.R;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.io.File;
import java.util.List;

public class StorageItem extends AbstractItem<StorageItem, StorageItem.ViewHolder> {


    private File file;


    public StorageItem(File file) {
        this.file = file;
        this.withIdentifier(fileIdentifier(file));
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_storage;
    }


    @Override
    public int getType() {
        return R.id.itemStorage;
    }


    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }


    public String getPath() {
        return file.getPath();
    }


    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);
        Context context = vh.itemView.getContext();

        vh.text1.setText(getDisplayName(context));
        vh.text2.setText(formatTotalSpace(context));
    }


    private String formatTotalSpace(Context context) {
        // getTotalSpace returns 0 when the path names no partition, and the row then shows zero.
        long totalSpace = file.getTotalSpace();
        // bytes to GiB
        double gbs = totalSpace / (1024d * 1024d * 1024d);

        // For example, 34,359,738,368 bytes divides to 32.0 before the total_space resource
        // formats it.
        return context.getString(R.string.total_space, gbs);
    }


    private String getDisplayName(Context context) {
        List<String> segments = Uri.fromFile(this.file).getPathSegments();
        // Takes the second path segment, so /storage/emulated/0 gives emulated and
        // /storage/sdcard1 gives sdcard1. A path with fewer than two segments, such as /storage,
        // is shown whole.
        String name = segments.size() >= 2 ? segments.get(1) : file.getPath();

        // the emulated volume is the device's internal storage
        if (name.equalsIgnoreCase("emulated")) {
            name = context.getString(R.string.internal_storage);
        }

        return name;
    }


    public static int fileIdentifier(File file) {
        // The same hash the constructor uses, so a File alone is enough to look up its row.
        return file.getPath().hashCode();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(android.R.id.text1) TextView text1;
        @BindView(android.R.id.text2) TextView text2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
