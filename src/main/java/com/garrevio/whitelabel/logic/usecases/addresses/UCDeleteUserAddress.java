/*
 * Deletes one saved address by its id. requestRaw builds a new Request from the bare id plus the
 * current session token, logs it and sends it with api.deleteUserAddress, returning the Response
 * unmapped.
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

public class UCDeleteUserAddress extends UseCase<Integer, UCDeleteUserAddress.Response> {

    @Inject
    BusinessSettings businessProfile;

    public UCDeleteUserAddress(UseCaseDependencies dependencies) {
        super(dependencies, "updateMemberDeliveryAddress.json");
        AppComponentHolder.getComponent().injectDeleteUserAddress(this);
    }

    @Override
    public Single<Response> requestRaw(Integer deleteAddressId) {
        // Built here rather than taken from the caller, which is why the input type is just
        // Integer.
        final Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();
        // Unboxing a null id throws NullPointerException here, before any request goes out.
        request.deleteAddressId = deleteAddressId;
        debugRequest(request);
        return api.deleteUserAddress(runtimeUrl(), request);
    }

    public static final class Request {
        public String sessionToken;
        public int deleteAddressId;
    }

    public static final class Response extends BaseResponse {
        public AddressesList result;
    }

    /**
     * Declares nothing beyond BaseResult.
     */
    public static final class AddressesList extends BaseResult {

    }

}
