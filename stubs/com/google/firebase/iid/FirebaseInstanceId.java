// Stand-in for Firebase Cloud Messaging (com.google.firebase). Google's push servers are a host not
// here and the served builds are AndroidX-only: the instance id and token are made locally, and a
// push is delivered by calling the service's onMessageReceived (as a test does).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/** One instance id per process, with a random token kept in memory. */
public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final InstanceIdResult result = new InstanceIdResult(UUID.randomUUID().toString());

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(result);
    }
}
