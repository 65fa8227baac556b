package com.pribevan;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: the backend stand-in on this machine and waiting for async results. */
public final class TestSupport {

    public static NewsServer server() throws Exception {
        return NewsServer.start(8089);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
    }
}
