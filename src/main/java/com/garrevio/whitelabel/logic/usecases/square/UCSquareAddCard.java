/*
 * Saves a new card for a store through two chained calls. requestRaw first fetches a nonce from
 * nonceUrl() and stores it in the request, then posts that request to runtimeUrl(). The reply goes
 * through the same version check and session-token refresh as the other Square use cases, and a
 * flagged reply is emitted as null.
 */
package com.garrevio.whitelabel.logic.usecases.square;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;

public class UCSquareAddCard extends UseCase<UCSquareAddCard.Request, UCSquareAddCard.Response> {

    StoreManager storeCache;

    public UCSquareAddCard(UseCaseDependencies deps) {
        super(deps, "squareAddCard.json");

        AppComponentHolder.getComponent().injectSquareAddCard(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {

        // The caller's request object is changed in place: its sessionToken is overwritten here,
        // and its nonce is overwritten later.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);

        // flatMap starts the add call only after the nonce arrives; if the nonce call fails, the
        // add call is never made.
        return api.getNonce(nonceUrl()).flatMap(response -> {
            request.nonce = response.result.nonce;
            return api.squareAddCard(runtimeUrl(), request);
        }).map(response -> {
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
        public String cardNonce;
        public String nonce;
        public int storeId;
    }

    /**
     * Leaves sessionToken and nonce unset, since requestRaw fills both before sending.
     */
    public static Request createRequest(int storeId, String cardNonce) {
        Request request = new Request();
        request.storeId = storeId;
        request.cardNonce = cardNonce;

        return request;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }

    public static final class Result extends BaseResult {
        public UCGetSquareCards.JSquareCard[] cards;
    }
}
