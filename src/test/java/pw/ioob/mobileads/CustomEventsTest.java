/*
 * Robolectric tests of ad custom events loaded by class name through AdEventsExample.load, which
 * records each callback as a string in the given list. The ad SDK classes here have no fill unless
 * a test sets a testFill switch, so several expected lists end in a no-fill failure. callbacks()
 * loads and then calls showInterstitial, while loadCallbacks() only loads, so it isolates failures
 * raised during loading. The last test checks how VAST progress trackers sort and which arguments
 * they reject.
 */
package pw.ioob.mobileads;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.valrovel.liveflix.utils2.MoPubUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.valrovel.liveflix.AdEventsExample.call;
import static com.valrovel.liveflix.AdEventsExample.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * The custom events that the MoPub SDK (and its pw.ioob copy) loads by class name, on the ad
 * stand-ins, which have no fill unless a test asks; the VAST progress trackers' order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomEventsTest {

    /**
     * A real Activity, built fresh for each test; several events fail when they get only the
     * application context.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Resets StartAppCommon's static initialized flag so each test runs the SDK setup again.
        ReflectionHelpers.setStaticField(StartAppCommon.class, "initialized", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<String> callbacks(String className, Context context, String... extras) throws Exception {
        List<String> callbacks = new ArrayList<>();
        // Callbacks from loading stay in the list, followed by those from showInterstitial.
        call(load(className, context, callbacks, extras), "showInterstitial");
        return callbacks;
    }

    private static List<String> loadCallbacks(String className, Context context, String... extras) throws Exception {
        List<String> callbacks = new ArrayList<>();
        load(className, context, callbacks, extras);
        return callbacks;
    }

    @Test
    public void startAppNeedsAnActivityFirstThenItsBannerAndInterstitialReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With the application context, the banner fails at load with a configuration error.
        assertEquals(Arrays.asList("onBannerFailed(ADAPTER_CONFIGURATION_ERROR)"),
                loadCallbacks("pw.ioob.mobileads.StartAppCustomEventBanner", app, "appID", "1"));

        // With an activity, the banner reports its loaded view and then no fill.
        assertEquals(Arrays.asList("onBannerLoaded(view)", "onBannerFailed(NETWORK_NO_FILL)"),
                callbacks("pw.ioob.mobileads.StartAppCustomEventBanner", activity, "appID", "1", "bannerMode", "bannermode.threed"));
        assertEquals(Arrays.asList("onInterstitialFailed(NETWORK_NO_FILL)"),
                callbacks("pw.ioob.mobileads.StartAppCustomEventInterstitial", app, "appID", "1"));
        // testFill gives the interstitial a fill, and the finally block resets it so later tests
        // see no fill again.
        StartAppAd.testFill = true;
        try {
            assertEquals(Arrays.asList("onInterstitialLoaded", "onInterstitialShown"),
                    callbacks("pw.ioob.mobileads.StartAppCustomEventInterstitial", activity, "adMode", "AdMode.OFFERWALL"));
        } finally {
            StartAppAd.testFill = false;
        }
    }

    @Test
    public void oguryRewardedAndNativeReportNoFillOrTheirMissingAdUnit() throws Exception {
        MoPubUtils.initialize(activity);
        // The extras' key is spelled per event: adUnitId for OguryVideo and MoPubEventNative,
        // adUnitID for GooglePlayServicesRewarded.
        assertEquals(Arrays.asList("onInterstitialFailed(NETWORK_NO_FILL)", "onInterstitialFailed(NETWORK_INVALID_STATE)"),
                callbacks("com.mopub.mobileads.OguryVideo", activity, "adUnitId", "u"));
        assertEquals(Arrays.asList("onInterstitialFailed(NO_FILL)"),
                callbacks("com.mopub.mobileads.GooglePlayServicesRewarded", activity, "adUnitID", "u"));
        assertEquals(Arrays.asList("onNativeAdFailed(NETWORK_NO_FILL)"),
                callbacks("pw.ioob.nativeads.MoPubEventNative", activity, "adUnitId", "u"));

        // Load-only cases: the application context, or no ad unit extras at all, each give a
        // configuration error.
        assertEquals(Arrays.asList("onInterstitialFailed(ADAPTER_CONFIGURATION_ERROR)"),
                loadCallbacks("com.mopub.mobileads.OguryVideo", RuntimeEnvironment.getApplication(), "adUnitId", "u"));
        assertEquals(Arrays.asList("onInterstitialFailed(ADAPTER_CONFIGURATION_ERROR)"),
                loadCallbacks("com.mopub.mobileads.GooglePlayServicesRewarded", activity));
        assertEquals(Arrays.asList("onNativeAdFailed(NATIVE_ADAPTER_CONFIGURATION_ERROR)"),
                loadCallbacks("pw.ioob.nativeads.MoPubEventNative", activity));
    }

    @Test
    public void progressTrackersSortByOffsetAndRejectNegativeOnes() {
        List<VastAbsoluteProgressTracker> absolute = new ArrayList<>(Arrays.asList(
                new VastAbsoluteProgressTracker("b", 5000), new VastAbsoluteProgressTracker("a", 2000)));
        // Absolute trackers sort by millisecond offset, and their toString reads as '2000ms: a'.
        Collections.sort(absolute);
        assertEquals("[2000ms: a, 5000ms: b]", absolute.toString());
        List<VastFractionalProgressTracker> fractional = new ArrayList<>(Arrays.asList(
                new VastFractionalProgressTracker("end", 1.5f), new VastFractionalProgressTracker("mid", 0.5f)));
        // Fractional trackers sort by fraction; 1.5 is accepted above 1 and sorts after 0.5.
        Collections.sort(fractional);
        assertEquals("mid", fractional.get(0).getContent());

        // A negative millisecond offset and a NaN fraction are both rejected at construction.
        assertThrows(IllegalArgumentException.class, () -> new VastAbsoluteProgressTracker("x", -1));
        assertThrows(IllegalArgumentException.class, () -> new VastFractionalProgressTracker("x", Float.NaN));
    }
}
