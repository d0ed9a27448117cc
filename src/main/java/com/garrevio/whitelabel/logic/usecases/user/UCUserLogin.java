/*
 * Logs a member in with two chained network calls: a nonce request, then a post of the Request
 * carrying that nonce to the "login.json" endpoint. On a successful status the returned member
 * fills MemberSession and the address form, the session is persisted and listeners notified,
 * driver-app settings are updated and past orders cleared. The Single emits true only in that
 * case; it emits false when a newer app version is required or the server reports failure, and a
 * failure with one of two known messages also shows a dialog.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.NonceResponse;
import com.garrevio.whitelabel.logic.usecases.JDriverAppSettings;
import com.garrevio.whitelabel.logic.usecases.JMember;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.util.CartHelper;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCUserLogin extends UseCase<UCUserLogin.Request, Boolean> {
    MemberSession userDetailsCache;
    AddressForm basketUserDetailsCache;
    PastOrdersSubject ordersCache;
    Basket basket;
    /**
     * Receives response.result.driverAppSettings after each successful login.
     */
    ProofOfAgeSettingsCache driverAppSettingsCache;
    CartHelper segmentationAnalytics;

    public UCUserLogin(UseCaseDependencies deps) {
        super(deps, "login.json");
        // inject dependencies
        AppComponentHolder.getComponent().injectUserLogin(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        // These three values are written into the caller's Request object itself; the same object
        // is read again later for password and fbAccessToken. registerId comes from the selected
        // postcode.
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = constants.businessId;
        request.registerId = userDetailsCache.getSelectedPostcode();

        // get the nonce
        final Single<NonceResponse> nonceRequest = api.getNonce(nonceUrl());

        // start and flatmap the nonce into the login request
        return nonceRequest.flatMap(nonceResponse -> {
            request.nonce = nonceResponse.result.nonce;
            return api.userLogin(runtimeUrl(), request);
        })
                // map result to status
                .map((response) -> {
                    debugResponse(response);

                    // halt 1: app needs to be updated
                    if (weNeedNewerVersion(response)) return false;

                    // if a response was received; then update the session token
                    updateSessionToken(response);

                    // The success branch reads response.result.member in every step, so it relies
                    // on the server sending a member whenever status is true.
                    if (response.result.status) {
                        // set credentials and persist
                        userDetailsCache.updateCredentials(response.result.member.email, request.password, request.fbAccessToken);
                        userDetailsCache.applyBillingDetails(response.result.member.billingDetails);
                        userDetailsCache.applyMember(response.result.member);

                        // The user id is set and identifyCurrentUser called only when segmentation
                        // is enabled, customData is present and its component1() is non-null; the
                        // id is stored before identifyCurrentUser runs.
                        if (constants.isSegmentationEnabled()) {
                            if (response.result.member.customData != null) {
                                if (response.result.member.customData.component1() != null) {
                                    userDetailsCache.setUserMagentoId(response.result.member.customData.component1());
                                    segmentationAnalytics.identifyCurrentUser();
                                }
                            }
                        }

                        // The form is cleared before billing is loaded, so any field loadBilling
                        // does not set keeps no value from an earlier member.
                        basketUserDetailsCache.clear();
                        basketUserDetailsCache.loadBilling(response.result.member.email, response.result.member.billingDetails);
                        // The session is persisted before listeners are notified, so anything
                        // reacting to the logged-in change runs after persistence.
                        userDetailsCache.persistSession(false);
                        userDetailsCache.notifyLoggedInChanged();
                        driverAppSettingsCache.update(response.result.driverAppSettings);
                        ordersCache.clear();
                        return true;
                    } else {
                        // check server response message and post a dialog with the correct message
                        final String msg = response.result.message;

                        // Matching is exact and case-sensitive; any other message, or null,
                        // returns false without a dialog.
                        if ("Login credentials invalid".equals(msg)) {
                            contextStack.showDialog(DialogRequest.ofResources(
                                    R.string.login_invalid_credentials_title, R.string.login_invalid_credentials_body));
                        } else if ("Facebook login failed".equals(msg)) {
                            contextStack.showDialog(DialogRequest.ofResources(R.string.login_facebook_failed_title, R.string.login_facebook_failed_body));
                        }
                        return false;
                    }
                });
    }

    /**
     * Callers fill username with password or fbAccessToken; requestRaw overwrites sessionToken,
     * businessId and registerId before sending, and nonce once the nonce response arrives.
     */
    public static final class Request {
        public String username;
        public String password;
        public String fbAccessToken;
        public String nonce;
        public String sessionToken;
        public String registerId;
        public int businessId;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            public JMember member;
            public JDriverAppSettings[] driverAppSettings;
        }
    }
}
