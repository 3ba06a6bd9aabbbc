package com.solroza.mbxh;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Shared by the tests: the server stand-in on the app's base url, and idling the main looper until a state. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server stand-in once and reloads its data file, so every test starts from the same data. */
    public static void startServer() {
        ShopServer.start(8089, "stubs/shop-data.json");
    }

    /** Runs the main looper (where OkHttp and Glide replies arrive) until the condition holds, for 20 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("state not reached in 20 s");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
