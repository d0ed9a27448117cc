/*
 * Sends a driver tip amount for the current basket and emits true only when the server accepts it,
 * in which case the shared Basket is refreshed from the reply. Callers build the Request with
 * createRequest, and requestRaw then adds the session token from the injected store.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.SessionTokenStore;

import rx.Single;

public final class UCSetDriverTip extends UseCase<UCSetDriverTip.Request, Boolean> {
	SessionTokenStore session;

	Basket basket;

	public UCSetDriverTip(UseCaseDependencies dependencies) {
		super(dependencies, "setDriverTip.json");
		AppComponentHolder.getComponent().injectSetDriverTip(this);
	}

	@Override
	public Single<Boolean> requestRaw(Request request) {
		// Overwrites any token already on the request, so a reused Request always carries the
		// current token.
		request.sessionToken = session.getSessionToken();

		debugRequest(request);
		return api.setDriverTip(runtimeUrl(), request)
				.map(response -> {
					debugResponse(response);
					if (weNeedNewerVersion(response)) {
						return false;
					} else {
						updateSessionToken(response);
						if (response.result.status) {
							// update basket in RAM
							basket.update(response.result.basket);
							return true;
						}
					}
					return false;
				});
	}

	/**
	 * The tip is passed through without checks; a null tipValue stays null in the request that is
	 * sent.
	 */
	public static Request createRequest(Double tipValue) {
		Request request = new Request();
		request.tipValue = tipValue;
		return request;
	}

	public static final class Request {
		public String sessionToken;
		public Double tipValue;
	}
}
