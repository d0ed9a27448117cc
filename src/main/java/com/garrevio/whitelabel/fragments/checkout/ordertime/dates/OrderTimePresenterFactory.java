/*
 * Chooses which order-time presenter a checkout screen gets from the store's order-time model and
 * two flags. Each branch passes on only the arguments its presenter takes: the date, loading and
 * loading-changed listeners go only to TimeSlotPresenter, while showSlotsAfterResponse and
 * scheduledTimeListener go only to TimeSlotPicker.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import android.content.Context;

import com.garrevio.whitelabel.fragments.checkout.ordertime.ScheduledTime;
import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class OrderTimePresenterFactory {
    public static OrderTimePresenter create(boolean asapOnly, boolean slotsByDate, Context context, Store storeInfo, OrderType basket, MatchType fulfilmentType, Action1<TimeSlot> slotListener, Action1<SelectedDate> dateSelectedListener, Action2<String, String> messageDialog, Action1<Boolean> loadingChangedListener, Action0 noSlotsListener, boolean showSlotsAfterResponse, Action1<ScheduledTime> scheduledTimeListener,TimeSlotPresenter.LoadingListener loadingListener,OrderTimeModel orderTimeModel) {
        // Checks run in order: the no-select working-days model wins over both flags, asapOnly
        // wins over slotsByDate, and with neither flag set TimeSlotPicker is used; for example
        // asapOnly and slotsByDate both true give AsapOrderTimePresenter.
        if(orderTimeModel==OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT){
            return new TimeSlotPicker(context,storeInfo,basket,fulfilmentType,slotListener,messageDialog,noSlotsListener,showSlotsAfterResponse,scheduledTimeListener);
        }else if (asapOnly)
            return new AsapOrderTimePresenter(context, storeInfo, basket, fulfilmentType, slotListener, messageDialog, noSlotsListener);
        else if (slotsByDate)
            return new TimeSlotPresenter(context, storeInfo,basket,fulfilmentType,slotListener,dateSelectedListener,messageDialog,noSlotsListener,loadingListener,loadingChangedListener,orderTimeModel);
        else
            return new TimeSlotPicker(context,storeInfo,basket,fulfilmentType,slotListener,messageDialog,noSlotsListener,showSlotsAfterResponse,scheduledTimeListener);
    }

}
