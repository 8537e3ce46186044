package com.valrovel.liveflix.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.bases.BaseMediaAction;
import com.valrovel.liveflix.loaders.listeners.RecordingStartListener;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Records the media to a file.
 */
public final class RecordAction extends BaseMediaAction {

    public RecordAction(Context context) {
        super(context, android.R.drawable.ic_menu_camera, R.string.action_record);
    }

    @Override
    public boolean start(FragmentActivity activity, Streem stream, PyMedia media) {
        new RecordingStartListener().startRecording(activity, stream, media);
        return true;
    }
}
