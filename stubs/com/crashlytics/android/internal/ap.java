// Stand-in for Crashlytics' internal com.crashlytics.android.internal.ap, which no registry serves.
// The app only names its ANDROID_SERIAL constant (a kind of device identifier) in log text.
package com.crashlytics.android.internal;

public enum ap {
    ANDROID_SERIAL
}
