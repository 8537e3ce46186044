package com.belbelix.sdk.vast.domain;

import android.content.Context;

import com.belbelix.sdk.AdMediaServer;
import com.belbelix.sdk.vast.player.tracking.EventTracker;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.belbelix.sdk.AdMediaServer.BASE;
import static com.belbelix.sdk.AdMediaServer.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VastTest {

    @Rule
    public final AppRule app = new AppRule();

    private static VastModel prepare(String name) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return VastModel.Processor.prepare(Vast.process(SdkExample.get("/admedia/vast/" + name)),
                new MediaPicker(context, new MediaFileMatcherFactory()), new IconPicker(), new CompanionAdPicker(context));
    }

    private static long trackers(VastModel model, int type, String path) {
        return model.trackings.stream().filter(t -> t.type == type && t.url.startsWith(BASE + path)).count();
    }

    @Test
    public void wrapperChainResolvesIntoTheInlineAdWithTheWrappersTrackers() throws Exception {
        VastModel model = prepare("wrapper");

        assertEquals(BASE + "/admedia/video.mp4", model.mediaModel.mediaUrl);
        assertEquals(8000, model.mediaModel.expectedDurationMillis);
        assertEquals(BASE + "/admedia/page/landing", model.mediaModel.videoClickThroughUrl);
        assertTrue(model.mediaModel.isSkippable(8000, 2100));
        assertEquals(1, trackers(model, 2, "/admedia/pixel/impression"));
        assertEquals(1, trackers(model, 2, "/admedia/pixel/wrapper-impression"));
        assertEquals(1, trackers(model, 8, "/admedia/pixel/wrapper-start"));
        assertEquals(1, trackers(model, 3, "/admedia/pixel/wrapper-click"));
        assertNotNull(model.iconModel);
        assertEquals(BASE + "/admedia/page/landing", model.companionModel.clickThroughUrl);
    }

    @Test
    public void newerVersionFiresErrorPixel102AndStillPlays() throws Exception {
        assertEquals(BASE + "/admedia/video.mp4", prepare("newer").mediaModel.mediaUrl);
        assertEquals(1, count("/admedia/pixel/vast-error?code=102"));
    }

    @Test
    public void documentWithoutUsableAdFiresErrorPixel101() throws Exception {
        try {
            prepare("incomplete");
            fail();
        } catch (VastInvalidSchemeException expected) {
            assertEquals(1, count("/admedia/pixel/vast-error?code=101"));
        }
        try {
            Vast.process("<VAST version=\"3.0\"><Ad><InLine></Ad></VAST>");
            fail();
        } catch (VastXmlParserException expected) {
        }
    }

    @Test
    public void eachTrackerFiresOnceAndOffsetTrackersAtTheirPosition() throws Exception {
        EventTracker tracker = EventTracker.buildDefault(prepare("inline"));
        tracker.start(0, 8000);
        tracker.start(500, 8000);
        tracker.progress(1000, 8000);
        tracker.progress(3100, 8000);
        tracker.error(405);

        assertEquals(1, count("/admedia/pixel/start?t=00:00:00.000"));
        assertEquals(1, count("/admedia/pixel/progress-3s"));
        assertEquals(1, count("/admedia/pixel/error?code=405"));
        List<String> pixels = AdMediaServer.pixels();
        assertEquals(1, pixels.stream().filter(p -> p.startsWith("/admedia/pixel/start")).count());
    }
}
