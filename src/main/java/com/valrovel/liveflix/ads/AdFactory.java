/*
 * Builds banner, interstitial, native and SDK-initializer objects for whichever ad network the
 * static mediation field selects. initialize must run first to read that choice from remote
 * config; anything created earlier gets the IOOBPUB default. Every factory method switches on the
 * same field, so one value decides every ad type at once.
 */
package com.valrovel.liveflix.ads;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.liveflix.ads.impl.ioobpub.IoobBanner;
import com.valrovel.liveflix.ads.impl.ioobpub.IoobInterstitial;
import com.valrovel.liveflix.ads.impl.ioobpub.IoobNativeAd;
import com.valrovel.liveflix.ads.impl.ioobpub.IoobSdkInitializer;
import com.valrovel.liveflix.ads.impl.mopub.MPBanner;
import com.valrovel.liveflix.ads.impl.mopub.MPInitializer;
import com.valrovel.liveflix.ads.impl.mopub.MPInterstitial;
import com.valrovel.liveflix.ads.impl.mopub.MPNative;
import com.valrovel.liveflix.ads.interfaces.AdsInitializer;
import com.valrovel.liveflix.ads.interfaces.Banner;
import com.valrovel.liveflix.ads.interfaces.Interstitial;
import com.valrovel.liveflix.ads.interfaces.NativeAdapter;
import com.valrovel.liveflix.ads.types.AdPlacement;
import com.valrovel.liveflix.ads.types.MediationType;

public class AdFactory {

    /**
     * Starts as IOOBPUB and changes only inside initialize, which reads MediationType.current().
     */
    private static MediationType mediation = MediationType.IOOBPUB;

    /**
     * Takes the initializer's start result, so a false return leaves it unset and the next
     * initialize call tries again.
     */
    private static boolean initialized;

    public static Banner createBanner(Context context) {
        switch (mediation) {
            case MOPUB:
                return new MPBanner(context);
            // IOOBPUB shares its branch with default, so any value not matched above gets the Ioob
            // implementation.
            case IOOBPUB:
            default:
                return new IoobBanner(context);
        }
    }

    public static Interstitial createInterstitial(Activity activity) {
        switch (mediation) {
            case MOPUB:
                return new MPInterstitial(activity);
            case IOOBPUB:
            default:
                return new IoobInterstitial(activity);
        }
    }

    public static NativeAdapter createNativeAd(Activity activity, RecyclerView.Adapter adapter, AdPlacement placement) {
        switch (mediation) {
            case MOPUB:
                return new MPNative(activity, adapter, placement);
            case IOOBPUB:
            default:
                return new IoobNativeAd(activity, adapter, placement);
        }
    }

    private static AdsInitializer createSdkInitializer() {
        switch (mediation) {
            case MOPUB:
                return new MPInitializer();
            case IOOBPUB:
            default:
                return new IoobSdkInitializer();
        }
    }

    /**
     * Runs the activity-bound step of the current network's initializer; before initialize has
     * run, this is the IOOBPUB one.
     */
    public static void prepareSdk(Activity activity) {
        createSdkInitializer().initialize(activity);
    }

    public static void initialize(Context context) {
        if (!initialized) {
            // mediation is read before createSdkInitializer so the network started here matches
            // the one later factory calls build.
            mediation = MediationType.current();
            initialized = createSdkInitializer().start(context);
        }
    }
}
