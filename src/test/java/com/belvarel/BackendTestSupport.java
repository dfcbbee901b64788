package com.belvarel;

import android.os.Looper;

import com.belvarel.stubs.backend.BackendServer;
import com.belvarel.stubs.backend.Store;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in with a fresh store on the port the app's base URLs name, before the app starts, and
 * stops it after each test. {@link #waitFor} idles the main looper, where Retrofit delivers its answers.
 */
public abstract class BackendTestSupport {
    protected Store store;
    private BackendServer server;

    @Before public void startBackend() throws Exception {
        store = new Store();
        server = new BackendServer(store).start(BackendServer.PORT);
    }

    @After public void stopBackend() {
        server.stop();
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Runs what reaches the main looper, such as answers that show nothing, until nothing more comes for half a second. */
    protected static void idleUntilQuiet() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10_000;
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
