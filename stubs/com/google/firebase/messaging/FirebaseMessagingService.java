// Stand-in for Firebase Cloud Messaging (com.google.firebase). Google's push servers are a host not
// here and the served builds are AndroidX-only: the instance id and token are made locally, and a
// push is delivered by calling the service's onMessageReceived (as a test does).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's push services; messages and new tokens arrive through the two callbacks. */
public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
