/*
 * Keeps video ads by ad unit id in a VideoAdCache through AdSource; put and remove are
 * synchronized on this source, so concurrent calls of them run one at a time.
 */
package com.belbelix.sdk.video;

import com.belbelix.sdk.base.AdSource;

/**
 * The video ads by ad unit id.
 */
class VideoAdSource extends AdSource<VideoAd, VideoAdAdSourceWrapper> {

    VideoAdSource(VideoAdCache cache) {
        super(cache);
    }

    @Override
    public synchronized VideoAdAdSourceWrapper put(VideoAdAdSourceWrapper wrapper) {
        return super.put(wrapper);
    }

    @Override
    public synchronized VideoAdAdSourceWrapper remove(String adUnitId) {
        return super.remove(adUnitId);
    }

    /**
     * Removal does nothing more to the removed ad.
     */
    @Override
    protected void onRemove(VideoAd ad) {
    }
}
