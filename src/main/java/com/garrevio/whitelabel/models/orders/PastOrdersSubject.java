/*
 * Holds the list of past orders and a selected index, and emits a code on each change: 0 when a
 * selection is made, 1 when orders are set and 2 when they are cleared. It wraps a
 * BehaviorSubject, so new subscribers get the last code. observe delivers codes on the Android
 * main thread.
 */
package com.garrevio.whitelabel.models.orders;

import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.models.PaymentSurcharge;

import rx.Observable;

public final class PastOrdersSubject
        extends rx.subjects.SerializedSubject<Integer, Integer>
{
    public volatile PaymentSurcharge filter;
    public volatile PastOrder[] orders;

    public volatile Integer anchorId;
    public volatile Integer countHint;

    private volatile boolean hasSelection = false;
    private volatile int selectedIndex = 0;

    public PastOrdersSubject()
    {
        super(rx.subjects.BehaviorSubject.create());
    }

    public int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    /**
     * Resets the selection without emitting. The change only reaches subscribers through a later
     * emission such as the one sent by clear.
     */
    public void clearSelection()
    {
        this.hasSelection = false;
        this.selectedIndex = 0;
    }

    public void select(int index)
    {
        this.hasSelection = true;
        this.selectedIndex = index;
        this.onNext(0);
    }

    /**
     * Every API record is converted before the field is replaced, so readers see either the old
     * array or the complete new one. jOrders must be non-null, because its length is read
     * directly.
     */
    public void setOrders(UCMyOrdersGet.JPastOrder[] jOrders)
    {
        final int count = jOrders.length;
        final PastOrder[] result = new PastOrder[count];
        for (int i = 0; i < count; i++)
            result[i] = new PastOrder(jOrders[i]);

        this.orders = result;
        this.onNext(1);
    }

    /**
     * The selection is reset before the orders are dropped and code 2 is emitted, so subscribers
     * reacting to 2 see both cleared.
     */
    public void clear()
    {
        this.clearSelection();
        this.orders = null;
        this.onNext(2);
    }

    public Observable<Integer> observe()
    {
        return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
