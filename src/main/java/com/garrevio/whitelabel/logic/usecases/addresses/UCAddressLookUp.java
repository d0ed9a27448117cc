/*
 * Looks up addresses for a postcode through the API. requestRaw puts the session token into the
 * caller's Request, logs the request and passes it to api.addressLookup with the URL from
 * runtimeUrl(). It hands back the server's Response without any mapping, and its result holds an
 * array of location entries.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;

import javax.inject.Inject;

import rx.Single;

public class UCAddressLookUp extends UseCase<UCAddressLookUp.Request, UCAddressLookUp.Response> {

    public static String MESSAGE_CANNOT_DELIVER = "business cannot deliver to postcode";

    @Inject
    BusinessSettings businessProfile;

    public UCAddressLookUp(UseCaseDependencies dependencies) {
        super(dependencies, "lookupPostcode.json");
        AppComponentHolder.getComponent().injectAddressLookUp(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {
        // Overwrites any token the caller set, changing the caller's own object in place.
        request.sessionToken = sessionLazy.get().getSessionToken();
        debugRequest(request);
        // Any status or version check on the Response is left to the subscriber.
        return api.addressLookup(runtimeUrl(), request);
    }

    public static final class Request {
        public String postcode;
        public String sessionToken;
        /**
         * A primitive int, so it is sent as 0 when the caller leaves it unset.
         */
        public int deliveryCheckBusinessId;
    }

    public static final class Response extends BaseResponse {
        public AddressesList result;
    }

    public static final class AddressesList extends BaseResult {
        public LocationMember locations[];
    }

    public static final class LocationMember {
        public String address_line;
        public String town;
        public String county;
        public String postcode;
        public String house_name;
    }

}
