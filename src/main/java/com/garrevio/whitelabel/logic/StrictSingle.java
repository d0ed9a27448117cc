/*
 * Pairs a Single with an ErrorHandler so that each subscription has to state whether errors are
 * shown and what cleanup runs. subscribe writes both settings into the handler before subscribing.
 * Wrappers sharing one handler therefore overwrite each other's settings, and the last subscribe
 * wins.
 */
package com.garrevio.whitelabel.logic;

import rx.Single;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public final class StrictSingle<T> {
	
	private final Single<T> single;
	private final ErrorHandler errorHandler;



	private StrictSingle(Single<T> single, ErrorHandler handler) {
		this.single = single;
		this.errorHandler = handler;
	}
	
	public static <T> StrictSingle<T> wrap(Single<T> single, ErrorHandler handler) {
		return new StrictSingle<T>(single, handler);
	}

	
	public final Subscription subscribe(final Action1<? super T> onSuccess, final boolean explicit, final Action0 cleanup) {
		this.errorHandler.setCleanup(cleanup);
		this.errorHandler.setExplicit(explicit);
		return this.single.subscribe(onSuccess, this.errorHandler);
	}
		
}
