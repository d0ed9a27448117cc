/*
 * Requests time slots for the selected store and a given order type. Callers build a Request with
 * createRequest, which sets method from the OrderType and timeslotApiVersion to 2. They may also
 * set selectedDate before calling requestRaw, which adds the session token, iso8601, businessId
 * and storeId. Unlike the other use cases here, the API Single is returned unmapped, so this class
 * performs no version check or session token update.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.TreeMap;

import javax.inject.Inject;

import rx.Single;

public class UCGetStoreTimeSlots extends UseCase<UCGetStoreTimeSlots.Request, UCGetStoreTimeSlots.Response> {

    @Inject BusinessSettings businessProfile;
    @Inject StoreManager storeCache;

    public UCGetStoreTimeSlots(UseCaseDependencies dependencies) {
        super(dependencies, "getStoreTimeSlots.json");
        AppComponentHolder.getComponent().injectGetStoreTimeSlots(this);
    }

    @Override
    public Single<Response> requestRaw(Request request) {

        // These four fields are overwritten on every call, so caller-set values for them are
        // discarded.
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.iso8601 = true;
        request.businessId = businessProfile.businessId;
        Store store = storeCache.getSelectedStore();

        if(null != store) {

            request.storeId = store.storeId;

            debugRequest(request);

            return api.getStoreTimeSlots(runtimeUrl(), request);
        }
        else {
            // With no store selected, the Single fails with a NullPointerException and the API is
            // not called.
            return Single.error(new NullPointerException("no store selected"));
        }
    }

    public static Request createRequest(OrderType orderType) {
        Request request = new Request();
        // The method string comes from OrderType.toApiValue, so the order type passed in decides
        // which slots are asked for.
        request.method = OrderType.toApiValue(orderType);
        request.timeslotApiVersion = 2;
        return request;
    }



    public static final class Request {
        public String sessionToken;
        public int storeId;
        public String method;
        public String selectedDate;
        public int businessId;
        public boolean iso8601;
        public int timeslotApiVersion;
    }

    public static final class Response extends BaseResponse {
        public TimeSlotsResult result;
    }

    public static final class TimeSlotsResult extends BaseResult {
        public String[] slotDates;
        public boolean result;
        /**
         * Each entry is a TreeMap, so its pairs are kept sorted by their string keys.
         */
        public TreeMap<String, String>[] timeSlots;
        public TreeMap<String, String>[] unavailable;
    }

}
