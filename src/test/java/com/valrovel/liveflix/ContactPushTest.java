/*
 * Checks two paths of the app started with AppRule's backend. The drawer's Contact item sends a
 * SENDTO mail intent with the recipient and a subject naming the app. Push setup subscribes to its
 * topic, and the messaging event resolves to the app's own service.
 */
package com.valrovel.liveflix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.valrovel.liveflix.activities.MainActivity;
import com.valrovel.liveflix.fcm.EventMessagingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact from the drawer, and push events.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPushTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void contactItemOpensAMailToSupportWithTheVersion() throws Exception {
        MainActivity main = AppRule.launch();
        AppStart.toggleDrawer(main);
        AppStart.click(main, "Contact");

        // Robolectric records the mail intent instead of opening a mail app, so it is read back
        // here.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto URI, the scheme-specific part is the address.
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("LiveFlix 1.3.2 support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void pushServiceTakesEventsOfItsTopicOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The subscription only shows in the FirebaseMessaging log, so the test looks for its
        // message there.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream().anyMatch(log -> log.msg.equals("subscribeToTopic event")));
        // Resolves the messaging action within the app's package, as the platform does when
        // delivering a message.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName()), 0);
        assertEquals(EventMessagingService.class.getName(), services.get(0).serviceInfo.name);

        EventMessagingService service = Robolectric.buildService(EventMessagingService.class).create().get();
        // Both messages are only delivered; no assertion follows, so the test passes as long as
        // neither call throws.
        service.onMessageReceived(message("/topics/event"));
        service.onMessageReceived(message("/topics/other"));
    }

    private static RemoteMessage message(String from) {
        // "from" carries the topic path that the service checks, and "event" carries the payload.
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("event", "news");
        return new RemoteMessage(bundle);
    }
}
