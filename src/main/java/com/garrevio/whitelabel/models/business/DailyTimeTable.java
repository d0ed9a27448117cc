package com.garrevio.whitelabel.models.business;

import com.garrevio.whitelabel.logic.usecases.store.JStoreTimeTableNormal;
import com.garrevio.whitelabel.util.UiUtils;

//----------------------------------------------------------------------------------------------------------------------

/**
 * Models a set of order timings for a given day for the current విక్రేత.
 */
public final class DailyTimeTable {

    public final org.joda.time.LocalDate date;
    public final int offset;
    /**
     * Null rather than empty when the payload has no segments; every reader must check for null
     * before iterating.
     */
    public final TimeSegment[] deliverySegments;
    public final TimeSegment[] collectionSegments;
    public String holidayMessage;

    /**
     * The delivery offset is applied to both delivery and collection segments in isOpenAt.
     */
    DailyTimeTable( final JStoreTimeTableNormal timeTableNormal, final int deliveryOffset ) {
        this.date = new org.joda.time.LocalDate( timeTableNormal.date );
        this.holidayMessage = timeTableNormal.holidayMessage;

        if ( timeTableNormal.deliveryTimes != null && timeTableNormal.deliveryTimes.length > 0 ) {
            this.deliverySegments = new TimeSegment[ timeTableNormal.deliveryTimes.length ];
            for ( int i = 0; i < this.deliverySegments.length; i++ ) {
                this.deliverySegments[ i ] = new TimeSegment( timeTableNormal.deliveryTimes[ i ] );
            }

        }
        else {
            this.deliverySegments = null;
        }

        if ( timeTableNormal.collectionTimes != null && timeTableNormal.collectionTimes.length > 0 ) {
            this.collectionSegments = new TimeSegment[ timeTableNormal.collectionTimes.length ];
            for ( int i = 0; i < this.collectionSegments.length; i++ ) {
                this.collectionSegments[ i ] = new TimeSegment( timeTableNormal.collectionTimes[ i ] );
            }

        }
        else {
            this.collectionSegments = null;
        }


        this.offset = deliveryOffset;
    }

    /**
     * Returns the trade segment (if any) for the order type, and time, specified.
     *
     * @param isDeliveryOrder whether this is a delivery order, if false this is treated as a collection order.
     * @param time            the time (of the specified day) to search for a trade segment for.
     * @return the matching segment, or {@code null} if none is found.
     */
    public TimeSegment findSegment( final boolean isDeliveryOrder,
                                    final org.joda.time.DateTime time ) {
        final TimeSegment[] segments = isDeliveryOrder ? this.deliverySegments : this.collectionSegments;

        if ( segments != null ) {
            for ( final TimeSegment segment : segments ) {
                if ( segment.endContains( time ) && segment.end.isAfter( time ) ) {
                    return segment;
                }
            }
        }
        return null;
    }

    /**
     * Thin alias for findSegment, kept under a second name for callers.
     */
    public TimeSegment segmentAt( final boolean delivery, final org.joda.time.DateTime toCheck ) {
        return findSegment( delivery, toCheck );
    }

