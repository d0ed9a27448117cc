/*
 * Logs the member out with a single post to the "logout.json" endpoint, with no nonce step. The
 * Request is built from the current session token and the selected postcode; when the server
 * confirms, the member session, the address form and the driver location tracker are reset and the
 * Single emits true. A required update or a failed status emits false and leaves those three
 * objects untouched.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.cache.MemberSession;

import rx.Single;

public final class UCUserLogout extends UseCase<Void, Boolean> {

    MemberSession userDetailsCache;
    AddressForm basketUserDetailsCache;
    DriverLocationTracker deliveryLocationCache;

    public UCUserLogout(UseCaseDependencies deps) {
        super(deps, "logout.json");
        // inject dependencies
        AppComponentHolder.getComponent().injectUserLogout(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void command) {
        // build request
        final Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();

        request.registerId = userDetailsCache.getSelectedPostcode();
        debugRequest(request);

        // EXECUTE ASYNCHRONOUSLY
        return api.userLogout(runtimeUrl(), request)
                // map result to status
                .map((response) -> {
                    debugResponse(response);

                    // app needs to be updated
                    if (weNeedNewerVersion(response)) return false;

                    // if a response was received; then update the session token
                    updateSessionToken(response);

                    // Local state is reset only after the server confirms, so a server-side
                    // failure keeps the member logged in on the device.
                    if (response.result.status) {
                        // if the session call was valid; then return success (will clear user details)
                        userDetailsCache.clearSession();
                        basketUserDetailsCache.clear();
                        deliveryLocationCache.reset();
                        return true;
                    } else
                        return false;
                });

    }

    public static final class Request {
        public String sessionToken;
        public String registerId;
    }

    public static final class Response extends BaseResponse {
        public BaseResult result;
    }
}
