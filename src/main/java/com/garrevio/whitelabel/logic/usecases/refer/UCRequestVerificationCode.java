/*
 * Asks the server for a verification code and reduces the reply to a Boolean. requestRaw builds
 * its own Request from the session token, so the Void input is ignored. The result is true when
 * result.status is set, after any non-empty inviteVerificationStatus has been passed to the member
 * session. It is false when an upgrade is required or the status is not set, and the
 * MOBILE_USED_WITH_INVITE message also shows an alert dialog.
 */
package com.garrevio.whitelabel.logic.usecases.refer;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * The output type is Boolean, so the raw Response never reaches callers.
 */
public class UCRequestVerificationCode extends UseCase<Void, Boolean> {

    public static final class Response extends BaseResponse {
        public UCRequestVerificationCode.Response.Result result;

        public static final class Result extends  BaseResult {
            public String inviteVerificationStatus;
        }
    }

    public static final class Request {
        public String sessionToken;
    }

    BusinessSettings businessProfile;

    MemberSession userDetailsCache;

    public UCRequestVerificationCode(UseCaseDependencies dependencies) {
        super(dependencies, "requestVerificationCode.json");
        AppComponentHolder.getComponent().injectRequestVerificationCode(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void aVoid) {
        Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();
        debugRequest(request);
        return api.requestVerificationCode(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    if (weNeedNewerVersion(response)) {
                        // An upgrade case yields false here rather than null, and the session
                        // token is not refreshed.
                        return false;
                    }
                    updateSessionToken(response);
                    // result must be non-null, or the mapping throws and the Single ends in error.
                    if (response.result.status) {
                        String inviteVerificationStatus = response.result.inviteVerificationStatus;
                        // A null or empty status is skipped, so the session is told only about a
                        // real value.
                        if (inviteVerificationStatus != null && !inviteVerificationStatus.isEmpty()) {
                            userDetailsCache.notifySmsStatus(inviteVerificationStatus, false);
                        }
                        return true;
                    }
                    // With no message there is nothing to show, so the call reports false.
                    if (response.result.message == null) {
                        return false;
                    }
                    // Any message other than this one returns false without a dialog.
                    if ("MOBILE_USED_WITH_INVITE".equals(response.result.message)) {
                        DialogRequest request1 = DialogRequest.ofResources(R.string.mobile_used_with_invite_alert_title, R.string.mobile_used_with_invite_alert_message);
                        // The dialog is shown as a side effect of the mapping, and the caller
                        // still receives false.
                        contextStack.show(request1);
                    }
                    return false;
                });
    }

}
