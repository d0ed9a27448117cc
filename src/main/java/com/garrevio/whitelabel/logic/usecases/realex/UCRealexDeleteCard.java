/*
 * Deletes one stored Realex card, chosen by card_id, for a store. createRequest sets the store and
 * card ids. requestRaw adds the session token, logs and posts the request, then maps the reply:
 * null when a newer app version is required, otherwise the reply itself once its session token has
 * been taken up.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;

public class UCRealexDeleteCard extends UseCase<UCRealexDeleteCard.Request, UCRealexDeleteCard.Response> {

    StoreManager storeCache;

    public static final class Response extends BaseResponse {
        public Result result;
    }

    public static final class Request {
        // " sessionToken		:	session token as held by the mobile app
        public String sessionToken;

        // " storeId			:	current store id as number
        public int storeId;

        // " card_id			: id of card to delete
        public int card_id;
    }

    /**
     * Adds no fields, so the outcome rests on what BaseResult carries.
     */
    public static final class Result extends BaseResult {
    }

    public UCRealexDeleteCard(UseCaseDependencies dependencies) {
        super(dependencies, "realexDeleteCard.json");
        AppComponentHolder.getComponent().injectRealexDeleteCard(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {
        // The token is written into the caller's Request, replacing any earlier value.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.realexDeleteCard(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // Null tells subscribers that an upgrade is needed, and the stored session
                    // token stays unchanged.
                    if (weNeedNewerVersion(response)) {
                        return null;
                    }
                    updateSessionToken(response);
                    return response;
                });
    }

    public static Request createRequest(int storeId, int cardId) {
        Request request = new Request();
        request.storeId = storeId;
        request.card_id = cardId;
        return request;
    }

}
