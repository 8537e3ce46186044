package com.valrovel.liveflix;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.iab.BillingState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Rule
    public final AppRule app = new AppRule().down();

    @Test
    public void startReachesTheMainScreenWithoutTheBackend() throws Exception {
        MainActivity main = AppRule.launch();

        assertTrue(main.getSupportFragmentManager().getFragments().size() > 0);
        assertFalse(BillingState.isPremium());
    }
}
