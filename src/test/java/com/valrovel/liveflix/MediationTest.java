/*
 * Checks that, with the rule's mediation set to mopub, the ad factory builds the MoPub
 * interstitial for the launched activity.
 */
package com.valrovel.liveflix;

import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.ads.AdFactory;
import com.valrovel.liveflix.ads.impl.mopub.MPInterstitial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /**
     * The mediation is chosen on the rule, so it holds before the test body launches anything.
     */
    @Rule
    public final AppRule app = new AppRule().mediation("mopub");

    @Test
    public void configPicksMopub() throws Exception {
        MainActivity main = AppRule.launch();
        assertTrue(AdFactory.createInterstitial(main) instanceof MPInterstitial);
    }
}
