/*
 * Adapter for native ads that the app renders itself. It exposes the loaded assets, binds the
 * app's views for impressions and clicks, and records clicks and impressions.
 */
package com.belbelix.sdk.nativeassets;

import android.view.View;

import com.belbelix.sdk.mediation.MediationAdapter;
import com.belbelix.sdk.nativeassets.model.NativeAssets;

import java.util.Collection;

interface NativeAssetsMediationAdapter extends MediationAdapter {

    NativeAssets getNativeAssets();

    void performClick();

    void registerClick();

    void registerImpression();

    void registerViewForImpression(View view);

    void registerViewsForClick(Collection<View> views);

    void registerAdChoiceViewForClick(View view);

    void unregisterViews();
}
