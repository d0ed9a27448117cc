/*
 * Adds a payment card for a store through Realex, using two network calls in a fixed order.
 * createRequest packs the raw card fields into a JCardForm inside a Request. requestRaw stamps in
 * the session token, fetches a nonce, writes it into that same Request and only then posts the
 * card. The reply is logged and becomes null when a newer app version is required; otherwise the
 * session token is refreshed from it. Result carries card_id next to the error and errors fields.
 */
package com.garrevio.whitelabel.logic.usecases.realex;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;

public class UCRealexAddCard extends UseCase<UCRealexAddCard.Request, UCRealexAddCard.Response> {

    StoreManager storeCache;

    public static final class Response extends BaseResponse {
        public Result result;
    }

    /**
     * All card fields are strings, with expiry month and year as separate values; createRequest
     * copies them without any validation.
     */
    public static final class JCardForm {
        public String	cardnumber;
        public String	cardholder;
        public String	expirydate_mm;
        public String	expirydate_yy;
        public String	address1;
        public String	postcode;
        public String	country_code;
    }

    public static final class Request {
        // " sessionToken		:	session token as held by the mobile app
        public String sessionToken;

        // " storeId			:	current store id as number
        public int storeId;

        // " nonce				:	fetched right before the call and included here
        public String nonce;

        // " form				:	card details
        public JCardForm form;
    }

    public static final class Result extends BaseResult {
        public int card_id;
        public String error;
        public String[] errors;
    }

    public UCRealexAddCard(UseCaseDependencies dependencies) {
        super(dependencies, "realexAddCard.json");
        AppComponentHolder.getComponent().injectRealexAddCard(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {
        // Overwrites any token the caller set; the Request object is changed in place.
        request.sessionToken = sessionLazy.get().getSessionToken();

        // At this point the request holds no nonce yet, because the nonce is filled in later.
        debugRequest(request);
        // The add-card call is chained inside flatMap, so it starts only after the nonce arrives.
        // A failed nonce call fails the whole Single, and no card is sent.
        return api.getNonce(nonceUrl())
                .flatMap(nonceResponse->{
                    // The nonce response must have a non-null result, or this throws and the
                    // Single ends in error.
                    request.nonce = nonceResponse.result.nonce;
                    return api.realexAddCard(runtimeUrl(), request);
                })
                .map(response -> {
                    debugResponse(response);
                    // Null signals that an app upgrade is required, and the session token is not
                    // updated.
                    if (weNeedNewerVersion(response)) {
                        return null;
                    }
                    updateSessionToken(response);
                    return response;
                });
    }

    public static Request createRequest(int storeId, String cardnumber,
                                        String cardholder, String expirydate_mm, String expirydate_yy,
                                        String address1, String postcode, String country_code) {
        JCardForm jCardForm = new JCardForm();
        jCardForm.cardnumber = cardnumber;
        jCardForm.cardholder = cardholder;
        jCardForm.expirydate_mm = expirydate_mm;
        jCardForm.expirydate_yy = expirydate_yy;
        jCardForm.address1 = address1;
        jCardForm.postcode = postcode;
        jCardForm.country_code = country_code;

        // sessionToken and nonce stay null here; requestRaw fills both before sending.
        Request request = new Request();
        request.storeId = storeId;
        request.form = jCardForm;
        return request;
    }

}
