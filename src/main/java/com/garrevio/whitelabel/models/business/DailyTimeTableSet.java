/*
 * Holds one DailyTimeTable per raw timetable, in input order, and all of them share the same
 * order-time offset. Lookups scan the tables in that order and hand each check to
 * DailyTimeTable.findSegment.
 */
package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.logic.usecases.store.JStoreTimeTableNormal;
import com.garrevio.whitelabel.util.UiUtils;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Models a set of {@link DailyTimeTable}s.
 */
public final class DailyTimeTableSet {

    public final DailyTimeTable[] tables;

    /**
     * The input array must not be null; an empty one gives an empty set, and then every lookup
     * returns null.
     */
    public DailyTimeTableSet( final JStoreTimeTableNormal[] timeTableNormals, final int orderTimeOffset ) {
        this.tables = new DailyTimeTable[ timeTableNormals.length ];
        for ( int i = 0; i < timeTableNormals.length; i++ ) {
            tables[ i ] = new DailyTimeTable( timeTableNormals[ i ], orderTimeOffset );
        }
    }

    /**
     * Returns the first table, in array order, that has a segment of the given order type ending
     * after the time; only the segment end is compared, not its start.
     */
    public DailyTimeTable tableForDate( final boolean isDelivery, final org.joda.time.DateTime time ) {
        for ( final DailyTimeTable table : tables ) {
            if ( table.findSegment( isDelivery, time ) != null ) {
                return table;
            }
        }
        return null;
    }

    /**
     * Hands the search to tableForDate, using the current time plus dayNumber minutes.
     */
    public DailyTimeTable tableForDay( final boolean isDelivery, final int dayNumber ) {
        return tableForDate( isDelivery, UiUtils.now().plusMinutes( dayNumber ) );
    }
}

//----------------------------------------------------------------------------------------------------------------------
