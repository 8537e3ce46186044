package com.belbelix.sdk.network;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.belbelix.sdk.base.AdUnitStorage;
import com.belbelix.sdk.base.Handshake;
import com.belbelix.sdk.base.ShowAdCommand;
import com.belbelix.sdk.consts.AdType;
import com.belbelix.sdk.mediation.BannerSize;
import com.belbelix.sdk.network.http.HttpClient;
import com.belbelix.sdk.network.parser.ResponseParsingException;
import com.belbelix.sdk.network.parsers.BaseResponse;
import com.belbelix.sdk.network.parsers.MediationResponse;
import com.valrovel.liveflix.AppRule;
import com.valrovel.liveflix.SdkExample;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's calls to its server: the handshake they rest on, the server's refusals and broken
 * answers, and the retried tracker reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiCallTest {

    @Rule
    public final AppRule server = new AppRule();

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = SdkExample.start();
    }

    private MediationResponse mediation(String unit) throws Exception {
        return new MediationCall(unit, Collections.<String>emptySet(), AdType.NATIVE, BannerSize.BANNER_SIZE_INTERSTITIAL,
                AdUnitStorage.getInstance(unit, AdType.NATIVE), new HttpClient()).execute(activity);
    }

    @Test
    public void theHandshakeKeyIsFetchedOnceAndAgainWhenItsTtlEnds() throws Exception {
        AdUnitStorage storage = AdUnitStorage.getInstance("native", AdType.NATIVE);
        assertEquals(BaseResponse.Status.OK, mediation("native").getStatus());
        assertEquals("key-1", storage.getHandshake().getKey());
        mediation("native");
        assertEquals("key-1", storage.getHandshake().getKey());

        storage.setHandshake(new Handshake.Builder(new JSONObject("{\"key\":\"key-1\",\"ttl\":0}")).build());
        assertEquals(2, mediation("native").getMediationCommands().size());
        assertEquals("key-2", storage.getHandshake().getKey());
    }

    @Test
    public void theIzanagiAnswerBecomesAOneStepWaterfallWithTheUnitsHandshake() throws Exception {
        IzanagiConnector.setIzanagiURL("http://127.0.0.1:" + AppRule.PORT + "/belbelix/izanagi/v4/requests");
        MediationResponse response = new IzanagiCall("native", Collections.<String>emptySet(), AdType.NATIVE,
                BannerSize.BANNER_SIZE_INTERSTITIAL, AdUnitStorage.getInstance("native", AdType.NATIVE), new HttpClient())
                .execute(activity);
        ShowAdCommand show = (ShowAdCommand) response.getMediationCommands().get(0);
        assertEquals("Izanagi stand-in ad", show.getNativeData().getTitle());
        assertEquals(Collections.singletonList("http://127.0.0.1:8765/admedia/pixel/izanagi-click"), show.getCallbacks().clickUrls);
        assertEquals("key-1", response.getHandshake().getKey());
    }

    @Test
    public void aRefusalDropsTheKeyAndKeepsTheUnitQuietForTheHandshakesMinutes() throws Exception {
        mediation("native");
        AdUnitStorage storage = AdUnitStorage.getInstance("native", AdType.NATIVE);
        storage.setHandshake(new Handshake.Builder(new JSONObject("{\"key\":\"forged\",\"ttl\":60}")).build());
        try {
            mediation("native");
            fail();
        } catch (ServerException e) {
            fail("a 4xx is no server error");
        } catch (java.io.IOException expected) {
            assertEquals("Server response status is: 401", expected.getMessage());
        }
        assertFalse(storage.hasValidHandshake());
        try {
            mediation("native");
            fail();
        } catch (ServerException expected) {
            assertEquals("DoNotDisturb for <native>", expected.getMessage());
        }
    }

    @Test
    public void brokenAnswersAreParsingErrors() throws Exception {
        for (String body : new String[]{"not json", "{\"status\":\"OK\",\"mediation\":[{\"command\":\"PLAY\",\"params\":{}}]}",
                "{\"status\":\"OK\",\"mediation\":[{\"command\":\"SHOW_AD\"}]}", "{\"status\":\"OK\",\"handshake\":{\"key\":\"k\"}}"}) {
            try {
                new MediationResponse.Builder(body).build();
                fail(body);
            } catch (ResponseParsingException expected) {
            }
        }
        assertEquals(BaseResponse.Status.EMPTY, mediation("empty").getStatus());
    }

    @Test
    public void aFailedReportIsSentAgainAfterGrowingDelaysUntilTheyPassFiveMinutes() throws Exception {
        MockWebServer tracker = new MockWebServer();
        for (int i = 0; i < 10; i++) {
            tracker.enqueue(new MockResponse().setResponseCode(503));
        }
        tracker.start();
        RequestHandler handler = new RequestHandler(activity, Looper.getMainLooper(), new HttpClient());
        List<Integer> completed = new ArrayList<>();
        handler.setOnCompleteListener(completed::add);
        new CallbackMessageAgent(handler).sendMessage(7, new CallbackReportRequest().withUrl(tracker.url("/pixel").toString()));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tracker.getRequestCount());
        long[] delays = {5, 10, 20, 40, 80, 160};
        for (int i = 0; i < delays.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(delays[i] - 1, TimeUnit.SECONDS);
            assertEquals(i + 1, tracker.getRequestCount());
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals(i + 2, tracker.getRequestCount());
        }
        assertEquals(Collections.singletonList(7), completed);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.HOURS);
        assertEquals(7, tracker.getRequestCount());
        tracker.shutdown();
    }
}
