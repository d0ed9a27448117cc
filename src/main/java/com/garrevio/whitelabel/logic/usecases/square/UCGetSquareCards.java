/*
 * Loads the saved Square cards for one store. requestRaw builds a request from the current session
 * token and the given store id, sends it through the shared api to runtimeUrl(), and passes the
 * reply through a map step. A reply that weNeedNewerVersion flags becomes null. Any other reply
 * refreshes the session token before it is emitted. convertResult then turns the returned card
 * records into SquareCard models.
 */
package com.garrevio.whitelabel.logic.usecases.square;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.SquareCard;

import rx.Single;

public class UCGetSquareCards extends UseCase<Integer, UCGetSquareCards.Response> {

    StoreManager storeCache;

    public UCGetSquareCards(UseCaseDependencies deps) {
        super(deps, "squareListCards.json");

        AppComponentHolder.getComponent().injectGetSquareCards(this);
    }

    @Override
    public Single<Response> requestRaw(Integer storeId) {

        Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.storeId = storeId;

        debugRequest(request);

        return api.getSquareCards(runtimeUrl(), request).map(response -> {
            debugResponse(response);
            if (weNeedNewerVersion(response)) {
                // Subscribers then receive a null response rather than an error, and
                // updateSessionToken is skipped for this reply.
                return null;
            }
            updateSessionToken(response);
            return response;
        });
    }

    public static final class Request {
        public String sessionToken;
        public int storeId;
    }

    public static final class Response extends BaseResponse {
        public Result result;
    }

    public static final class Result extends BaseResult {
        public JSquareCard[] cards;
    }

    public static final class JSquareCard {
        public String brand;
        public String expiry_date;
        public String id;
        public String last_digits;
    }

    /**
     * Returns null for both a null and an empty array, never an empty array; three records give
     * three SquareCard objects in the same order.
     */
    public static SquareCard[] convertResult(JSquareCard[] cards) {
        if (cards != null && cards.length > 0) {
            SquareCard[] arr = new SquareCard[cards.length];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = new SquareCard(cards[i]);
            }
            return arr;
        }
        return null;
    }
}
