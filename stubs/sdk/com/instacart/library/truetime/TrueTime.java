// Stand-in for TrueTime (com.github.instacart.truetime-android, not served): no NTP round-trip, the time comes from
// the system clock.
package com.instacart.library.truetime;

import java.util.Date;

public class TrueTime {
    public static Date now() {
        // Never throws; Google's TrueTime.now() throws IllegalStateException before init.
        return new Date(System.currentTimeMillis());
    }
}
