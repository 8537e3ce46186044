/* Stand-in for the Google Cast framework (not served here): the media client of a connected device. It records what was loaded and
   reports it as playing (or paused without autoplay) to its callbacks. */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {
    public abstract static class Callback {
        public void onStatusUpdated() {}
    }

    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private MediaInfo mediaInfo;
    private boolean playing;

    public RemoteMediaClient() {}

    public void registerCallback(Callback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
        this.mediaInfo = mediaInfo;
        playing = options.getAutoplay();
        for (Callback c : callbacks) c.onStatusUpdated();
    }

    public void stop() {
        mediaInfo = null;
        playing = false;
        for (Callback c : callbacks) c.onStatusUpdated();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean isPlaying() {
        return playing;
    }
}
