/*
 * Shows one Recording as a FastAdapter row with its file name and a status line of elapsed time
 * and current file size. Both values are computed inside bindView, so they change only when the
 * adapter rebinds the row. The item holds no timer of its own. The identifier comes from the hash
 * of the recording's id.
 */
package com.valrovel.liveflix.items;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrovel.liveflix.models.Recording;
import com.valrovel.liveflix.s.R;
import com.valrovel.liveflix.utils2.TimeUtils2;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class RecordingItem extends AbstractItem<RecordingItem, RecordingItem.ViewHolder> {


    private Recording recording;


    public RecordingItem(Recording recording) {
        this.recording = recording;
        withIdentifier(recording.getId().hashCode());
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_recording;
    }


    @Override
    public int getType() {
        return R.id.itemRecording;
    }


    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }


    protected String getFileName() {
        // Only the last path element is shown, so a file at /x/rec.ts gives rec.ts.
        return recording.getFile().getName();
    }


    @SuppressLint("DefaultLocale")
    protected String buildStatus(Context context) {
        String status = formatElapsed();
        // File.length() reads the size at the moment of the call and returns 0 when the file does
        // not exist.
        double length = recording.getFile().length();
        // bytes to MiB
        double size = length / (1024d * 1024);
        // The recording_status resource receives the elapsed text and the size as a double. For
        // example, 5,242,880 bytes divided by 1,048,576 gives 5.0.
        status = context.getString(R.string.recording_status, status, size);

        return status;
    }


    private String formatElapsed() {
        // Milliseconds since the start by the wall clock. A start 10,000 ms before now gives
        // 10000, which is then passed to makeString.
        long elapsed = System.currentTimeMillis() - recording.getStartTime();
        return TimeUtils2.makeString(elapsed);
    }


    @Override
    public void bindView(ViewHolder vh, List<Object> payloads) {
        super.bindView(vh, payloads);
        Context context = vh.itemView.getContext();

        vh.name.setText(getFileName());
        vh.status.setText(buildStatus(context));
    }


    public Recording getRecording() {
        return recording;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name) public TextView name;
        @BindView(R.id.status) public TextView status;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
