/*
 * Holds static boolean flags; only initialized and running are volatile, so only their writes are
 * guaranteed visible to other threads.
 */
package com.garrevio.whitelabel.activities;

public final class ActivityFlags {
    public static volatile boolean initialized;
    public static volatile boolean running;
    public static boolean fcmTokenLoaded;
    public static boolean sessionRestored;
}
