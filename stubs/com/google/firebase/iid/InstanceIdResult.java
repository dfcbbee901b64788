// Stand-in for Firebase Cloud Messaging (com.google.firebase). Google's push servers are a host not
// here and the served builds are AndroidX-only: the instance id and token are made locally, and a
// push is delivered by calling the service's onMessageReceived (as a test does).
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