    /**
     * Calculates the next valid order time for either a delivery or collection order, for the given order model.
     *
     * @param isDeliveryOrder  true if this order will be a delivery order, false for collection.
     * @param itemPrepTime     the current item preparation time.
     * @param deliveryTime     the delivery time, only added for delivery orders.
     * @param lastModifiedMins an additional amount added when searching for the current segment.
     * @param orderTimeModel   the configured store ordering model for the current vendor.
     * @return the next available order time of the day, or {@code null} if no order times are available on this day.
     */
    public org.joda.time.DateTime nextSlot( final boolean isDeliveryOrder,
                                       final int itemPrepTime,
                                       final int deliveryTime,
                                       final int lastModifiedMins,
                                       final OrderTimeModel orderTimeModel ) {
        final org.joda.time.DateTime now = UiUtils.now()
                .plusMinutes(
                        itemPrepTime +
                        ( isDeliveryOrder ? deliveryTime : 0 ) +
                        lastModifiedMins
                );

        final TimeSegment segment = findSegment( isDeliveryOrder, now );

        if ( segment != null ) {
            // lastModifiedMins is not added here, so the earliest slot counts only prep and
            // delivery time from the segment start.
            final org.joda.time.DateTime minPrep = segment.start.plusMinutes( itemPrepTime +
                                                                                ( isDeliveryOrder ?
                                                                                  deliveryTime :
                                                                                  0 ) );

            // Any order model outside this list falls through and returns null even when a segment
            // matches.
            switch ( orderTimeModel ){
                case TIMETABLE_HOURS_ONLY:
                case TIMETABLE_HOURS_ONLY_ASAP:
                case PREORDER_SAME_DAY:
                case PREORDER_NEXT_SEGMENT:
                case NEXT_WORKING_DAYS:
                case NEXT_WORKING_DAYS_WITHOUT_SELECT: {
                    // Returns the later of the shifted now and the segment start plus prep time.
                    if ( now.isAfter( minPrep ) ) {
                        return now;
                    }
                    else {
                        return minPrep;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the next available order time of the current segment for the given order type.
     * This does not factor in item preparation times.
     *
     * @param isDeliveryOrder true if this is a delivery order, false for collection.
     * @return the available order time for this day, or {@code null} if no next available order slot can be found.
     */
    public org.joda.time.DateTime nextAvailable( final boolean isDeliveryOrder ) {
        // Unlike nextSlot, no prep or delivery time is added to now.
        final org.joda.time.DateTime now = UiUtils.now();
        final TimeSegment segment = findSegment( isDeliveryOrder, now );

        if ( segment != null ) {
            if ( segment.start.isBefore( now ) ) {
                return now;
            }
            else {
                return segment.start;
            }
        }
        return null;

    }


    /**
     * Sets an optional message that is (to be) displayed to the customer for this day.
     *
     * @param holidayMessage to be displayed.
     */
    public void setHolidayMessage( final String holidayMessage ) {
        this.holidayMessage = holidayMessage;
    }

    /**
     * A time inside a segment still counts as closed within the last offset minutes before that
     * segment's end.
     */
    public boolean isOpenAt( final boolean isDeliveryOrder,
                             final org.joda.time.DateTime atTime ) {

        final TimeSegment[] segments = isDeliveryOrder ? this.deliverySegments : this.collectionSegments;

        if ( segments != null ) {
            for ( final TimeSegment segment : segments ) {
                if ( segment.contains( atTime ) ) {
                    final org.joda.time.DateTime endLessOffset = segment.end.minusMinutes( this.offset );
                    if ( endLessOffset.isAfter( atTime ) ) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Looser than isOpenAt: the offset is ignored and an end-bound match alone is enough.
     */
    public boolean overlaps( final boolean isDelivery, final org.joda.time.DateTime atTime ) {
        final TimeSegment[] segments = isDelivery ? this.deliverySegments : this.collectionSegments;
        if ( segments != null ) {
            for ( final TimeSegment segment : segments ) {
                if ( segment.contains( atTime ) || segment.endContains( atTime ) ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return this.date.toString() +
               ", deliverySegments=" + segmentsToString( this.deliverySegments ) +
               ", collectionSegments=" + segmentsToString( this.collectionSegments );
    }

    /**
     * Builds a comma-separated list; a null array prints "0" so toString never throws on missing
     * segments.
     */
    private String segmentsToString( final TimeSegment[] segments ) {
        if ( segments != null ) {
            final int len = segments.length;
            String out = "";
            for ( int i = 0; i < segments.length; i++ ) {
                final TimeSegment segment = segments[ i ];
                out += segment.toString();
                if ( i != len - 1 ) { // not last
                    out += ", ";
                }
            }
            return out;
        }
        return "0";
    }


}

//----------------------------------------------------------------------------------------------------------------------
