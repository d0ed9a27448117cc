/*
 * Both ends stay raw strings and stay null when missing.
 */
package com.garrevio.whitelabel.logic.usecases.store;

/**
 * One opening segment of a day; both ends are time strings parsed by TimeSegment.
 */
public final class JStoreTimeSegment {
    public String startTime;
    public String endTime;
}
