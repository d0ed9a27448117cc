/*
 * Asks the server to toggle the surcharge picked by surcharge_type_id on the current basket. It
 * emits true only when the reply reports success, after updating the shared Basket in place.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;

public final class UCBasketToggleSurcharge extends UseCase<UCBasketToggleSurcharge.Request, Boolean> {

	Basket basket;

	public UCBasketToggleSurcharge(UseCaseDependencies dependencies) {
		super(dependencies, "toggleSurcharge.json");
		AppComponentHolder.getComponent().injectBasketToggleSurcharge(this);
	}

	@Override
	public Single<Boolean> requestRaw(Request input) {

		// The caller's Request is modified in place: its sessionToken is overwritten before it is
		// logged and sent.
		input.sessionToken = sessionLazy.get().getSessionToken();

		debugRequest(input);
		return api.basketToggleSurcharge(runtimeUrl(), input)
				.map(response -> {
					debugResponse(response);
					// A newer-version reply returns false without storing the new session token.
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

	public static final class Request {
		public String sessionToken;
		/**
		 * Selects which surcharge is toggled; as a primitive int it is sent as 0 if the caller
		 * never sets it.
		 */
		public int surcharge_type_id;
	}

}
