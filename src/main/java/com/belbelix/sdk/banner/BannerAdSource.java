/*
 * Gives banner cache access by ad unit id. Removing a banner adds no step beyond the base class,
 * because onRemove is empty.
 */
package com.belbelix.sdk.banner;

import com.belbelix.sdk.base.AdSource;

class BannerAdSource extends AdSource<BannerAd, BannerAdAdSourceWrapper> {

    BannerAdSource(BannerAdCache cache) {
        super(cache);
    }

    @Override
    protected synchronized BannerAdAdSourceWrapper put(BannerAdAdSourceWrapper ad) {
        return super.put(ad);
    }

    @Override
    protected void onRemove(BannerAd ad) {
    }
}
