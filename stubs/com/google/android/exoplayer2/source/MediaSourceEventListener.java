/* Stand-in for ExoPlayer 2.9 (not served here): the load event types the analytics listener names. */
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
    final class LoadEventInfo {
        private LoadEventInfo() {}
    }

    final class MediaLoadData {
        private MediaLoadData() {}
    }
}
