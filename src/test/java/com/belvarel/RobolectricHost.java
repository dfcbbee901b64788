package com.belvarel;

import com.belvarel.stubs.AndroidKeyStoreProvider;
import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part under Robolectric, run before the app's own {@link Application} is created (registered in
 * META-INF/services): a device brings the AndroidKeyStore provider and Fresco's native libraries, so this registers
 * the keystore stand-in and puts SoLoader in test mode. It is not an Application subclass, because
 * Application.onCreate injects itself and Dagger finds injections by the runtime class.
 */
public class RobolectricHost implements TestEnvironmentLifecyclePlugin {
    @Override public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
        SoLoader.setInTestMode();
    }
}
