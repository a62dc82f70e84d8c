/*
 * Polls a condition while draining the Robolectric main looper, so that a test can wait on work
 * that worker threads post back to that looper.
 */
package com.telviren.idg.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * The waits of the eKYC tests and start example: the screens do their work on worker threads
 * (camera frames, server calls) and hand the results to the main looper, which Robolectric runs
 * only when asked. The bound is a time, and a generous one, so that a slower machine passes as a
 * fast one does; a wait returns as soon as its condition holds.
 */
public final class ScreenWait {
    public static final long TIMEOUT_MILLIS = 30_000;

    private ScreenWait() {
    }

    /** Runs the main looper until done holds or TIMEOUT_MILLIS have passed; whether done holds. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time, not the looper's own clock, because the worker
        // threads run in real time.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        // The looper is drained once before the first check, so results that were already posted
        // count. Each 10 ms sleep gives the workers time to post more.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked again after the loop, so one that turns true on the last pass
        // still returns true.
        return done.getAsBoolean();
    }
}
