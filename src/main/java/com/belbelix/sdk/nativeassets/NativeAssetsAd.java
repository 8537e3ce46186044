package com.belbelix.sdk.nativeassets;

import android.view.View;

import com.belbelix.sdk.base.Ad;
import com.belbelix.sdk.nativeassets.listeners.NativeAssetsAdCallback;

import java.util.Collection;

/**
 * A native ad that the app renders itself: it registers its views for the impression and clicks.
 */
public interface NativeAssetsAd extends Ad {

    NativeAssetsAdCallback getCallback();

    void setCallback(NativeAssetsAdCallback callback);

    NativeAssetsConfig getConfig();

    void registerViewForImpression(View view);

    void registerViewsForClick(Collection<View> views);

    void registerAdChoiceViewForClick(View view);

    void unregisterViews();
}
