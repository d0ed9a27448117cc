/*
 * Restores the app session with one server call and writes the result into the injected caches.
 * `requestRaw` builds a Request from the business settings and the cached member state. A
 * logged-in member making an authenticated call first fetches a nonce and then posts the request.
 * Anyone else posts it directly. Both paths share `responseHandler`. It emits false on a forced
 * update or a failed status. Otherwise it updates the store, basket, address form, member session
 * and proof-of-age caches and emits true. The cache fields must be injected before `requestRaw`
 * runs.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class UCRestoreSession extends UseCase<Boolean, Boolean> {

    /**
     * These fields are package-private so `UCRestoreSession_MembersInjector` can assign them. They
     * stay null until injection in the constructor.
     */
    Basket basket;
    BusinessSettings businessProfile;
    AddressForm basketUserDetailsCache;
    MemberSession userDetailsCache;
    ProofOfAgeSettingsCache driverAppSettingsCache;
    StoreManager storeCache;

    public static final class Response extends BaseResponse {

        public Result result;

        public static final class Result extends BaseResult {
            public JBasket basket;
            public JDriverAppSettings[] driverAppSettings;
            public JMember member;
            public JStoreProfile storeProfile;
        }
    }

    public static final class Request {
        public int businessId;
        public String sessionToken;
        public String nonce;
        public String username;
        public String password;
        public String fbAccessToken;
        /**
         * Although private, `requestRaw` can still set this field, because Java lets the enclosing
         * class reach a nested class's private members.
         */
        private Integer deliveryAddressId;

        public boolean radiusBasedCompatible;
    }

    public UCRestoreSession(UseCaseDependencies deps) {
        super(deps, "restoreSession.json");

        AppComponentHolder.getComponent().injectRestoreSession(this);
    }

    @Override
    public Single<Boolean> requestRaw(final Boolean doMakeAuthenticatedRequest) {
        Request r = new Request();
        r.businessId = businessProfile.businessId;

        // This is read before `clearSession` may run below. It also decides later whether a nonce
        // must be fetched.
        final boolean isMember = userDetailsCache.isLoggedIn();

        // The Boolean argument is unboxed here, so passing null throws a NullPointerException.
        if (doMakeAuthenticatedRequest) {
            r.sessionToken = sessionLazy.get().getSessionToken();

            final String fbToken = userDetailsCache.getFbToken();
            // A stored fb token takes priority over email and password. A non-member sends only
            // the session token.
            if (isMember && fbToken != null && !fbToken.isEmpty()) {
                // A logged in member starting the app: Using Facebook credentials
                r.fbAccessToken = fbToken;
            } else if (isMember) {
                // A logged in member starting the app: App is using credentials

                r.username = userDetailsCache.getEmail();
                r.password = userDetailsCache.getPassword();
            }

        } else {
            // The anonymous path sends an empty token and wipes the cached member session, so the
            // restore starts logged out.
            r.sessionToken = "";
            userDetailsCache.clearSession();
        }

        // Without a pending id, `deliveryAddressId` stays null and `radiusBasedCompatible` stays
        // false.
        if (userDetailsCache.getPendingId() != null) {
            // Using a pending order

            r.deliveryAddressId = userDetailsCache.getPendingId();
            r.radiusBasedCompatible = storeCache.isAvailable();
        }

        // The forced-update check runs before `updateSessionToken`, so in that case the stored
        // token is not replaced. The session token is saved even when status is false.
        Func1<Response, Boolean> responseHandler = response -> {
            debugResponse(response);
            if (weNeedNewerVersion(response)) {
                return false;
            }
            updateSessionToken(response);

            if (response.result.status) {
                storeCache.updateStore(response.result.storeProfile);

                JMember m = response.result.member;
                JBasket basket = response.result.basket;
                // The basket's own billing details take precedence. Only when they are absent does
                // the member's email and billing get loaded into the address form, and only if all
                // three are non-null.
                if (basket != null) {
                    this.basket.update(basket);

                    if (basket.deliveryDetails != null) {
                        basketUserDetailsCache.setDeliveryDetails(basket.deliveryDetails);
                    }

                    if (basket.billingDetails != null) {
                        basketUserDetailsCache.setBillingDetails(basket.billingDetails);
                    } else if (m != null && m.email != null && m.billingDetails != null) {
                        basketUserDetailsCache.loadBilling(response.result.member.email, response.result.member.billingDetails);
                    }
                }
                if (m != null) {
                    userDetailsCache.applyBillingDetails(response.result.member.billingDetails);
                    userDetailsCache.applyMember(response.result.member);
                }

                // This runs on every successful status, with whatever settings array arrived.
                driverAppSettingsCache.update(response.result.driverAppSettings);

                return true;
            } else {
                return false;
            }
        };
        // The nonce is written into the same Request object before the restore call, so the two
        // calls always run in sequence. This branch sets no scheduler of its own, unlike the one
        // below.
        if (isMember && doMakeAuthenticatedRequest) {
            return api
                    .getNonce(nonceUrl()).flatMap(nonce -> {
                        r.nonce = nonce.result.nonce;

                        debugRequest(r);

                        return api.restoreSession(runtimeUrl(), r);
                    })
                    .map(responseHandler);
        } else {
            debugRequest(r);

            return api
                    .restoreSession(runtimeUrl(), r)
                    .subscribeOn(Schedulers.io())
                    .map(responseHandler);
        }
    }
}
