/*
 * Pairs a date string with the array of time segments for that date.
 */
package com.garrevio.whitelabel.logic.usecases.store;

public final class JTableTimes {
    public String date;
    public JStoreTimeSegment[] times;
}
