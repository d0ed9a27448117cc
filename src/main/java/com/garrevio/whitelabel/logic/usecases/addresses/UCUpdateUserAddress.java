/*
 * Saves edits to one delivery address. requestRaw puts the session token into the caller's
 * Request, sends it with api.updateMemberAddress and maps the reply to a Boolean. That Boolean is
 * true only when weNeedNewerVersion lets the reply through and its status is true. No cache is
 * written here.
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

public class UCUpdateUserAddress extends UseCase<UCUpdateUserAddress.Request, Boolean> {

    @Inject
    BusinessSettings businessProfile;

    public UCUpdateUserAddress(UseCaseDependencies dependencies) {
        super(dependencies, "updateMemberDeliveryAddress.json");
        AppComponentHolder.getComponent().injectUpdateUserAddress(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        // Overwrites any token the caller set, changing the caller's own object.
        request.sessionToken = sessionLazy.get().getSessionToken();
        debugRequest(request);
        return api.updateMemberAddress(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);

                    // Yields false without reading status.
                    if (weNeedNewerVersion(response)) {
                        return false;
                    }
                    // Only status is read; nothing else in the reply reaches the caller.
                    if (response.result.status) {
                        return true;
                    } else {
                        return false;
                    }
                });
    }

    public static final class Request {
        public String sessionToken;
        /**
         * A primitive int, so an unset id goes out as 0.
         */
        public int addressId;
        public String companyName;
        public String address1;
        public String address2;
        public String city;
        public String postcode;
        public String driverInstructions;
    }

    public static final class Response extends BaseResponse {
        public AddressesList result;
    }

    public static final class AddressesList extends BaseResult {

    }

}
