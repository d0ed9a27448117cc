/*
 * Pairs a calendar date with the DailyTimeTable it belongs to. formatDefault and toString print
 * the date in Joda-Time's long date style for the default locale, which is the text
 * OrderTimePresenter puts in the date label.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime;

import com.garrevio.whitelabel.models.business.DailyTimeTable;

import org.joda.time.LocalDate;

public class ScheduledTime {
	private LocalDate dateTime;
	private DailyTimeTable timeSlot;
	private static final org.joda.time.format.DateTimeFormatter DATE_FORMATTER = org.joda.time.format.DateTimeFormat.longDate();

	public ScheduledTime(LocalDate dateTime, DailyTimeTable timeSlot) {
		super();
		this.dateTime = dateTime;
		this.timeSlot = timeSlot;
	}

	public DailyTimeTable getTimeSlot() {
		return timeSlot;
	}

	public String formatDefault() {
		// A null date passed to the constructor makes this, and toString, throw
		// NullPointerException.
		return dateTime.toString(DATE_FORMATTER);
	}

	public String formatWithPattern(String pattern) {
		return org.joda.time.format.DateTimeFormat.forPattern("YYYY-MM-dd").withZone(org.joda.time.DateTimeZone.forID(pattern)).print(dateTime);
	}

    @Override
    public String toString() {
        return formatDefault();
    }
}
