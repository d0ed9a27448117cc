package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.logic.usecases.store.JStoreTimeSegment;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Represents a time segment for the current స్టోర్!
 */
public final class TimeSegment {

    public final boolean overnight;

    /**
     * Both bounds are built from the same kind of time string and are compared directly by
     * contains and endContains.
     */
    public final org.joda.time.b_2 start, end;

    public TimeSegment( final String start, final String end ) {
        this.start = new org.joda.time.b_2( start );
        this.end = new org.joda.time.b_2( end );

        // Computed once at construction and never updated, because both bounds are final.
        overnight = this.start.k() != this.end.k();
    }

    public TimeSegment( final JStoreTimeSegment time ) {
        this.start = new org.joda.time.b_2( time.startTime );
        this.end = new org.joda.time.b_2( time.endTime );

        overnight = this.start.k() != this.end.k();
    }

    public boolean endContains( final org.joda.time.b_2 time ) {
        return this.end.c( time );
    }

    /**
     * Both bound checks must pass for the time to count as inside this segment.
     */
    public boolean contains( final org.joda.time.b_2 time ) {
        return ( this.start.a( time ) || this.start.d( time ) ) &&
               ( this.end.c( time ) || this.end.d( time ) );
    }

    @Override
    public String toString() {
        return start.toString() + " - " + end.toString();
    }
}

//----------------------------------------------------------------------------------------------------------------------
