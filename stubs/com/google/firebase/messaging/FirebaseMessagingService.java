/* Stand-in for Firebase Cloud Messaging (not served here): the service messages reach; nothing delivers any by itself (a test may
   call onMessageReceived with its own RemoteMessage). */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}
}
