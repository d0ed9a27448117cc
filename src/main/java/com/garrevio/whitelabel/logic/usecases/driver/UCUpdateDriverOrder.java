/*
 * Sends a driver's order status change to the server and merges the reply into the shared driver
 * order store. Static builders create a Request for a plain status change, for partial refunds and
 * substitutions, or for a replayed stored update, and addProofOfAgeInfo can add signature and
 * date-of-birth data to any of them. requestRaw then fills in the session token and known orders,
 * posts the request, and on a normal reply updates cash owed and the cached orders. The
 * constructor injects the two fields, so they are set before requestRaw can run.
 */
package com.garrevio.whitelabel.logic.usecases.driver;

import android.location.Location;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.JDriverAppSettings;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.proofofage.IdTypeOption;
import com.garrevio.whitelabel.youmesushistyling.model.DriverAppConfig;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.model.RefundReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Single;

public class UCUpdateDriverOrder extends UseCase<UCUpdateDriverOrder.Request, Boolean> {
    public static final String TAG = "UCUpdateDriverOrder";

    /**
     * Prints dates as year-month-day; for example, 5 March 1990 becomes "1990-03-05".
     */
    private static final DateTimeFormatter dobServerFormat = DateTimeFormat.forPattern("yyyy-MM-dd");

    MemberSession userDetails;

    DriverOrderStore driverOrdersCache;


    public UCUpdateDriverOrder(UseCaseDependencies dependencies) {
        super(dependencies, "updateDriverOrder.json");
        // Without this call, userDetails and driverOrdersCache stay null and requestRaw fails on
        // the store access.
        AppComponentHolder.getComponent().injectUpdateDriverOrder(this);
    }

    @Override
    public Single<Boolean> requestRaw(final Request request) {
        // Always overwrites any token the caller set, so builders never need to supply one.
        request.sessionToken = sessionLazy.get().getSessionToken();

        // knownOrders is only replaced when the store has a map; otherwise it keeps the caller's
        // value, which is null for every builder here.
        if (driverOrdersCache.getNotesById() != null) {
            request.knownOrders = driverOrdersCache.getNotesById();
        }

        debugRequest(request);

        return api.updateDriverOrder(runtimeUrl(), request).map(response -> {

            debugResponse(response);
            // Returning here means neither the session token nor the store is updated for this
            // reply.
            if (weNeedNewerVersion(response))
                return false;
            updateSessionToken(response);

            // Cash owed is written on every accepted reply, before any order changes.
            driverOrdersCache.setCashOwed(response.cashOwed);
            // Only refund requests set returnOnlyUpdatedOrder, so only they apply the single
            // returned order. replaceOrders still runs afterwards for them too.
            if (request.returnOnlyUpdatedOrder && response.order != null)
                driverOrdersCache.updateOrder(response.order);
            driverOrdersCache.replaceOrders(response.newOrUpdated, response.removed);

            return true;
        });
    }

    /**
     * Same as the full overload with no reason and no notes.
     */
    public static Request createRequest(int orderId, String status, Location location) {
        return createRequest(orderId, status, location, null, null);
    }

    public static final String STATUS_ACCEPTED = "accepted";
    public static final String STATUS_NOTES_OR_PARTIAL_REFUND = "notes_or_partial_refund";
    public static final String STATUS_PROCESSED = "processed";
    public static final String STATUS_DECLINED = "declined";
    public static final String STATUS_EN_ROUTE = "enroute";
    public static final String STATUS_UNABLE_TO_DELIVER = "unableToDeliver";

    /**
     * When location is null, latitude and longitude stay null rather than 0. The float cast drops
     * precision from the double coordinates.
     */
    public static Request createRequest(int orderId, String status, Location location, String reason, String notes) {
        Request request = new Request();
        request.orderId = orderId;
        request.status = status;

        if (location != null) {
            request.latitude = (float) location.getLatitude();
            request.longitude = (float) location.getLongitude();
        }

        request.reason = reason;
        request.notes = notes;

        return request;
    }


