package com.belbelix.sdk.video;

import android.app.Activity;

import com.belbelix.sdk.base.AdSourceValidator;

/**
 * A cached video ad serves again in the same activity with the same close button setting.
 */
class VideoAdValidator implements AdSourceValidator<VideoAd> {

    private final Activity activity;

    private final boolean closeButtonEnabled;

    VideoAdValidator(Activity activity, boolean closeButtonEnabled) {
        this.activity = activity;
        this.closeButtonEnabled = closeButtonEnabled;
    }

    @Override
    public boolean isValid(VideoAd ad) {
        return ad.getContext() == activity && ad.isCloseButtonEnabled() == closeButtonEnabled;
    }
}
