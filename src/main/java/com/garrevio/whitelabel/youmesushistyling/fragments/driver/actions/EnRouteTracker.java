/*
 * Decides which driver orders are en route by moving each tracked order through location checks
 * and keeping that progress in EnRouteOrderStore. refreshOrders brings the stored rows in line
 * with the pending and accepted orders. checkLocation moves rows forward from a new fix,
 * getEnRouteOrderIds reports flagged orders, and clearChecks removes rows. Store work is
 * asynchronous, so each step continues in a main-thread callback.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions;

import android.location.Location;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.model.OrderSlot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class EnRouteTracker {
    EnRouteOrderStore store;
    DriverOrderStore orderRepository;
    StoreManager storeRepository;
    MemberSession settings;

    public EnRouteTracker() {
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * Read on every call, so a change to the setting takes effect on the next call.
     */
    private boolean isEnabled() {
        return settings.automaticEnRouteDetection;
    }

    public void refreshOrders() {
        if(isEnabled()) {
            List<DriverOrder> orders = orderRepository.getAllOrders();
            List<OrderSlot> checks = new ArrayList<>();
            for(DriverOrder order : orders) {
                // Only pending or accepted orders get a row, and only when storeRepository returns
                // their store. Every other order is left out.
                if(order.status != null && ("pending".equals(order.status) || "accepted".equals(order.status))) {
                    Store store = storeRepository.getStore(order.storeId);
                    if(store != null) {
                        OrderSlot or = OrderSlot.fromOrder(order, store);
                        checks.add(or);
                    }
                }
            }
            scheduleChecks(checks);
        } else {
            store.clearAll(null);
        }
    }

    private void scheduleChecks(List<OrderSlot> checks) {
        final List<Integer> order_ids_to_track = new ArrayList<>();
        for(OrderSlot or : checks) {
            order_ids_to_track.add(or.getOrderId());
        }

        // The order is load, then delete stale rows, then save. Each step starts in the previous
        // step's callback, so the save never runs before the delete.
        store.loadOrders(result -> deleteStaleChecks(order_ids_to_track, checks, result));
    }

    /**
     * Collects stored ids that are no longer tracked. For example, tracked [5, 7] and stored [3,
     * 5] give ids [3], so row 3 is deleted and then rows 5 and 7 are saved.
     */
    private void deleteStaleChecks(List<Integer> order_ids_to_track, List<OrderSlot> checks, List<OrderSlot> result) {
        List<Integer> ids = new ArrayList<>();
        for(OrderSlot order : result) {
            Integer orderId = order.getOrderId();
            if(!order_ids_to_track.contains(orderId)) {
                ids.add(orderId);
            }
        }

        // An empty list becomes null. That deletes nothing but still fires the callback, so the
        // save still happens.
        Integer[] arr = ids.isEmpty() ? null : ids.toArray(new Integer[0]);
        store.deleteOrders(arr, () -> saveChecks(checks));
    }

    private void saveChecks(List<OrderSlot> checks) {
        // With update false, a stored row that conflicts with a new one is kept, so its progress
        // flags are not reset.
        store.saveOrders(checks, false, null);
    }

    public void checkLocation(Location location, final Action0 callback) {
        if(isEnabled()) {
            store.loadOrders(result -> updateChecks(location, callback, result));
        } else {
            callback.call();
        }
    }

    /**
     * A row that is not yet selected becomes selected once the fix is within getCount() metres of
     * the (getMinWeight, getMaxWeight) point. A selected row becomes available once the fix is
     * farther away than that. An available row is flagged once its delivery time has passed, the
     * order is still accepted, and the fix is within getSlotIndex() metres of (getTargetWeight,
     * getActualWeight). For example, with getCount() 100, a fix 80 m away selects the row and a
     * later fix 150 m away makes it available.
     */
    private void updateChecks(Location location, Action0 callback, List<OrderSlot> result) {
        if (result != null) {
            for (OrderSlot check : result) {
                // If flag already been set.
                if (check.isFlagged()) continue;

                Location storeLocation = new Location("");
                storeLocation.setLatitude(check.getMinWeight());
                storeLocation.setLongitude(check.getMaxWeight());

                // Because of the else, a row selected on this fix cannot also become available on
                // the same fix. A row made available on this fix can still be flagged on it below.
                if (!check.isSelected()) {
                    if (location.distanceTo(storeLocation) <= check.getCount()) {
                        check.setSelected(true);
                    }
                } else if(check.isSelected() && !check.isAvailable()) {
                    if (location.distanceTo(storeLocation) > check.getCount()) {
                        check.setAvailable(true);
                    }
                }

                if(check.isAvailable()) {
                    org.joda.time.DateTime deliveryTime = check.getDeliveryTime();

                    if (deliveryTime != null && UiUtils.now().isAfter(deliveryTime)) {
                        Location targetLocation = new Location("");
                        targetLocation.setLatitude(check.getTargetWeight());
                        targetLocation.setLongitude(check.getActualWeight());

                        DriverOrder order = orderRepository.getOrder(check.getOrderId());
                        boolean isAccepted = order != null && "accepted".equals(order.status);

                        if(isAccepted && location.distanceTo(targetLocation) <= check.getSlotIndex()) {
                            check.setFlagged(true);
                        }
                    }
                }
            }
            // Saves every row with replace, unchanged rows included. The callback runs on the main
            // thread after the save.
            store.saveOrders(result, true, callback);
        } else {
            callback.call();
        }
    }

    public void getEnRouteOrderIds(Action1<Integer[]> callback) {
        if(isEnabled()) {
            store.loadOrders(result -> collectEnRouteIds(callback, result));
        } else {
            // null, not an empty array, means there are no flagged orders. collectEnRouteIds also
            // passes null when no row is flagged.
            callback.call(null);
        }
    }

    private static void collectEnRouteIds(Action1<Integer[]> callback, List<OrderSlot> result) {
        List<OrderSlot> founds = new ArrayList<>();
        Integer[] ids = null;

        if(result != null) {
            for (OrderSlot check : result) {
                if (check.isFlagged()) {
                    founds.add(check);
                }
            }

            if (founds.size() > 0) {
                ids = new Integer[founds.size()];
                for (int index = 0; index < founds.size(); index++) {
                    ids[index] = founds.get(index).getOrderId();
                }
            }
        }

        callback.call(ids);
    }

    /**
     * Acts only when detection is on and ids are given. Otherwise the callback is never called.
     */
    public void clearChecks(Integer[] orderIds, Action0 callback) {
        if(isEnabled() && orderIds != null) {
            store.deleteOrders(orderIds, callback);
        }
    }
}
