/*
 * Two-step ad network setup: initialize takes an Activity, and start takes a Context and returns a
 * boolean.
 */
package com.valrovel.liveflix.ads.interfaces;

import android.app.Activity;
import android.content.Context;

public interface AdsInitializer {

    void initialize(Activity activity);
    boolean start(Context context);


}
