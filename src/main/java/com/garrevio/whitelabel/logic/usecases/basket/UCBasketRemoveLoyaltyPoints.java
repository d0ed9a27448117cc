/*
 * Asks the server to take loyalty points off the current basket, sending only the session token.
 * It emits true after updating the shared Basket in place when the reply's status is true, and
 * false otherwise.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;

public final class UCBasketRemoveLoyaltyPoints extends UseCase<Void, Boolean> {

	Basket basket;

	public UCBasketRemoveLoyaltyPoints(UseCaseDependencies dependencies) {
		super(dependencies, "removeLoyaltyPoints.json");
		AppComponentHolder.getComponent().injectBasketRemoveLoyaltyPoints(this);
	}

	@Override
	public Single<Boolean> requestRaw(Void aVoid) {

		Request request = new Request();

		request.sessionToken = sessionLazy.get().getSessionToken();

		return api.basketRemoveLoyaltyPoints(runtimeUrl(), request)
				.map(response -> {
					debugResponse(response);
					// A newer-version reply returns false before updateSessionToken runs, so the
					// stored token and the basket both stay as they were.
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
	}

}
