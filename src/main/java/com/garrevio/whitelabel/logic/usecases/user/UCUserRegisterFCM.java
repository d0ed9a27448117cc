/*
 * Sends the device's push registration id to the server along with the session token, business id
 * and device details, and maps the reply to a boolean. An outdated-app reply yields false before
 * the session token is touched; otherwise the token is updated and the result status decides the
 * value.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import android.os.Build;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Inject;

import rx.Single;

public final class UCUserRegisterFCM extends UseCase<String, Boolean> {

    @Inject MemberSession userDetailsCache;
    @Inject BusinessSettings businessProfile;

    public UCUserRegisterFCM(UseCaseDependencies dependencies) {
        super(dependencies, "registerGCMRegisterId.json");
        AppComponentHolder.getComponent().injectUserRegisterFCM(this);
    }

    @Override
    public Single<Boolean> requestRaw(String param) {
        Request request = new Request();
        request.registerId = param;
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = businessProfile.businessId;

        debugRequest(request);
        // Network or parse failures reach subscribers as errors on the Single, not as false,
        // because map only sees successful responses.
        return api.userRegisterFCM(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // The version check runs first, so an outdated reply never updates the session
                    // token.
                    if (weNeedNewerVersion(response)) {
                        return false;
                    } else {
                        updateSessionToken(response);
                        if (response.result.status) {
                            userDetailsCache.setSelectedPostcode(request.registerId);
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    public final static class Request {
        public String registerId;
        public int businessId;
        public String sessionToken;
        /**
         * Built from Build fields when the request is created: the manufacturer and the model,
         * joined by one space.
         */
        public String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
        public String systemVersion = Build.VERSION.RELEASE;
        public int appVersion = 2070000;
    }

    public final static class Response extends BaseResponse {
        public BaseResult result;
    }

}
