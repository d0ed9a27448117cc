/*
 * Keeps the latest checkout status per order id and emits the changed id through a serialized
 * behavior subject, so a new subscriber first receives the most recently set id.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import com.garrevio.whitelabel.logic.usecases.orders.UCGetOrderCheckoutStatus;
import com.garrevio.whitelabel.models.orders.PastOrder;

import java.util.HashMap;

public class CheckoutStatusStore extends rx.subjects.SerializedSubject<Integer, Integer> {
    private volatile PastOrder cachedOrder = null;
    public volatile HashMap<Integer, CheckoutStatus> statuses = new HashMap<>();

    public CheckoutStatusStore() {
        super(rx.subjects.BehaviorSubject.create());
    }

    public void setCheckoutStatus(int orderId, UCGetOrderCheckoutStatus.JCheckOutStatus status) {
        // A null result is dropped: nothing is stored and nothing is emitted.
        if (status == null) {
            return;
        }
        statuses.put(orderId, new CheckoutStatus(orderId, status));
        onNext(orderId);
    }
}
