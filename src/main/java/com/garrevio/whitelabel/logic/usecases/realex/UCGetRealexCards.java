/*
 * Fetches Realex card records for a store and can turn the JSON card array into RealexCard models.
 * A caller builds a Request with createRequest and hands it to requestRaw. requestRaw stamps in
 * the current session token, logs the request and calls the card-list endpoint at runtimeUrl(). It
 * then logs the response, yields null when a newer app version is required, and otherwise
 * refreshes the session token before passing the response on. convertResult is a separate static
 * step that callers apply to the returned cards.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.RealexCard;

import rx.Single;

public class UCGetRealexCards extends UseCase<UCGetRealexCards.Request, UCGetRealexCards.Response> {

    /**
     * Set by UCGetRealexCards_MembersInjector when the constructor injects this instance.
     */
    StoreManager storeCache;

    public static final class Response extends BaseResponse {
        public Result result;
    }

    public static final class Request {
        // " sessionToken	:	session token as held by the mobile app
        public String sessionToken;
        // " storeId	:	current store id as number
        public int storeId;
        // " returnSelectedSource	:	optional, only set when the selected source is wanted
        public Boolean returnSelectedSource;
    }

    /**
     * Card record as it arrives in the response, with field names kept in snake_case;
     * convertResult wraps each one in a RealexCard.
     */
    public static final class JRealexCard {
        public int	id;
        public int	member_id;
        public String	account;
        public String	merchant_id;
        public String	expiry_date;
        public String	card_ref;
        public String	created_at;
        public String	updated_at;
        public String	brand;
        public String	last_digits;
        public String	address1;
        public String	postcode;
        public String	country_code;
        public String	realex_merchant_id;
    }

    public static final class Result extends BaseResult {
        public JRealexCard[] cards;
        public String selectedSource;
    }

    public UCGetRealexCards(UseCaseDependencies dependencies) {
        super(dependencies, "realexListCards.json");
        // Injection runs inside the constructor, so storeCache is already set when the object is
        // returned.
        AppComponentHolder.getComponent().injectGetRealexCards(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {
        // Written into the caller's Request object, so callers need not set the token and any
        // value they set is overwritten.
        request.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(request);
        return api.getRealexCards(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // A null mapped value means the app must be upgraded, so subscribers must
                    // handle null; the session token is left as it was in that case.
                    if (weNeedNewerVersion(response)) {
                        return null;
                    }
                    updateSessionToken(response);
                    return response;
                });
    }

    public static RealexCard[] convertResult(JRealexCard[] json) {
        // Null and zero-length input both return null, not an empty array, so callers must
        // null-check. For example, an empty array gives null, and an array of two records gives
        // two RealexCard objects in the same order.
        if (json == null || json.length <= 0) {
            return null;
        }
        final int count = json.length;
        final RealexCard[] cards = new RealexCard[count];
        for (int index = 0; index < count; index++) {
            cards[index] = new RealexCard(json[index]);
        }
        return cards;
    }

    public static Request createRequest(Integer storeId, boolean returnSelectedSource) {
        final Request request = new Request();
        // The Integer is unboxed here, so a null storeId throws NullPointerException.
        request.storeId = storeId;
        // When false, the Boolean field stays null rather than holding false, matching its
        // optional role.
        if (returnSelectedSource) {
            request.returnSelectedSource = true;
        }
        return request;
    }

    public static Request createRequest(Integer storeId) {
        return createRequest(storeId, false);
    }
}
