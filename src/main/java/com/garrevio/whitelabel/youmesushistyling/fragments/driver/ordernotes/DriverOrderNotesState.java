/*
 * Holds edit state for the driver order notes screen: notes, refund reasons and quantities keyed
 * by an int id, plus the selected tab. The class is also an rx SerializedSubject over a
 * BehaviorSubject of Integer, so callers can push and observe integer events. The subject part and
 * the maps are independent: nothing here emits when a map changes. reset() empties all three maps
 * and returns the tab to ORDER_NOTE.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.util.SparseArray;

import com.garrevio.whitelabel.youmesushistyling.model.RefundReason;

/**
 * BehaviorSubject replays the last emitted value to each new subscriber. SerializedSubject
 * delivers onNext, onError and onCompleted calls from several threads one at a time.
 */
public class DriverOrderNotesState extends rx.subjects.SerializedSubject<Integer, Integer> {

    /**
     * SparseArray maps int keys to values, and get returns null for a key that is not present.
     */
    private SparseArray<String> notes = new SparseArray<>();
    private SparseArray<RefundReason> refundReasons = new SparseArray<>();
    private SparseArray<Integer> quantities = new SparseArray<>();
    /**
     * Stays null until setMode or reset is called.
     */
    private DriverOrderNotesFragment.OrderNotesTab mode;

    public DriverOrderNotesState() {
        super(rx.subjects.BehaviorSubject.create());
    }

    public void reset() {
        notes.clear();
        refundReasons.clear();
        quantities.clear();
        mode = DriverOrderNotesFragment.OrderNotesTab.ORDER_NOTE;
    }

    public void setMode(DriverOrderNotesFragment.OrderNotesTab mode) {
        this.mode = mode;
    }

    public DriverOrderNotesFragment.OrderNotesTab getMode() {
        return mode;
    }

    public void putRefundReason(int orderId, RefundReason reason) {
        refundReasons.put(orderId, reason);
    }

    public void putQuantity(int orderId, int qty) {
        quantities.put(orderId, qty);
    }

    /**
     * Drops both the reason and the quantity for the id, but keeps any note.
     */
    public void removeItem(int orderId) {
        refundReasons.delete(orderId);
        quantities.delete(orderId);
    }

    public int getReasonCount() {
        return refundReasons.size();
    }

    public RefundReason getRefundReason(int orderId) {
        return refundReasons.get(orderId);
    }

    public String getNote(int orderId) {
        return notes.get(orderId);
    }

    /**
     * Returns the live map rather than a copy, so any change the caller makes alters this state.
     */
    public SparseArray<RefundReason> getRefundReasons() {
        return refundReasons;
    }

    public SparseArray<Integer> getQuantities() {
        return quantities;
    }

    public Integer getQuantity(int orderId) {
        return quantities.get(orderId);
    }

    public void removeQuantity(int orderId) {
        quantities.delete(orderId);
    }

    /**
     * Example: quantities {3: 0, 7: 2} returns true at index 1; {3: 0} or an empty map returns
     * false. Null values are skipped.
     */
    public boolean hasPositiveQuantity() {
        if(quantities == null || quantities.size()<1){
            return false;
        }
        for(int i = 0; i < quantities.size(); ++i) {
            Integer qty = quantities.valueAt(i);
            if (qty != null && qty > 0) {
                return true;
            }
        }
        return false;
    }
}
