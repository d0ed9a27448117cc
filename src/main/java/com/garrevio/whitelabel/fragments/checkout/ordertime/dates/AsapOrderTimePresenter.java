/*
 * Presenter variant that OrderTimePresenterFactory returns when only as-soon-as-possible ordering
 * is wanted: it keeps the base constructor and callbacks but reports a selection as present and
 * answers null for every label, date and ASAP flag, so there is no slot list to show or pick from.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import android.content.Context;

import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.Store;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class AsapOrderTimePresenter extends OrderTimePresenter {

    AsapOrderTimePresenter(Context context, Store storeInfo, OrderType basket, MatchType fulfilmentType, Action1<TimeSlot> slotListener, Action2<String, String> messageDialog, Action0 noSlotsListener) {
        super(context,storeInfo,basket,fulfilmentType,slotListener,messageDialog,noSlotsListener);
    }

    /**
     * Returns true without reading selectedSlot, so a caller checking hasSelection moves on with
     * no slot chosen.
     */
    @Override
    public boolean hasSelection() { return true; }

    @Override
    public Boolean getSelectedAsap() { return null; } // order option "as soon as possible"

    @Override
    public String getStoreTimeLabel() { return null; }

    @Override
    public String getSelectedTimeLabel() { return null; }

    @Override
    public String getSelectedDate() { return null; }

    @Override
    public String getDisplayDate() { return null; }

}
