/*
 * Completes a password reset: a nonce is fetched first, then newPassword and resetCode are posted
 * with it to the "passwordReset.json" endpoint. On success the returned member is treated as
 * logged in: credentials are stored with the new password, MemberSession and the address form are
 * filled, the session is persisted, listeners are notified and past orders cleared, and the Single
 * emits true. On failure a dialog is shown for two known server codes, the stored email is set to
 * null, and false is emitted.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.JMember;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCUserPasswordReset extends UseCase<UCUserPasswordReset.Request, Boolean> {
    MemberSession userDetailsCache;
    AddressForm basketUserDetailsCache;
    PastOrdersSubject ordersCache;

    public UCUserPasswordReset(UseCaseDependencies deps) {
        super(deps, "passwordReset.json");
        // inject dependencies
        AppComponentHolder.getComponent().injectUserPasswordReset(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        // Only the session token is filled at this point; the caller must already have set
        // newPassword and resetCode, and nonce is added once it arrives.
        request.sessionToken = sessionLazy.get().getSessionToken();

        // asynchronously fetch a new nonce from the server
        final Single<NonceResponse> nonceRequest = api.getNonce(nonceUrl());

        // start and flatmap the nonce into the password reset request
        return nonceRequest.flatMap(nonceResponse -> {
            request.nonce = nonceResponse.result.nonce;

            // post the request WITH the nonce
            debugRequest(request);
            return api.userPasswordReset(runtimeUrl(), request);
        })
                // map result to status
                .map((response) -> {
                    debugResponse(response);

                    // app needs to be updated
                    if (weNeedNewerVersion(response)) return false;

                    // if a response was received; then update the session token
                    updateSessionToken(response);

                    if (response.result.status) {
                        // set credentials and persist
                        userDetailsCache.updateCredentials(response.result.member.email, request.newPassword, null);
                        userDetailsCache.applyBillingDetails(response.result.member.billingDetails);
                        userDetailsCache.applyMember(response.result.member);
                        // The form is cleared before billing is loaded, so fields loadBilling does
                        // not set keep nothing from an earlier member.
                        basketUserDetailsCache.clear();
                        basketUserDetailsCache.loadBilling(response.result.member.email, response.result.member.billingDetails);
                        // The session is persisted before listeners are notified, the same order
                        // as in UCUserLogin.
                        userDetailsCache.persistSession(false);
                        userDetailsCache.notifyLoggedInChanged();
                        ordersCache.clear();
                        return true;
                    } else {
                        // check reason of failure to display the correct dialog
                        final String msg = response.result.message;
                        // Exact, case-sensitive match; any other message shows no dialog but still
                        // clears the email below.
                        if ("INVALIDPASSWORD".equals(msg)) {
                            contextStack.showDialog(DialogRequest.ofResources(R.string.forgot_password_error_invalid_password_title, R.string.forgot_password_error_invalid_password_body));
                        }
                        else if ("INVALIDRESETCODE".equals(msg)) {
                            contextStack.showDialog(DialogRequest.ofResources(R.string.forgot_password_error_invalid_reset_title, R.string.forgot_password_error_invalid_reset_body));
                        }

                        // The email is cleared on every failed status, whether or not a dialog was
                        // shown.
                        userDetailsCache.setEmail(null);
                        return false;
                    }
                });
    }

    /**
     * Callers set newPassword and resetCode; sessionToken and nonce are filled by requestRaw.
     */
    public static final class Request {
        public String sessionToken;
        public String nonce;
        public String newPassword;
        public String resetCode;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            public JMember member;
        }
    }
}
