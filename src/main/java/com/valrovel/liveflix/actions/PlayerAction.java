package com.valrovel.liveflix.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.bases.BaseMediaAction;
import com.valrovel.liveflix.activities.Henson;
import com.valrovel.liveflix.models.Streem;
import com.valrovel.liveflix.s.R;

import pw.ioob.scrappy.models.PyMedia;

/**
 * Plays the media in the app's player.
 */
public final class PlayerAction extends BaseMediaAction {

    public PlayerAction(Context context) {
        super(context, android.R.drawable.ic_media_play, R.string.action_play);
    }

    @Override
    public boolean start(FragmentActivity activity, Streem stream, PyMedia media) {
        activity.startActivity(Henson.with(activity).build().media(media).stream(stream).build());
        return true;
    }
}
