/*
 * One shared instance converts between server times and display text. Incoming server text is
 * parsed as ISO 8601 by Joda-Time's DateTime, and device times going to the server are printed
 * with a fixed pattern. The display methods return null instead of throwing, while parse lets the
 * parse error through to the caller.
 */
package com.garrevio.whitelabel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.Date;

/**
 * Converts the server's ISO 8601 times: to text for the driver screens, and back from device
 * times (location fixes, order updates) to the server format.
 */
public final class TimeFormatter {

    private static final TimeFormatter INSTANCE = new TimeFormatter();

    /**
     * The pattern has no offset or milliseconds, so printed times are in the default time zone and
     * drop fractions of a second.
     */
    private final DateTimeFormatter serverFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static TimeFormatter getInstance() {
        return INSTANCE;
    }

    private TimeFormatter() {
    }

    /** Parses a server time; throws on null or malformed text. */
    public Date parse(String serverTime) {
        return new DateTime(serverTime).toDate();
    }

    /** The clock time of a server time, or null when it is missing or malformed. */
    public String format(String serverTime) {
        if (serverTime == null) return null;
        try {
            return clockFormat().print(new DateTime(serverTime));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A device time in milliseconds, in the server format. */
    public String format(long millis) {
        return serverFormat.print(millis);
    }

    public String format(DateTime time) {
        return serverFormat.print(time);
    }

    /** Date and clock time of a server time joined by separator, or null when malformed. */
    public String formatDateTime(String serverTime, String separator) {
        if (serverTime == null) return null;
        try {
            DateTime time = new DateTime(serverTime);
            return DateTimeFormat.forPattern("dd MMM").print(time) + separator + clockFormat().print(time);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static DateTimeFormatter clockFormat() {
        // Built on every call so a change to the device's 12/24-hour setting applies at once.
        // Before the application exists, the 12-hour pattern with AM/PM is used.
        return DateTimeFormat.forPattern(WhitelabelApp.is24HourFormat() ? "HH:mm" : "hh:mm a");
    }
}
