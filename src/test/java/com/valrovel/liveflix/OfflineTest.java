package com.valrovel.liveflix;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.iab.BillingState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/**
 * The app without its servers: the start still reaches the main screen, whose list shows its
 * empty state; Retry loads once the backend is back.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Rule
    public final AppRule app = new AppRule().down();

    @Test
    public void startReachesTheMainScreenAndRetryLoadsTheList() throws Exception {
        MainActivity main = AppRule.launch();
        assertFalse(BillingState.isPremium());
        HomeTest.waitForText(main, "No channels could be loaded");

        app.start();
        AppStart.click(main, "Retry");
        HomeTest.waitForText(main, "News 24");
    }
}
