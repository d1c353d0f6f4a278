package com.tellalin.wastebattery;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for a test class and points the app's base URLs (InterfaceUrl) at it.
 */
public abstract class ServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("wastebattery.api", server.apiBase());
        System.setProperty("wastebattery.upload", server.uploadBase());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Idles the main looper between 20 ms sleeps until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
