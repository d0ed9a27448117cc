/*
 * Sends a profile update to the server and mirrors the accepted values into the local member
 * session. requestRaw writes the session token onto the caller's Request, fetches a nonce, copies
 * it into the same Request and posts the update. The response is checked for a required app
 * upgrade, its session token is adopted, and its status decides between caching the billing fields
 * and showing an error dialog. The Single yields true only when the server reports success.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.MemberSession;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCUpdateProfile extends UseCase<UCUpdateProfile.Request, Boolean> {
    public static final String MESSAGE_USER_UPDATED = "user updated";

    /**
     * Set by the members injector during construction. It receives the billing fields, the invite
     * flag and the SMS status after a successful update.
     */
    MemberSession userDetailsCache;
    WhitelabelApp app;

    public UCUpdateProfile(UseCaseDependencies dependencies) {
        super(dependencies, "updateProfile.json");
        // Injection runs inside the constructor, so userDetailsCache and app are set before
        // requestRaw can use them.
        AppComponentHolder.getComponent().injectUpdateProfile(this);
    }

    @Override
    public Single<Boolean> requestRaw(final UCUpdateProfile.Request request) {
        // The caller's Request is changed in place: the token is written here and the nonce later.
        // A reused Request therefore sends the newest values.
        request.sessionToken = sessionLazy.get().getSessionToken();

        return api.getNonce(nonceUrl())
                .flatMap(nonceResponse -> {
                    // The update carries this nonce, so flatMap makes the nonce call finish before
                    // the update is sent.
                    request.nonce = nonceResponse.result.nonce;
                    return api.updateProfile(runtimeUrl(), request);
                })
                .map(updateProfileResponse -> {
                    debugResponse(updateProfileResponse);

                    // When the server asks for a newer app version, the update counts as failed
                    // and no session token or cache is changed.
                    if (weNeedNewerVersion(updateProfileResponse)) {
                        return false;
                    }

                    updateSessionToken(updateProfileResponse);

                    if (updateProfileResponse.result.status) {
                        // The cache is filled from what was sent, not from the response, so the
                        // local values equal the request fields, including clearDob.
                        userDetailsCache.applyBillingFields(request.firstName, request.lastName, request.addressLine1, request.addressLine2, request.town, request.postcode, request.country, request.telephone, request.marketing_opt_in, request.dob, request.clearDob);
                        // Any non-null invite code, even an empty one, marks the invite as not yet
                        // validated.
                        if (request.inviteCode != null) {
                            userDetailsCache.setInviteNotValidated(true);
                        }
                        final String smsEvent = updateProfileResponse.result.inviteVerificationStatus;
                        // A null or empty status skips the SMS notification.
                        if (smsEvent != null && !smsEvent.isEmpty()) {
                            userDetailsCache.notifySmsStatus(smsEvent, true);
                        }
                        return true;
                    } else {
                        final String message = updateProfileResponse.result.message;
                        // With no message code, no dialog is shown, but the result is still false.
                        if (message != null) {
                            String title = null;
                            String body = null;
                            if ("USEREXISTS".equals(message)) {
                                title = app.getString(R.string.user_details_dialog_user_exists_title);
                                body = app.getString(R.string.user_details_dialog_user_exists_body);
                            } else if ("INVALIDEMAIL".equals(message)) {
                                title = app.getString(R.string.user_details_dialog_invalid_email_title);
                                body = app.getString(R.string.user_details_dialog_invalid_email_body);
                            } else if ("INVALIDPASSWORD".equals(message)) {
                                // For "INVALIDPASSWORD" the server's message_detail is preferred
                                // as the body. For example, a detail of "" falls back to the
                                // resource body.
                                title = app.getString(R.string.forgot_password_error_invalid_password_title);
                                body = updateProfileResponse.result.messageDetail;
                                if (body == null || body.isEmpty()) {
                                    body = app.getString(R.string.forgot_password_error_invalid_password_body);
                                }
                            } else if (updateProfileResponse.result.messageDetail != null && !updateProfileResponse.result.messageDetail.isEmpty()) {
                                title = app.getString(R.string.error_saving);
                                body = updateProfileResponse.result.messageDetail;
                            } else {
                                title = app.getString(R.string.error_general_header);
                                body = app.getString(R.string.error_general_body);
                            }

                            if (title != null) {
                                contextStack.showDialog(DialogRequest.of(title, body));
                            }
                        }
                    }
                    // Reached both after a failed status with a dialog and after a failed status
                    // with no message.
                    return false;
                });
    }

    public static final class Request {
        public String password;
        public String firstName;
        public String lastName;
        public String addressLine1;
        public String addressLine2;
        public String town;
        public String postcode;
        public String telephone;
        public String country;
        public boolean marketing_opt_in;
        public String dob;
        /**
         * Boxed, so it can hold null; it is passed to applyBillingFields as it is.
         */
        public Boolean clearDob;

        public String inviteCode;

        public String sessionToken;
        public String nonce;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            /**
             * Read from the JSON key message_detail and used only as a dialog body.
             */
            @SerializedName("message_detail") public String messageDetail;
            /**
             * A non-empty value is forwarded to notifySmsStatus together with true.
             */
            public String inviteVerificationStatus;
        }
    }
}
