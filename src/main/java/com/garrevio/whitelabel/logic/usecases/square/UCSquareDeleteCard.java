/*
 * Removes one saved Square card from a store. requestRaw stamps the current session token onto the
 * caller's request, sends it to runtimeUrl(), and maps the reply. A reply flagged by
 * weNeedNewerVersion is emitted as null; any other reply refreshes the session token first.
 */
package com.garrevio.whitelabel.logic.usecases.square;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;

public class UCSquareDeleteCard extends UseCase<UCSquareDeleteCard.Request, UCSquareDeleteCard.Response> {

    StoreManager storeCache;

    public UCSquareDeleteCard(UseCaseDependencies deps) {
        super(deps, "squareDeleteCard.json");

        AppComponentHolder.getComponent().injectSquareDeleteCard(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {

        // Overwrites whatever sessionToken the caller set, so createRequest need not supply one.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);

        return api.squareDeleteCard(runtimeUrl(), request).map(response -> {
            debugResponse(response);
            if (weNeedNewerVersion(response)) {
                return null;
            }
            updateSessionToken(response);
            return response;
        });
    }

    public static final class Request {
        public String sessionToken;
        public String card_id;
        public int storeId;
    }

    public static Request createRequest(int storeId, String card_id) {
        Request request = new Request();
        request.storeId = storeId;
        request.card_id = card_id;

        return request;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }

    /**
     * Adds nothing to BaseResult, so the reply carries no card data.
     */
    public static final class Result extends BaseResult {
        // no additional fields
    }
}
