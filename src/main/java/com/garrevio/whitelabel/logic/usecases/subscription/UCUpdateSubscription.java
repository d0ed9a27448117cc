/*
 * Sends a token-only update-subscription request for the current session and, if the reply holds a
 * basket, loads it into the injected Basket. requestRaw maps the reply to true only in that case.
 * A reply that asks for a newer app version, or that carries no basket, yields false. The
 * constructor runs injection first so that basket is ready for requestRaw.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Inject;

import rx.Single;

public final class UCUpdateSubscription extends UseCase<Void, Boolean> {
    public static final class Request {
        public String sessionToken;
    }

    @Inject
    Basket basket;

    public UCUpdateSubscription(UseCaseDependencies dependencies) {
        super(dependencies, "updateSubscription.json");
        AppComponentHolder.getComponent().injectUpdateSubscription(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void arg) {
        Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.updateSubscription(runtimeUrl(), request)

                .map((r) -> {

                    debugResponse(r);

                    if (weNeedNewerVersion(r))
                        return false;

                    updateSessionToken(r);

                    // A null basket counts as failure, and the local basket is left unchanged.
                    if (r.result.basket != null) {
                        basket.update(r.result.basket);
                        return true;
                    }

                    return false;
                });
    }

}
