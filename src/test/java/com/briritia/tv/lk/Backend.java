package com.briritia.tv.lk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briritia.tv.lk.activities.ActivitySplash;
import com.briritia.tv.lk.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in once and points the app at it, and lets the main looper run the
 * app's network answers. Retrofit hands answers to the main thread only on Dalvik, as on a device.
 */
public final class Backend {
    public static BackendServer server;

    public static synchronized BackendServer start() {
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) server = BackendServer.start(0);
        System.setProperty("api.url", server.url());
        return server;
    }

    /** Opens the launcher activity and then MainActivity with the intent that it starts. */
    public static ActivityController<MainActivity> startMain() {
        start();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().visible();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
