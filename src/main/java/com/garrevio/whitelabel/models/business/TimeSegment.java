/*
 * Stores an opening segment as Joda start and end DateTimes parsed from their string forms. It
 * marks the segment overnight when start and end fall on different weekdays. contains is inclusive
 * at both ends, while endContains only checks that the time is strictly before the end.
 * DailyTimeTable uses these checks to find and test segments.
 */
package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.logic.usecases.store.JStoreTimeSegment;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Represents a time segment for the current స్టోర్!
 */
public final class TimeSegment {

    public final boolean overnight;

    public final org.joda.time.DateTime start, end;

    public TimeSegment( final String start, final String end ) {
        this.start = new org.joda.time.DateTime( start );
        this.end = new org.joda.time.DateTime( end );

        // For example, Friday 22:00 to Saturday 02:00 is overnight; the times themselves are not
        // compared.
        overnight = this.start.getDayOfWeek() != this.end.getDayOfWeek();
    }

    public TimeSegment( final JStoreTimeSegment time ) {
        this.start = new org.joda.time.DateTime( time.startTime );
        this.end = new org.joda.time.DateTime( time.endTime );

        overnight = this.start.getDayOfWeek() != this.end.getDayOfWeek();
    }

    /**
     * Ignores start, so any time before the end matches, even one before the segment opens; a time
     * equal to end is excluded.
     */
    public boolean endContains( final org.joda.time.DateTime time ) {
        return this.end.isAfter( time );
    }

    /**
     * Both bounds are inclusive, so a time exactly at start or exactly at end counts as inside.
     */
    public boolean contains( final org.joda.time.DateTime time ) {
        return ( this.start.isBefore( time ) || this.start.isEqual( time ) ) &&
               ( this.end.isAfter( time ) || this.end.isEqual( time ) );
    }

    @Override
    public String toString() {
        return start.toString() + " - " + end.toString();
    }
}

//----------------------------------------------------------------------------------------------------------------------
