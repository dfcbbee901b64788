package com.belvarel;

import android.os.Environment;

import com.belvarel.stubs.AndroidKeyStoreProvider;
import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * The host's part under Robolectric, run before the app's own {@link Application} is created (registered in
 * META-INF/services): a device brings the AndroidKeyStore provider and Fresco's native libraries, so this registers
 * the keystore stand-in, puts SoLoader in test mode and names the VM as Android's. It is not an Application subclass, because
 * Application.onCreate injects itself and Dagger finds injections by the runtime class.
 */
public class RobolectricHost implements TestEnvironmentLifecyclePlugin {
    @Override public void onSetupApplicationState() {
        // The device's VM: Retrofit (and OkHttp) choose their Android platform by this name, which delivers
        // callbacks on the main looper as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
        AndroidKeyStoreProvider.install();
        SoLoader.setInTestMode();
        // Each test starts as a new process would: the app's database singletons start unset.
        clearStatics("com.belvarel.db.encrypted_db.UserDataDbHelper", "instance", "userDB");
        clearStatics("com.belvarel.common.utils.Constants", "persistence", "dbsqLite");
        clearStatics("com.belvarel.medical.database.DBSQLite", "myDatabase");
        // ButterKnife's click debouncer is switched back on by a message on the main looper; a test ending before
        // that message runs would leave every later ButterKnife click ignored.
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        // A device's public folders (DCIM, ...) lie inside its external storage, as FileProvider's external-path
        // expects; Robolectric puts them apart. FileProvider keeps its roots across tests, so they are made anew.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        setStatic("android.support.v4.content.FileProvider", "sCache", new HashMap<>());
    }

    private static void setStatic(String className, String name, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clearStatics(String className, String... fields) {
        try {
            Class<?> type = Class.forName(className);
            for (String name : fields) {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
