/*
 * Robolectric tests of starting the app: the launcher entry, the main screen after launch with its
 * fetched config and billing state, the navigation drawer and back handling, interstitial pacing
 * and premium suppression, and the default ad mediation. Each test gets a launched MainActivity
 * from AppRule.launch and drives it through its public methods. Where fragment transactions finish
 * asynchronously, the test waits with AppRule.waitFor. The static switches
 * MoPubInterstitial.testFill and the shownCount counter are shared state that these tests set and
 * read.
 */
package com.valrovel.liveflix;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.parse.ParseConfig;
import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.activities.SplashActivity;
import com.valrovel.liveflix.ads.AdFactory;
import com.valrovel.liveflix.ads.InterstitialManager;
import com.valrovel.liveflix.ads.impl.ioobpub.IoobInterstitial;
import com.valrovel.liveflix.fragments.PreferencesFragment;
import com.valrovel.liveflix.fragments.RootFragment;
import com.valrovel.liveflix.contact.ContactHelper;
import com.valrovel.liveflix.iab.BillingState;
import com.valrovel.liveflix.utils.FragmentExtensionsKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pw.ioob.mobileads.MoPubInterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The app's start and main screen: launcher, splash and its config, the drawer, interstitials and
 * the mediation the config picks.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * AppRule runs around each test; the tests use it to launch the main screen, wait on
     * conditions and set private static fields.
     */
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void launcherOpensTheMainScreenWithTheBackendsConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent resolved from the manifest must name the splash screen, not
        // MainActivity, so a cold start goes through the splash first.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity main = AppRule.launch();

        // The config read here is the one fetched during launch, and it must name ioobpub as the
        // mediation.
        assertEquals("ioobpub", ParseConfig.getCurrentConfig().getString("mediation"));
        assertFalse(BillingState.isPremium());
        // With an empty back stack the top fragment is the root screen.
        assertTrue(FragmentExtensionsKt.getFragment(main.getSupportFragmentManager()) instanceof RootFragment);
    }

    @Test
    public void drawerShowsItsScreensAndBackClosesItFirst() throws Exception {
        MainActivity main = AppRule.launch();
        FragmentManager fragments = main.getSupportFragmentManager();

        AppStart.toggleDrawer(main);
        assertTrue(main.isDrawerOpen());
        AppStart.click(main, "Settings");
        // Choosing an entry commits a fragment transaction asynchronously, so the test waits for
        // exactly one back stack entry before checking the top fragment.
        AppRule.waitFor(() -> fragments.getBackStackEntryCount() == 1);
        assertTrue(FragmentExtensionsKt.getFragment(fragments) instanceof PreferencesFragment);

        AppStart.toggleDrawer(main);
        // Back with the drawer open only closes the drawer, and the settings screen stays on the
        // back stack.
        main.onBackPressed();
        assertFalse(main.isDrawerOpen());
        assertEquals(1, fragments.getBackStackEntryCount());

        main.onBackPressed();
        AppRule.waitFor(() -> fragments.getBackStackEntryCount() == 0);
        // Popping back to the root does not finish the activity; only the next back press on the
        // empty stack does.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialShowsOnBackStackChangesAtMostOnceAMinute() throws Exception {
        // testFill makes the interstitial load succeed, so launching already shows one ad and the
        // count is 1.
        MoPubInterstitial.testFill = true;
        MainActivity main = AppRule.launch();
        assertEquals(1, MoPubInterstitial.shownCount);

        // This back stack change comes right after the first ad, inside the minute, so nothing new
        // is shown.
        main.onBackStackChanged();
        assertEquals(1, MoPubInterstitial.shownCount);

        // a minute later: the manager counts wall-clock time, which Robolectric's clock doesn't move
        AppRule.set(InterstitialManager.class, "lastShownAt", System.currentTimeMillis() - 61000);
        // With lastShownAt 61000 ms in the past the gap exceeds a minute, so this change shows the
        // second ad.
        main.onBackStackChanged();
        assertEquals(2, MoPubInterstitial.shownCount);
    }

    @Test
    public void premiumUserSeesNoInterstitial() throws Exception {
        MoPubInterstitial.testFill = true;
        // Recording the purchase before launch makes BillingState report premium, which the
        // assertions below check.
        BillingState.setPurchased(true, true);

        MainActivity main = AppRule.launch();
        AppRule.set(InterstitialManager.class, "lastShownAt", System.currentTimeMillis() - 61000);
        // Even with the pacing window expired a premium user gets no interstitial, and none was
        // shown at launch either, so the count stays 0.
        main.onBackStackChanged();

        assertEquals(0, MoPubInterstitial.shownCount);
        assertTrue(BillingState.isPremium());
        // For a premium user the support email subject carries the app name, the version and a
        // premium marker.
        assertEquals("LiveFlix 1.3.2 Premium support",
                ContactHelper.getEmailIntent(main).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void ioobpubIsTheDefaultMediation() throws Exception {
        MainActivity main = AppRule.launch();
        // With the config naming ioobpub, the factory builds the ioobpub interstitial.
        assertTrue(AdFactory.createInterstitial(main) instanceof IoobInterstitial);
    }
}
