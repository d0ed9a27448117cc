/*
 * Sends a verification code to the server and returns its reply, whose result may carry a
 * verificationMessage and a referFriendBalance. createRequest sets the code, and requestRaw adds
 * the session token, logs the request and calls the endpoint. The reply is mapped to null when a
 * newer app version is required; otherwise the session token is refreshed and the reply is passed
 * on unchanged.
 */
package com.garrevio.whitelabel.logic.usecases.refer;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.MemberSession;

import rx.Single;

public class UCCheckMobileVerificationCode extends UseCase<UCCheckMobileVerificationCode.Request, UCCheckMobileVerificationCode.Response> {

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends  BaseResult {
            public String verificationMessage;
            /**
             * Boxed Double, so callers must allow for a null balance.
             */
            public Double referFriendBalance;
        }
    }

    public static final class Request {
        public String verificationCode;
        public String sessionToken;
    }

    /**
     * This field and the two below are filled by UCCheckMobileVerificationCode_MembersInjector
     * during construction.
     */
    BusinessSettings businessProfile;

    MemberSession userDetailsCache;

    MemberSummarySubject summaryCache;


    public UCCheckMobileVerificationCode(UseCaseDependencies dependencies) {
        super(dependencies, "checkMobileVerificationCode.json");
        AppComponentHolder.getComponent().injectCheckMobileVerificationCode(this);
    }

    @Override
    public Single<Response> requestRaw(Request input) {
        // Any token in the caller's Request is replaced by the current session token.
        input.sessionToken = sessionLazy.get().getSessionToken();
        debugRequest(input);
        return api.checkMobileVerificationCode(runtimeUrl(), input)
                .map(response -> {
                    debugResponse(response);
                    if (weNeedNewerVersion(response)) {
                        // Null here means an app upgrade is required; the session token is left
                        // untouched.
                        return null;
                    }
                    updateSessionToken(response);
                    return response;
                });
    }

    public static Request createRequest(String verificationCode) {
        Request request = new Request();
        request.verificationCode = verificationCode;
        return request;
    }

}
