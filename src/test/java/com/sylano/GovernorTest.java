package com.sylano;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylano.geotracking.config.ConfigApi;
import com.sylano.governor.AccessToken;
import com.sylano.governor.GovernorDiskStore;
import com.sylano.governor.ServiceFactory;
import com.sylano.governor.interceptor.helpers.CallExecutor;
import com.valrovel.liveflix.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The governor against the stand-in backend: its token, the retries and the fallback base.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GovernorTest {

    static final String CONFIG = "_api/v1/Integrations/liveflix/sdk_geotracking";

    @Rule
    public final AppRule app = new AppRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences tokens = context.getSharedPreferences("com.sylano.governor.PREFERENCES", Context.MODE_PRIVATE);

    private String fetchConfig() {
        return ServiceFactory.Companion.create(context, ConfigApi.class, false)
                .fetchConfig("liveflix", "sdk_geotracking").blockingGet().getIntegrations().getStream();
    }

    @Test
    public void tokenIsFetchedAtTheFirstCallAndReusedUntilItExpires() {
        assertEquals("liveflix-locations", fetchConfig());
        String token = tokens.getString("access_token", "");
        assertFalse(token.isEmpty());

        fetchConfig();
        assertEquals(token, tokens.getString("access_token", ""));

        long saved = tokens.getLong("save_token_timestamp", 0);
        tokens.edit().putLong("save_token_timestamp", saved - tokens.getLong("token_expiration", 0)).commit();
        fetchConfig();
        assertNotEquals(token, tokens.getString("access_token", ""));
    }

    @Test
    public void aRejectedTokenIsFetchedAgainOnce() {
        GovernorDiskStore.INSTANCE.saveAccessToken(context, new AccessToken("revoked", "Bearer", 3600L, 0));

        assertEquals("liveflix-locations", fetchConfig());
        assertNotEquals("revoked", tokens.getString("access_token", ""));
    }

    @Test
    public void aFailingBaseIsRetriedThenTheFallbackBaseAnswers() throws Exception {
        try (MockWebServer governor = new MockWebServer()) {
            for (int i = 0; i < 3; i++) {
                governor.enqueue(new MockResponse().setResponseCode(503).setBody("Service Unavailable"));
            }
            governor.start();
            String base = governor.url("/governor/").toString();
            CallExecutor executor = new CallExecutor(base);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> executor.executeCallWithTokenIfPossibleOrFallbackOtherwise(context, chain, "Bearer t"))
                    .build();

            Response response = client.newCall(new Request.Builder().url(base + CONFIG).build()).execute();

            assertEquals(3, governor.getRequestCount());
            RecordedRequest first = governor.takeRequest();
            assertEquals("Bearer t", first.getHeader("Authorization"));
            assertEquals("app", first.getHeader("Platform"));
            assertEquals(200, response.code());
            assertEquals("http://127.0.0.1:" + AppRule.PORT + "/" + CONFIG, response.request().url().toString());
            assertTrue(response.body().string().contains("liveflix-locations"));

            // a success at the last try is the answer, and the fallback base is not asked
            governor.enqueue(new MockResponse().setResponseCode(503));
            governor.enqueue(new MockResponse().setResponseCode(503));
            governor.enqueue(new MockResponse().setBody("from the base"));
            response = client.newCall(new Request.Builder().url(base + CONFIG).build()).execute();
            assertEquals(6, governor.getRequestCount());
            assertEquals("from the base", response.body().string());
        }
    }
}
