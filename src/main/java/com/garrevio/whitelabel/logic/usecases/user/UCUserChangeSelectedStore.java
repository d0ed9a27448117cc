/*
 * Selects a store for the current member and order method, then refreshes the local stores, basket
 * and location from the server's reply. A RequestWrapper built by one of the factories carries the
 * caller's choices. requestRaw merges them with session, device, business and store-cache data
 * into a new wire Request, and for postcode-search apps it also sets storeCache.orderType from the
 * method before the call. On success it updates the member session, replaces store and delivery
 * data, updates the basket and selects the store, yielding true. An upgrade requirement or a false
 * status yields false.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.logic.usecases.store.JStoreUserLocationData;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.AppInterfaceType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import rx.Single;

public final class UCUserChangeSelectedStore extends UseCase<UCUserChangeSelectedStore.RequestWrapper, Boolean> {
    BusinessSettings businessProfile;
    Basket basket;
    MemberSession userDetailsCache;
    StoreManager storeCache;

    public UCUserChangeSelectedStore(UseCaseDependencies dependencies) {
        super(dependencies, "changeSelectedStore.json");
        AppComponentHolder.getComponent().injectUserChangeSelectedStore(this);
    }

    @Override
    public Single<Boolean> requestRaw(final RequestWrapper requestWrapper) {
        // A fresh wire Request is built on every call, so the wrapper itself is never modified and
        // can be reused.
        final Request request = new Request();

        request.sessionToken = sessionLazy.get().getSessionToken();
        request.deviceIdentifier = constants.deviceIdentifier;
        request.orderPlacedPreviously = userDetailsCache.isPreviouslyOrdered();
        request.businessId = businessProfile.businessId;

        request.storeId = requestWrapper.storeId;
        request.method = requestWrapper.method;
        request.subscriptionType = requestWrapper.subscriptionType;

        // Both flags come from the order type cached before this call, not from the requested
        // method. For example, a cached ROOM_ORDER gives 1 and 0.
        request.isTableOrderToRoom = (storeCache.orderType == OrderType.ROOM_ORDER) ? 1 : 0;
        request.isTableOrderToCustomPlace = (storeCache.orderType == OrderType.CUSTOM_PLACE_ORDER) ? 1 : 0;

        if (storeCache.fulfilmentOption != null) {
            // Without a fulfilment option, customplaceTypeId keeps its default of 0.
            request.customplaceTypeId = storeCache.fulfilmentOption.getId();
        }

        // Only requests with a delivery address send the availability flag and the known store
        // ids. Otherwise knownStoreIds stays null and radiusBasedCompatible stays false.
        if (requestWrapper.deliveryAddressId != null) {
            request.deliveryAddressId = requestWrapper.deliveryAddressId;

            request.radiusBasedCompatible = storeCache.isAvailable();
            request.knownStoreIds = storeCache.getAvailableStoreIds(true);
        }

        if (requestWrapper.postcode != null) {
            request.postcode = requestWrapper.postcode;
        }

        debugRequest(request);

        // These checks change storeCache.orderType before the network call, so the change stays
        // even if the call fails or returns false. They run in sequence and later ones overwrite
        // earlier ones. For example, a method containing both the table value and the delivery
        // value ends as DELIVERY.
        if (businessProfile.interfaceType == AppInterfaceType.POSTCODE_SEARCH) {
            if (request.method.contains(OrderType.toApiValue(OrderType.TABLE))) {
                // Inside the table branch, a cached room order stays ROOM_ORDER. Otherwise the
                // type becomes TABLE, and then CUSTOM_PLACE_ORDER when the cached type was a
                // custom place.
                if (request.isTableOrderToRoom == 1) {
                    storeCache.orderType = OrderType.ROOM_ORDER;
                }
                if (request.isTableOrderToRoom == 0) {
                    storeCache.orderType = OrderType.TABLE;
                }

                if (request.isTableOrderToRoom == 0 && request.isTableOrderToCustomPlace == 1) {
                    storeCache.orderType = OrderType.CUSTOM_PLACE_ORDER;
                }
            }

            if (request.method.contains(OrderType.toApiValue(OrderType.COLLECTION))) {
                storeCache.orderType = OrderType.COLLECTION;
            }

            if (request.method.contains(OrderType.toApiValue(OrderType.DELIVERY))) {
                storeCache.orderType = OrderType.DELIVERY;
            }
        }

        return api.userChangeSelectedStore(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);

                    if (weNeedNewerVersion(response)) {
                        return false;
                    }

                    updateSessionToken(response);

                    if (response.result.status) {
                        // For requests without an address, deliveryAddressId is null and that null
                        // is passed on.
                        userDetailsCache.setPendingId(request.deliveryAddressId);
                        storeCache.selectedMessage = null;

                        // Coordinates are replaced only when the response has a location;
                        // otherwise the previously cached values remain.
                        if (response.result.location != null) {
                            userDetailsCache.cachedLatitude = response.result.location.lat;
                            userDetailsCache.cachedLongitude = response.result.location.lng;
                        }

                        if (request.postcode != null) {
                            userDetailsCache.cachedLocationKey = request.postcode;
                            userDetailsCache.setLastSearchedPostcode(request.postcode);
                        }

                        // Stores and basket are updated from the response before selectStore runs.
                        // getSelectedStore below reads the outcome of selectStore.
                        storeCache.updateStoresAndLocations(response.result.storeProfiles, response.result.storeDeliveryInfos);
                        basket.updateAndSaveDelivery(response.result.basket, requestWrapper.modifyDeliveryDetails);
                        storeCache.selectStore(request.storeId, requestWrapper.usedForTableService);

                        // This setting only ever moves from false to true here. For example, false
                        // plus a selected store showing true gives true, and a true value is never
                        // reset by this use case.
                        if (!businessProfile.showOrderDateOnly && storeCache.getSelectedStore() != null) {
                            businessProfile.showOrderDateOnly = storeCache.getSelectedStore().showOrderDateOnly;
                        }

                        return true;
                    }

                    return false;
                });
    }

    /**
     * Built like the table-service factory but with the custom-place method. Both leave
     * deliveryAddressId and postcode null and forDelivery false.
     */
    public static RequestWrapper createRequestForCustomPlace(int storeId) {
        final RequestWrapper requestWrapper = new RequestWrapper();
        requestWrapper.storeId = storeId;
        requestWrapper.method = OrderType.toApiValue(OrderType.CUSTOM_PLACE_ORDER);
        requestWrapper.usedForTableService = true;
        requestWrapper.subscriptionType = null;
        requestWrapper.modifyDeliveryDetails = false;
        return requestWrapper;
    }

    public static RequestWrapper createRequestForTableService(int storeId) {
        final RequestWrapper requestWrapper = new RequestWrapper();
        requestWrapper.storeId = storeId;
        requestWrapper.method = OrderType.toApiValue(OrderType.TABLE);
        requestWrapper.usedForTableService = true;
        requestWrapper.subscriptionType = null;
        requestWrapper.modifyDeliveryDetails = false;
        return requestWrapper;
    }

    /**
     * Builds a plain delivery or collection request, exactly like the
     * three-argument createRequest.
     */
    public static RequestWrapper createRequestForDeliveryOrCollection(int storeId, boolean delivery, String subscriptionType) {
        return createRequest(storeId, delivery, subscriptionType, null, null, false);
    }

    public static RequestWrapper createRequest(int storeId, boolean delivery, String subscriptionType) {
        return createRequest(storeId, delivery, subscriptionType, null, null, false);
    }

    /**
     * Full factory. The delivery flag picks DELIVERY or COLLECTION as the method and is also kept
     * in forDelivery for isForDelivery.
     */
    public static RequestWrapper createRequest(int storeId, boolean delivery, String subscriptionType, Integer withDeliveryAddressId, String withPostcode, boolean modifyDeliveryDetails) {
        final RequestWrapper requestWrapper = new RequestWrapper();
        requestWrapper.storeId = storeId;
        requestWrapper.method = OrderType.toApiValue(delivery ? OrderType.DELIVERY : OrderType.COLLECTION);
        requestWrapper.usedForTableService = false;
        requestWrapper.subscriptionType = subscriptionType;
        requestWrapper.deliveryAddressId = withDeliveryAddressId;
        requestWrapper.postcode = withPostcode;
        requestWrapper.modifyDeliveryDetails = modifyDeliveryDetails;
        requestWrapper.forDelivery = delivery;
        return requestWrapper;
    }

    /**
     * Caller-side parameters that requestRaw reads. Its private fields are set only through the
     * factories in the enclosing class.
     */
    public static final class RequestWrapper {
        private int storeId;
        String method;
        private String subscriptionType;
        private Integer deliveryAddressId;
        private String postcode;

        private boolean usedForTableService;
        /**
         * Every factory sets this field, but only the six-argument createRequest passes in a value
         * chosen by the caller.
         */
        private boolean modifyDeliveryDetails = false;
        private boolean forDelivery;

        public int getStoreId() {
            return storeId;
        }

        public boolean isForDelivery() {
            return forDelivery;
        }
    }

    public static final class Request {
        String sessionToken;
        String deviceIdentifier;
        boolean orderPlacedPreviously;
        int businessId;
        @SerializedName(value = "store_id") public int storeId;
        /**
         * Sent as 0 when no fulfilment option is cached.
         */
        @SerializedName(value = "customplace_type_id") public int customplaceTypeId = 0;
        String method;
        String subscriptionType;
        private Integer deliveryAddressId;
        private String postcode;

        /**
         * Table and custom-place targets are sent as the integers 0 or 1, not as booleans.
         */
        @SerializedName(value = "is_table_order_to_room") public int isTableOrderToRoom;
        @SerializedName(value = "is_table_order_to_customplace") public int isTableOrderToCustomPlace;

        public Integer[] knownStoreIds;
        public boolean radiusBasedCompatible;
    }

    public static final class Response extends BaseResponse {
        public Result result;

        public static final class Result extends BaseResult {
            public JStoreProfile[] storeProfiles;
            /**
             * Read from the JSON key "stores" and passed with storeProfiles to
             * updateStoresAndLocations.
             */
            @SerializedName("stores") public JStoreUserLocationData[] storeDeliveryInfos;

            public JBasket basket;
            public JLocation location;
        }
    }
}
