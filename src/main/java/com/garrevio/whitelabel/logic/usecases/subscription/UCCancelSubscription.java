/*
 * Asks the server to cancel the subscription for the current session and, if the reply carries a
 * basket, loads it into the injected Basket. requestRaw takes no input. It builds a Request
 * holding only the session token, posts it, and maps the reply to true only when a basket arrived.
 * The constructor runs the component injection so that basket is set before requestRaw uses it.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Inject;

import rx.Single;

public final class UCCancelSubscription extends UseCase<Void, Boolean> {
    public static final class Request {
        public String sessionToken;
    }

    @Inject
    Basket basket;

    public UCCancelSubscription(UseCaseDependencies dependencies) {
        super(dependencies, "cancelSubscription.json");
        AppComponentHolder.getComponent().injectCancelSubscription(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void arg) {
        Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.cancelSubscription(runtimeUrl(), request)

                .map((r) -> {

                    debugResponse(r);

                    if (weNeedNewerVersion(r))
                        return false;

                    updateSessionToken(r);

                    // Success is judged by a non-null basket, not by a status flag.
                    if (r.result.basket != null) {
                        basket.update(r.result.basket);
                        return true;
                    }

                    return false;
                });
    }

}
