/*
 * Asks the server to revert the subscription for the current session and, if the reply carries a
 * basket, loads it into the injected Basket. requestRaw builds a Request holding only the session
 * token, posts it, and maps the reply to true only when a basket came back. The constructor
 * performs injection so that basket is set before any request is made.
 */
package com.garrevio.whitelabel.logic.usecases.subscription;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.Basket;

import javax.inject.Inject;

import rx.Single;

public final class UCRevertToCurrentSubscription extends UseCase<Void, Boolean> {
    public static final class Request {
        public String sessionToken;
    }

    @Inject
    Basket basket;

    public UCRevertToCurrentSubscription(UseCaseDependencies dependencies) {
        super(dependencies, "revertToCurrentSubscription.json");
        AppComponentHolder.getComponent().injectRevertToCurrentSubscription(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void arg) {
        Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.revertToCurrentSubscription(runtimeUrl(), request)

                .map((r) -> {

                    debugResponse(r);

                    // A reply asking for a newer app version returns false before the session
                    // token or the basket are updated.
                    if (weNeedNewerVersion(r))
                        return false;

                    updateSessionToken(r);

                    // Success depends only on a basket being present, not on a status flag.
                    if (r.result.basket != null) {
                        basket.update(r.result.basket);
                        return true;
                    }

                    return false;
                });

    }

}
