/*
 * Fetches the member's saved delivery addresses and stores them in two shared objects instead of
 * returning them. On a true status the array goes to addressesCache and its length to
 * userDetailsCache, and the Single emits only true or false. A reply flagged by weNeedNewerVersion
 * becomes false before the token update or any cache write runs. After a true result the addresses
 * are found in the caches, not in the emitted value.
 */
package com.garrevio.whitelabel.logic.usecases.addresses;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;

import javax.inject.Inject;

import rx.Single;

public final class UCGetMemberDeliveryAddresses extends UseCase<UCGetMemberDeliveryAddresses.Request, Boolean> {
    @Inject
    DeliveryAddressesSubject addressesCache;

    @Inject
    MemberSession userDetailsCache;

    public UCGetMemberDeliveryAddresses(UseCaseDependencies dependencies) {
        super(dependencies, "getMemberDeliveryAddresses.json");
        AppComponentHolder.getComponent().injectGetMemberDeliveryAddresses(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        request.sessionToken = sessionLazy.get().getSessionToken();
        debugRequest(request);
        return api.getMemberDeliveryAddresses(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);

                    // Checked first so that such a reply leaves the session token and both caches
                    // as they were.
                    if (weNeedNewerVersion(response)) {
                        return false;
                    }
                    // Runs before the status check, so it happens even when status is false.
                    updateSessionToken(response);
                    if (response.result.status) {
                        // The array goes on as received, even when null.
                        addressesCache.updateAddresses(response.result.addresses);
                        // Null counts as zero addresses: a null array gives 0, an array of three
                        // gives 3.
                        int deliveryAddressCount =
                                (response.result.addresses != null)
                                        ? response.result.addresses.length
                                        : 0;
                        userDetailsCache.setDeliveryAddressCount(deliveryAddressCount);
                        return true;
                    } else {
                        // Both caches keep their earlier contents on a false status.
                        return false;
                    }
                });
    }

    public static final class Request {
        public String sessionToken;
        /**
         * Boxed, so it can stay null instead of defaulting to 0.
         */
        public Integer businessId;
    }

    public static final class Response extends BaseResponse {
        public JMemberDeliveryAddressesList result;
    }

    public static final class JMemberDeliveryAddressesList extends BaseResult {
        public JMemberDeliveryAddress[] addresses;
    }

    public static final class JMemberDeliveryAddress {
        public int id;
        public String company_name;
        public String firstname;
        public String lastname;
        public String address1;
        public String address2;
        public String city;
        public String country;
        public String postcode;
        public String state;
        public String driver_instructions;
        public JDeliveryStore deliveryStores[];
    }

    public static final class JDeliveryStore {
        public int id;
        public double cost;
    }
}
