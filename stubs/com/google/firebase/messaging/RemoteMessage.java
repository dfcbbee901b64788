// Stand-in for Firebase Cloud Messaging (com.google.firebase). Google's push servers are a host not
// here and the served builds are AndroidX-only: the instance id and token are made locally, and a
// push is delivered by calling the service's onMessageReceived (as a test does).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A push message: its data payload. */
public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
