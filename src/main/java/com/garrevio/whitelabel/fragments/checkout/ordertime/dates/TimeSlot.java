package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import java.util.TimeZone;

/**
 * Selectable pickup or delivery window; end is null when only a start time is shown.
 */
public class TimeSlot {
    private org.joda.time.b_2 start;
    private org.joda.time.b_2 end;
    private boolean asap;
    private boolean available;

    /**
     * Slots built without an availability flag count as available.
     */
    public TimeSlot(org.joda.time.b_2 start, org.joda.time.b_2 end,boolean asap) { this(start,end, asap,true);};

    public TimeSlot(org.joda.time.b_2 start, org.joda.time.b_2 end, boolean asap, boolean available) {
        this.start = start;
        this.end = end;
        this.asap = asap;
        this.available = available;
    }

    public void setAsap(boolean asap) {
        this.asap = asap;
    }


    /**
     * The ASAP suffix appears only on an available slot, and an unavailable slot always gets
     * "(Unavailable)" instead.
     */
    public String formatLabel() {
        // formatted in the device's default time zone
        org.joda.time.e.b_2 formatter = org.joda.time.e.a_2.a("HH:mm").a(org.joda.time.f_2.a(TimeZone.getDefault()));
        return formatter.a(start) + (end ==null?"":" - " + formatter.a(end)) + (asap && available?" (ASAP)":"") + (!available?" (Unavailable)":"");
    }

    public String formatLabel(String timeZone) {
        // formatted in the given time zone, without the ASAP/availability suffixes
        org.joda.time.e.b_2 formatter = org.joda.time.e.a_2.a("HH:mm").a(org.joda.time.f_2.a(timeZone)) ;
        return formatter.a(start)  + (end ==null?"":" - " + formatter.a(end));
    }

    public boolean getAsap() {
        return asap;
    }
    public boolean getAvailable(){return available;}

    /**
     * Dialog lists render items through toString, so this label is what the user sees.
     */
    @Override
    public String toString() {
        return formatLabel();
    }
}
