/*
 * Asks the server to remove restricted items from the current basket, sending only the session
 * token. The request and reply are logged. Unless a newer app version is needed, the session token
 * is refreshed. The shared Basket is updated and true emitted only when the reply's status is
 * true.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import rx.Single;

public final class UCBasketRemoveRestrictedItems extends UseCase<Void, Boolean> {

	Basket basket;

	public UCBasketRemoveRestrictedItems(UseCaseDependencies dependencies) {
		super(dependencies, "removeTimeRestrictedItems.json");
		AppComponentHolder.getComponent().injectBasketRemoveRestrictedItems(this);
	}

	@Override
	public Single<Boolean> requestRaw(Void aVoid) {

		Request request = new Request();

		request.sessionToken = sessionLazy.get().getSessionToken();

		// Logged after the token is set, so the log shows the body as sent.
		debugRequest(request);
		return api.basketRemoveRestrictedItems(runtimeUrl(), request)
				.map(response -> {
					debugResponse(response);
					// Returning false here skips updateSessionToken, so the old token is kept.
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
