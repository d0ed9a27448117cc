/*
 * Holds the driver's current orders and cash-owed items in memory and announces changes through a
 * serialized behavior subject that emits small integer event codes. Results from the driver-orders
 * use case are mapped into DriverOrder and CashOwedItem objects by setCashOwed, updateOrder and
 * replaceOrders. Local edits go through updateOrderDetails, completeOrder and markEnRoute, and
 * these emit after a change. Query methods read the volatile arrays without locking and derive
 * finished, active, pending or per-store views. Release times and skipped ids are kept apart,
 * keyed by order id, and never emit.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import android.util.SparseArray;

import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import rx.Observable;

public class DriverOrderStore extends rx.subjects.SerializedSubject<Integer, Integer> {

    /**
     * Reassigned as a whole by replaceOrders. updateOrder writes into the current array in place,
     * and markEnRoute, updateOrderDetails and completeOrder change the order objects themselves.
     */
    public volatile DriverOrder[] orders;
    /**
     * Null when the last setCashOwed got no items; it is never left as an empty array.
     */
    public volatile CashOwedItem[] cashOwed;

    /**
     * Keyed by order id; get returns null for an id that was never set.
     */
    private SparseArray<org.joda.time.DateTime> releaseTimes = new SparseArray<>();

    /**
     * Nothing in this class removes an id, so a skipped order stays skipped for the life of the
     * store.
     */
    private Set<Integer> skippedIds = new HashSet<>();

    public DriverOrderStore() {
        // BehaviorSubject replays the latest event code to each new subscriber, and the serialized
        // wrapper lets onNext be called from several threads.
        super(rx.subjects.BehaviorSubject.create());
    }

    public void setReleaseTime(int orderId, org.joda.time.DateTime dateTime) {
        releaseTimes.put(orderId, dateTime);
    }

    public org.joda.time.DateTime getReleaseTime(int orderId) {
        return releaseTimes.get(orderId);
    }

    public void markSkipped(int orderId) {
        skippedIds.add(orderId);
    }

    public boolean isSkipped(int orderId) {
        return skippedIds.contains(orderId);
    }

    // Event codes: 0 = orders changed, 1 = cash owed changed, 2..4 = driver state events

    public void emitAccepted() {
        onNext(2);
    }

    public void emitReady() {
        onNext(3);
    }

    public void emitDone() {
        onNext(4);
    }

    /**
     * Null or empty input clears the list to null. Code 1 is emitted in both cases, so listeners
     * refresh even when the list was cleared.
     */
    public void setCashOwed(UCGetDriverOrders.JCashOwedItem[] items) {
        if (items != null && items.length > 0) {
            CashOwedItem[] mapped = new CashOwedItem[items.length];
            for (int i = 0; i < mapped.length; i++) {
                mapped[i] = new CashOwedItem(items[i]);
            }
            cashOwed = mapped;
        } else {
            cashOwed = null;
        }
        onNext(1);
    }

    /**
     * Only replaces an order already held under the same id, and only the first match. An unknown
     * id or an empty store is ignored and emits nothing.
     */
    public void updateOrder(UCGetDriverOrders.JDriverOrder jOrder) {
        if (jOrder == null) {
            return;
        }

        if (orders != null && orders.length > 0) {
            for (int i = 0; i < orders.length; i++) {
                if (orders[i] != null && orders[i].id == jOrder.id) {
                    orders[i] = new DriverOrder(jOrder);
                    onNext(0);
                    return;
                }
            }
        }
    }

    /**
     * Merges rather than swaps: held orders stay unless listed in removeIds, then each incoming
     * order overrides the one with its id. For example, held ids 1, 2, 3 with removeIds [2] and
     * incoming 3, 4 leave 1, the new 3, and 4. Held objects keep any pending edit. Code 0 is
     * emitted even when nothing changed.
     */
    public void replaceOrders(UCGetDriverOrders.JDriverOrder[] jOrders, Integer[] removeIds) {
        Map<Integer, DriverOrder> mapped = new HashMap<>();
        if (orders != null && orders.length > 0) {
            if (removeIds != null && removeIds.length > 0) {
                // The Integer ids are boxed, so contains(order.id) autoboxes the int id before the
                // lookup.
                Set<Integer> exclude = new HashSet<>(Arrays.asList(removeIds));
                for (DriverOrder order : orders) {
                    if (!exclude.contains(order.id)) {
                        mapped.put(order.id, order);
                    }
                }
            } else {
                for (DriverOrder order : orders) {
                    mapped.put(order.id, order);
                }
            }
        }

        if (jOrders != null && jOrders.length > 0) {
            Map<Integer, DriverOrder> newOrders = new HashMap<>();
            for (UCGetDriverOrders.JDriverOrder jOrder : jOrders) {
                // If the incoming array repeats an id, the later entry wins.
                newOrders.put(jOrder.id, new DriverOrder(jOrder));
            }
            for (Map.Entry<Integer, DriverOrder> entry : newOrders.entrySet()) {
                mapped.put(entry.getKey(), entry.getValue());
            }
        }

        // The array order follows HashMap iteration, not input order, so callers must sort it
        // themselves.
        List<DriverOrder> ret = new ArrayList<>(mapped.values());
        orders = ret.toArray(new DriverOrder[ret.size()]);
        onNext(0);
    }


    public Observable<Integer> observeOrders() {
        // Delivers event codes on the Android main thread, whatever thread called onNext.
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Linear scan that returns the first order with this id, or null when none matches.
     */
    public DriverOrder getOrder(int orderId) {
        if (orders != null && orders.length > 0) {
            for (DriverOrder order : orders) {
                if (order.id == orderId) {
                    return order;
                }
            }
        }
        return null;
    }

    /**
     * Float sum of every item's cash; 0 when there are no items.
     */
    public float getCashOwedTotal() {
        float ret = 0;
        if (cashOwed != null && cashOwed.length > 0) {
            for (CashOwedItem item : cashOwed) {
                ret = ret + item.cash;
            }
        }

        return ret;
    }

    /**
     * Returns null when orders was never set, but an empty list when no order is finished.
     * Statuses are matched exactly and by case, and the result is sorted by estimated delivery
     * time.
     */
    public List<DriverOrder> getFinishedOrders() {
        if (orders == null) {
            return null;
        }

        List<DriverOrder> ret = new ArrayList<>();
        for (DriverOrder order : orders) {
            if (order.status.equals("processed") ||
                    order.status.equals("unableToDeliver")) {
                ret.add(order);
            }
        }

        Collections.sort(ret, orderComparator);

        return ret;
    }

    /**
     * Uses the same two statuses as getFinishedOrders, so it is true exactly when that list would
     * be non-empty.
     */
    public boolean hasFinishedOrders() {
        if (orders != null) {
            for (DriverOrder order : orders) {
                if (order.status.equals("processed") ||
                        order.status.equals("unableToDeliver")) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Counts only items with positive cash. Items of -5 and 0 give false here while
     * getCashOwedTotal returns -5.
     */
    public boolean hasCashOwed() {
        if (cashOwed == null || cashOwed.length <= 0) {
            return false;
        }

        for (CashOwedItem item : cashOwed) {
            if (item.cash > 0) {
                return true;
            }
        }

        return false;
    }



    /**
     * Maps each order id, as a string, to that order's lastUpdatedTime. Returns null when orders
     * was never set.
     */
    public Map<String, String> getNotesById() {
        if (orders == null) {
            return null;
        }

        Map<String, String> ret = new HashMap<>();
        for (DriverOrder order : orders) {
            ret.put(String.valueOf(order.id), order.lastUpdatedTime);
        }

        return ret;
    }

    public boolean hasActiveOrder() {
        if (orders != null && orders.length > 0) {
            for (DriverOrder order: orders) {
                if (order.status != null) {
                    String status = order.status.toLowerCase();
                    // Both sides are lowercased, so "EnRoute" and "ACCEPTED" match as well. Orders
                    // with a null status are skipped.
                    if (status.equals("accepted".toLowerCase()) ||
                            status.equals("enRoute".toLowerCase())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Opens an edit on the first order with this id and emits 0. completeOrder commits it, and
     * hasPendingAction reports true until then. Without a match nothing is emitted.
     */
    public void updateOrderDetails(int orderId, String instructions, String phone) {
        if (orders != null && orders.length > 0) {
            for (DriverOrder order: orders) {
                if (order.id == orderId) {
                    order.beginEdit(instructions, phone);
                    onNext(0);
                    break;
                }
            }
        }
    }

    public boolean hasPendingAction() {
        if (orders != null && orders.length > 0) {
            for (DriverOrder order : orders) {
                if (order.isEditing()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Commits the edit opened by updateOrderDetails on the first matching order and emits 0.
     */
    public void completeOrder(int orderId) {
        if (orders != null && orders.length > 0) {
            for (DriverOrder order : orders) {
                if (order.id == orderId) {
                    order.commitPendingEdit();
                    onNext(0);
                    break;
                }
            }
        }
    }

    /**
     * Shared by getFinishedOrders and groupByStore so both sort the same way.
     */
    private static Comparator<DriverOrder> orderComparator = (o1, o2) -> compareByTime(o1, o2);

    // Earlier times first; orders without a time go last.
    private static int compareByTime(DriverOrder o1, DriverOrder o2) {
        org.joda.time.DateTime d1 = o1.estimatedDeliveryDateTime;
        org.joda.time.DateTime d2 = o2.estimatedDeliveryDateTime;

        if (d1 == null || d2 == null) {
            if (d1 != null) {
                return -1;
            } else if (d2 != null) {
                return 1;
            } else {
                return 0;
            }
        }

        // isEqual compares instants, so the same moment in two time zones counts as equal.
        if (d1.isEqual(d2)) {
            return 0;
        }

        if (d1.isBefore(d2)) {
            return -1;
        }

        return 1;
    }

    public List<DriverOrder> getAllOrders() {
        // Returns a fresh list, empty rather than null when orders was never set, unlike
        // getFinishedOrders. It holds the same order objects.
        List<DriverOrder> ret = new ArrayList<>();
        if (orders != null) {
            Collections.addAll(ret, orders);
        }

        return ret;
    }

    /**
     * Sets the status in place on every order whose id appears in orderIds. Code 0 is emitted
     * whenever orderIds is non-null, even when no id matched.
     */
    public void markEnRoute(Integer[] orderIds) {
        if (orderIds != null) {
            for (DriverOrder order : orders) {
                for (Integer orderId : orderIds) {
                    if (order.id == orderId) {
                        order.status = "enRoute";
                    }
                }
            }
            onNext(0);
        }
    }

    /**
     * True when some order is pending, accepted or enRoute, in any case, and also has a non-empty
     * zoneName.
     */
    public boolean hasPendingFeedback() {
        if (orders != null && orders.length > 0) {
            for (DriverOrder order : orders) {
                boolean ret = false;
                // A null status becomes the empty string, so it matches none of the three
                // statuses.
                String status = "";
                if (order.status != null) {
                    status = order.status.toLowerCase();
                }

                if ("pending".toLowerCase().equals(status) ||
                        "accepted".toLowerCase().equals(status) ||
                        "enRoute".toLowerCase().equals(status)) {
                    ret = true;
                }

                if (ret && order.zoneName != null && !order.zoneName.isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Groups by storeName. Matches status by substring and case-sensitively, so
     * "Route" matches "enRoute". Every store seen gets a key, even with an empty list.
     */
    public Map<String, List<DriverOrder>> groupByStore(String status) {
        // The first pass collects the status matches and the distinct store names in first-seen
        // order. The second pass builds one list per store. For example, with status "Route",
        // orders A/enRoute and B/processed give A holding its order and B an empty list.
        List<String> storeNames = new ArrayList<>();
        List<DriverOrder> valid = new ArrayList<>();
        if (orders != null) {
            for (DriverOrder order : orders) {

                if (order.status != null) {
                    if (order.status.contains(status)) {
                        valid.add(order);
                    }
                }

                boolean store_found = false;
                for (String name : storeNames) {
                    // Objects.equals is used so that a null storeName compares without throwing.
                    if (Objects.equals(name, order.storeName)) {
                        store_found = true;
                        break;
                    }
                }
                if (!store_found) {
                    // A null storeName can be added here; it is grouped under a null key.
                    storeNames.add(order.storeName);
                }
            }
        }

        Map<String, List<DriverOrder>> ret = new HashMap<>();
        for (String storeName : storeNames) {
            List<DriverOrder> validOrders = new ArrayList<>();
            for (DriverOrder order : valid) {
                if (Objects.equals(storeName, order.storeName)) {
                    // An order that matched the status but lacks any of these five fields is left
                    // out of its store's list.
                    if (order.lastUpdatedTime != null && order.requestedDeliveryTime != null &&
                            order.estimatedDeliveryTime != null && order.firstname != null
                            && order.lastname != null) {
                        validOrders.add(order);
                    }
                }
            }

            // Orders with an estimated delivery time come first, earliest first, and orders
            // without one go last.
            Collections.sort(validOrders, orderComparator);

            ret.put(storeName, validOrders);
        }

        return ret;
    }
}
