package com.garrevio.whitelabel.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Timing utility for measuring performance
 */
public final class PerformanceTimer {
	
	/**
	 * This is a ring of 30 slots, so a timer id is overwritten once 30 later starts have been
	 * recorded.
	 */
	private static final long[] timestamps = new long[30];
	private static final AtomicInteger counter = new AtomicInteger(0);

	/**
	 * @return id of timer instance
	 */
	public static int recordStart() {
		synchronized (timestamps) {
			int id = counter.getAndIncrement();
			// wrap around so ids stay within the timestamp buffer
			counter.compareAndSet(30, 0);
			
			long now = System.nanoTime();
			timestamps[id] = now;
			
			return id;
		}
	}

	/**
	 * Log elapsed time for timer instance
	 * @param id of timer instance
	 * @param suffix label logged before the elapsed time
	 */
	public static void logElapsed(int id, String suffix) {
		long endTime = System.nanoTime();
		long startTime;
		
		synchronized (timestamps) {
			startTime = timestamps[id];
		}
		
		// This converts nanoseconds to milliseconds; for example, 2,500,000 ns gives 2.5 ms.
		double millis =  (double)(endTime - startTime) * 1.0e-6;
		timber.log.Timber.d("%s: %s ms", suffix, millis);
	}
}