    /**
     * Builds a partial-refund update that asks for only the changed order back.
     */
    public static Request createRequestForRefundState(
            int orderId,
            String notes,
            SparseArray<RefundReason> refundStates,
            SparseArray<Integer> substitutionStates) {
        Request request = new Request();
        request.orderId = orderId;
        request.status = STATUS_NOTES_OR_PARTIAL_REFUND;
        request.returnOnlyUpdatedOrder = true;

        if (notes != null) {
            request.notesArray = new JNote[1];
            JNote note = new JNote();
            note.lineId = 0;
            note.note = notes;
            request.notesArray[0] = note;
        }

        if (refundStates != null && refundStates.size() > 0) {
            List<JRefundState> states = new ArrayList<>();
            List<JSubstitutionState> substitutedStates = new ArrayList<>();
            for (int i = 0; i < refundStates.size(); i++) {
                int lineId = refundStates.keyAt(i);
                RefundReason reason = refundStates.valueAt(i);
                Integer substitutedQuantity = null;
                if (substitutionStates != null)
                    substitutedQuantity = substitutionStates.get(lineId);
                if (substitutedQuantity == null || substitutedQuantity <= 0) {
                    JRefundState state = new JRefundState();
                    state.lineId = lineId;
                    state.reason = RefundReason.toKey(reason);
                    states.add(state);
                } else {
                    JSubstitutionState state = new JSubstitutionState();
                    state.lineId = lineId;
                    state.reason = RefundReason.toKey(reason);
                    state.updatedQuantity = substitutedQuantity;
                    substitutedStates.add(state);
                }
            }
            // Empty lists are not converted, so the matching fields stay null instead of becoming
            // empty arrays.
            if (!states.isEmpty())
                request.refundStates = states.toArray(new JRefundState[0]);
            if (!substitutedStates.isEmpty())
                request.substitutionStates = substitutedStates.toArray(new JSubstitutionState[0]);
        }
        return request;
    }

    /**
     * Does nothing for a null request. A null argument leaves the existing field unchanged instead
     * of clearing it.
     */
    public static void addProofOfAgeInfo(Request request, String svgCustomerSignature, List<IdTypeOption> customerDobIds, org.joda.time.DateTime customerDob) {
        if (request == null) return;
        if (svgCustomerSignature != null) request.svgCustomerSignature = svgCustomerSignature;
        if (customerDobIds != null && !customerDobIds.isEmpty()) {
            // Copies id and name into the wire type, keeping the list order.
            JDriverAppSettings.JDobIDType[] rawDobIdTypes = new JDriverAppSettings.JDobIDType[customerDobIds.size()];
            for (int i = 0; i < customerDobIds.size(); i++) {
                IdTypeOption option = customerDobIds.get(i);
                JDriverAppSettings.JDobIDType rawOption = new JDriverAppSettings.JDobIDType();
                rawOption.id = option.getId();
                rawOption.name = option.getName();
                rawDobIdTypes[i] = rawOption;
            }
            request.customerDobIds = rawDobIdTypes;
        }
        if (customerDob != null) request.customerDob = dobServerFormat.print(customerDob);
    }

    // Rebuilds a request from a stored update; a delayed send also carries the capture date and current position.
    public static Request createRequest(DriverAppConfig order, Location location, boolean delayedSend) {
        // Copies the stored values into the request as they are, with no conversion.
        Request r = new Request();
        r.orderId = order.getId();
        r.status = order.getName();
        r.svgCustomerSignature = order.getHint();
        r.customerDob = order.getKey();
        r.customerDobIds = order.getIdTypes();
        r.latitude = order.getMinValue();
        r.longitude = order.getMaxValue();
        // Set on every replay, unlike the other builders.
        r.returnNoOrder = true;
        if (delayedSend) {
            // Capture date and delayed position are only added for a delayed send, and the
            // position only when a location is known.
            r.captureDate = order.getLabel();
            if (location != null) {
                r.delayedSendLatitude = (float) location.getLatitude();
                r.delayedSendLongitude = (float) location.getLongitude();
            }
        }
        return r;
    }

    public static final class JRefundState {
        public int lineId;
        public String reason;
    }

    /**
     * Gson writes updatedQuantity under the JSON key "q".
     */
    public static final class JSubstitutionState {
        public int lineId;
        public String reason;
        @SerializedName("q")
        public int updatedQuantity;
    }

    public static final class JNote {
        public int lineId;
        public String note;
    }

    /**
     * Wire body for the update call. Boxed Float coordinates let a position be absent (null)
     * rather than 0.
     */
    public static final class Request {
        public String sessionToken;
        public int orderId;
        public String status;
        public String reason;
        public String notes;
        public String captureDate;
        public JNote[] notesArray;
        public JSubstitutionState[] substitutionStates;
        public JRefundState[] refundStates;
        public boolean returnOnlyUpdatedOrder;
        public Map<String, String> knownOrders;
        public Float latitude, longitude;
        public Float delayedSendLatitude, delayedSendLongitude;
        public String svgCustomerSignature;
        public String customerDob;
        public JDriverAppSettings.JDobIDType[] customerDobIds;
        public boolean returnNoOrder;
    }
}
