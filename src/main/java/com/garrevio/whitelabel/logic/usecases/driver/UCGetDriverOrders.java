/*
 * Syncs the driver's order list with the server. createRequest supplies the orders the client
 * already knows, plus two optional flags. requestRaw adds the session token, any pending address
 * id, the store-availability flag and every known store id, then posts the request. From the
 * reply, store profiles go to StoreManager, and cash owed plus new, updated and removed orders go
 * to DriverOrderStore. The Single then yields true.
 */
package com.garrevio.whitelabel.logic.usecases.driver;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

import java.util.Map;

import javax.inject.Inject;

import rx.Single;

public class UCGetDriverOrders extends UseCase<UCGetDriverOrders.Request, Boolean>
{
    @Inject
    MemberSession userDetailsCache;

    @Inject
    DriverOrderStore driverOrdersCache;

    @Inject
    StoreManager storeCache;

    public UCGetDriverOrders(UseCaseDependencies dependencies) {
        super(dependencies, "getDriverOrders.json");

        AppComponentHolder.getComponent().injectGetDriverOrders(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request request) {
        request.sessionToken = sessionLazy.get().getSessionToken();
        // deliveryAddressId stays null when no pending id exists.
        if (userDetailsCache.getPendingId() != null)
            request.deliveryAddressId = userDetailsCache.getPendingId();

        request.radiusBasedCompatible = storeCache.isAvailable();
        // All store ids currently held in StoreManager are sent along with the request.
        request.knownStoreIds = storeCache.getAllStoreIds();

        debugRequest(request);

        return api.getDriverOrders(runtimeUrl(), request).map(response -> {

            debugResponse(response);

            // When the version check holds, the result is false and the token and all caches are
            // left untouched.
            if (weNeedNewerVersion(response))
                return false;

            updateSessionToken(response);

            // Stores are merged first, with null delivery infos, and then cash owed and orders are
            // written. The reply's store profiles are therefore in StoreManager before the orders
            // that reference them land.
            storeCache.updateStoresAndLocations(response.storeProfiles, null);

            driverOrdersCache.setCashOwed(response.cashOwed);

            // Orders listed in newOrUpdated and order ids listed in removed are both handed to the
            // order store in a single call.
            driverOrdersCache.replaceOrders(response.newOrUpdated, response.removed);


            return true;
        });
    }

    /**
     * The flags are boxed Booleans so that null can mean not requested. deliveryAddressId is
     * private but still set from requestRaw, because the outer class can reach it.
     */
    public static final class Request
    {
        public String sessionToken;
        private Integer deliveryAddressId;
        public Boolean getUnassignedOrders;
        public Boolean startingShift;
        public boolean radiusBasedCompatible;
        public Integer[] knownStoreIds;

        public Map<String, String> knownOrders;
    }

    public static final class Response extends BaseResponse
    {
        public JDriverOrder order;

        public JDriverOrder[] newOrUpdated;
        public Integer[] removed;

        public JCashOwedItem[] cashOwed;



        public JStoreProfile[] storeProfiles;
    }

    /**
     * One order as delivered to the driver. The times are kept as strings exactly as received, and
     * zoneId may be null.
     */
    public final class JDriverOrder
    {
        public int id;
        public String status;

        public int businessOrderId;
        public int storeId;
        public String storeName;
        public String storeContactNumber;
        public String firstname;
        public String lastname;
        public String contactNumber;

        public String email;
        public String message;
        public String requestedDeliveryTime;
        public float totalCost;
        public float cashToReturn;
        public String paymentType;

        public Integer zoneId;

        public String lastUpdatedTime;

        public String zoneName;

        public String addressLine1;
        public String addressLine2;
        public String city;
        public String postcode;
        public float latitude;
        public float longitude;
        public JOrderedItem[] items;

        public JDriverNote[] driverNotes;

        public String undeliveredType;
        public String undeliveredNotes;

        public String processedEndTime;
        public String estimatedDeliveryTime;
    }

    public final class JDriverNote
    {
        public String note;
        public String refundState;
        public Integer lineId;
    }

    /**
     * substitutesLineId and ageRequirement are boxed and may be null.
     */
    public final class JOrderedItem
    {
        public Integer substitutesLineId;
        public int id;
        public String name;
        public int quantity;
        public String pickerState;
        public double pricePaid;

        public double refundAmount;
        public Integer ageRequirement;
    }

    public final class JCashOwedItem
    {
        public int storeId;
        public String name;
        public float cash;
    }

    /**
     * Each flag is set only when true and otherwise stays null. For example, createRequest(map,
     * false, true) leaves getUnassignedOrders null and sets startingShift to true.
     */
    public static Request createRequest(Map<String, String> knownOrders, boolean getUnassignedOrders, boolean isStartingShift) {
        Request request = new Request();
        request.knownOrders = knownOrders;
        if (getUnassignedOrders)
            request.getUnassignedOrders = true;
        if(isStartingShift)
            request.startingShift = true;

        return request;
    }
}
