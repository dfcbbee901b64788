package com.belvarel;

import com.belvarel.stubs.AndroidKeyStoreProvider;
import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric, which uses this class in place of {@link Application}: a device would bring the
 * AndroidKeyStore provider and Fresco's native libraries. Registers the keystore stand-in and puts SoLoader in test
 * mode, then runs the app's own onCreate.
 */
public class TestApplication extends Application {
    @Override public void onCreate() {
        AndroidKeyStoreProvider.install();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
