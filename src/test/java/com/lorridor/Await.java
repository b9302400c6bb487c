/*
 * Stops with a test failure after 10 s of wall time. While the looper is idle it sleeps 5 ms so
 * background threads can post; otherwise it runs a single task and rechecks, so a looper that
 * never goes idle cannot stall the check.
 */
package com.lorridor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper's tasks one at a time (Ultra-PTR's header keeps posting) until a
 * condition holds.
 */
public class Await {
    public static void until(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            if (looper.isIdle()) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            } else {
                looper.runOneTask();
            }
        }
    }
}
