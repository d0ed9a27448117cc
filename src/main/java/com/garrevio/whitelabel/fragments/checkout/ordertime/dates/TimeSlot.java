/*
 * Holds one orderable time window with an ASAP flag and an availability flag, and turns it into
 * the HH:mm text shown in slot lists. The no-argument label also marks ASAP or unavailable slots,
 * and toString returns it so a dialog given the slots displays that text directly.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import java.util.TimeZone;

public class TimeSlot {
    private org.joda.time.DateTime start;
    private org.joda.time.DateTime end;
    private boolean asap;
    private boolean available;

    /**
     * Slots built this way count as available.
     */
    public TimeSlot(org.joda.time.DateTime start, org.joda.time.DateTime end,boolean asap) { this(start,end, asap,true);};

    public TimeSlot(org.joda.time.DateTime start, org.joda.time.DateTime end, boolean asap, boolean available) {
        this.start = start;
        this.end = end;
        this.asap = asap;
        this.available = available;
    }

    public void setAsap(boolean asap) {
        this.asap = asap;
    }


    public String formatLabel() {
        // formatted in the device's default time zone
        org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("HH:mm").withZone(org.joda.time.DateTimeZone.forTimeZone(TimeZone.getDefault()));
        // Example: 12:00 to 12:30, asap and available, gives "12:00 - 12:30 (ASAP)"; the same slot
        // unavailable gives "12:00 - 12:30 (Unavailable)"; a null end leaves just "12:00".
        return formatter.print(start) + (end ==null?"":" - " + formatter.print(end)) + (asap && available?" (ASAP)":"") + (!available?" (Unavailable)":"");
    }

    public String formatLabel(String timeZone) {
        // formatted in the given time zone, without the ASAP/availability suffixes
        org.joda.time.format.DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("HH:mm").withZone(org.joda.time.DateTimeZone.forID(timeZone)) ;
        return formatter.print(start)  + (end ==null?"":" - " + formatter.print(end));
    }

    public boolean getAsap() {
        return asap;
    }
    public boolean getAvailable(){return available;}

    @Override
    public String toString() {
        return formatLabel();
    }
}
