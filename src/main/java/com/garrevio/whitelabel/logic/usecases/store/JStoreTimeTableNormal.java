/*
 * date is kept as the raw string from the reply. holidayMessage stays null on days without one.
 */
package com.garrevio.whitelabel.logic.usecases.store;

/**
 * A store's delivery and collection segments for one date, with the holiday message of that day if
 * any; a missing times key leaves its array null.
 */
public final class JStoreTimeTableNormal {
    public String date;
    public String holidayMessage;
    public JStoreTimeSegment[] deliveryTimes;
    public JStoreTimeSegment[] collectionTimes;
}
