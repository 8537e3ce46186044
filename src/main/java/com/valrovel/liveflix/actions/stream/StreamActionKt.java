package com.valrovel.liveflix.actions.stream;

import androidx.fragment.app.FragmentActivity;

import com.valrovel.liveflix.actions.launchers.IntentStarter;
import com.valrovel.liveflix.models.Streem;

import pw.ioob.scrappy.models.PyMedia;

public final class StreamActionKt {

    private StreamActionKt() {
    }

    /** Offers the actions for the media of the stream (by default its own). */
    public static final void play(FragmentActivity activity, Streem stream, PyMedia media) {
        IntentStarter.launch(activity, stream, media);
    }

    // Default-argument bridge: bit 4 of the mask means media was omitted.
    public static void play$default(FragmentActivity activity, Streem stream, PyMedia media, int mask, Object marker) {
        if ((mask & 4) != 0) {
            media = stream.getMedia();
        }
        play(activity, stream, media);
    }
}
