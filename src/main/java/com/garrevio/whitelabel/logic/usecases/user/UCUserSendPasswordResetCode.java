/*
 * Asks the server to send a password reset code for a username in two calls: it fetches a nonce,
 * puts it on the request, then posts the request to the reset endpoint. A successful reply saves
 * the username as the member's email and yields true; a failure yields false and, for an unknown
 * email, shows a dialog. An outdated-app reply yields false without updating the session token.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

import javax.inject.Inject;

import rx.Single;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCUserSendPasswordResetCode extends UseCase<String, Boolean> {

    @Inject BusinessSettings businessProfile;
    @Inject MemberSession userDetailsCache;

    public UCUserSendPasswordResetCode(UseCaseDependencies dependencies) {
        super(dependencies, "sendPasswordResetCode.json");
        AppComponentHolder.getComponent().injectUserSendPasswordResetCode(this);
    }

    @Override
    public Single<Boolean> requestRaw(String param) {
        Request request = new Request();
        request.username = param;
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = businessProfile.businessId;

        // The nonce URL is built from the base URL, not runtimeUrl(), and the same request object
        // gets the nonce before the second call, so the reset call carries the nonce just fetched.
        return api.getNonce(constants.getBaseUrl() + "getNonce.json").flatMap(nonceResponse -> {
            request.nonce = nonceResponse.result.nonce;
            return api.userSendPasswordResetCode(runtimeUrl(), request);
        }).map(response -> {
            debugResponse(response);
            if (weNeedNewerVersion(response)) {
                return false;
            } else {
                updateSessionToken(response);
                if (response.result.status) {
                    userDetailsCache.setEmail(request.username);
                    return true;
                } else {
                    // Comparing from the constant side treats a null message as no match instead
                    // of throwing.
                    if ("INVALIDEMAIL".equals(response.result.message)) {
                        contextStack.showDialog(DialogRequest.ofResources(R.string.forgot_password_email_unknown_title, R.string.forgot_password_email_unknown_body));
                    }
                    return false;
                }
            }
        });
    }

    public final static class Request {
        public String username;
        public int businessId;
        public String nonce;
        public String sessionToken;
    }

    public final static class Response extends BaseResponse {
        public BaseResult result;
    }

}
