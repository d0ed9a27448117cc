/*
 * Shared base for the order-time presenters: it holds the store, basket type and callbacks, keeps
 * the current slot list and chosen slot, and passes each change of choice to slotListener. Its
 * constructor injects storeSettings before anything else, which getFulfilmentLabel later reads for
 * table orders. The load and show methods do nothing here and the label getters dereference
 * selectedSlot, so subclasses override what they support and callers check hasSelection before
 * reading labels.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import android.content.Context;

import com.garrevio.whitelabel.fragments.checkout.ordertime.ScheduledTime;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import uk.co.hungrrr.edwardsbarinverurie.R;

public abstract class OrderTimePresenter {

    /**
     * Set by member injection in the constructor.
     */
    BusinessSettings storeSettings;

    protected final Context context;
    protected final Store storeInfo;
    protected final OrderType basket;
    protected final MatchType fulfilmentType;
    Action1<TimeSlot> slotListener;
    Action2<String, String> messageDialog;
    Action0 noSlotsListener;

    /**
     * Starts empty; TimeSlotPresenter replaces the whole list when slots arrive.
     */
    List<TimeSlot> slots;

    TimeSlot selectedSlot;

    OrderTimePresenter(Context context, Store storeInfo, OrderType basket, MatchType fulfilmentType, Action1<TimeSlot> slotListener, Action2<String, String> messageDialog, Action0 noSlotsListener) {
        AppComponentHolder.getComponent().inject(this); // calls member inject this
        this.context = context;
        this.storeInfo = storeInfo;
        this.basket = basket;
        this.fulfilmentType = fulfilmentType;
        this.slotListener = slotListener;
        this.messageDialog = messageDialog;
        this.noSlotsListener = noSlotsListener;

        this.slots = new ArrayList<>();
    }

    /**
     * Clears the choice through selectSlot, so slotListener is told with null.
     */
    public void resetSelection() {
        selectSlot(null);
    }

    public boolean hasSelection() { return selectedSlot != null; }

    /**
     * Needs a selection: with selectedSlot null this throws a NullPointerException.
     */
    public Boolean getSelectedAsap() { return selectedSlot.getAsap(); } // order option "as soon as possible"

    public String getStoreTimeLabel() {
        return selectedSlot.formatLabel(storeInfo.timeZone);
    }

    public String getSelectedTimeLabel() { return selectedSlot.formatLabel(); }

    public String getSelectedDate() { return null; }

    public String getDisplayDate() { return getSelectedDate(); }

    /**
     * Notifies slotListener on every call, even for null or an unchanged slot, so slotListener
     * must not be null.
     */
    public void selectSlot(TimeSlot slot) {
        selectedSlot = slot;
        slotListener.call(slot);
    }


    public void loadSlots(){

    }

    public void showSlots(){

    }

    public void showLoading(){

    }

    public void showDates(){

    }

    public List<ScheduledTime> getItems(){
        return null;
    }

    public String getFulfilmentLabel() {
        switch (basket) {
            case COLLECTION:
                return context.getString(R.string.label_collection);
            case DELIVERY:
            case DELIVERY_BY_AGENT:
                return context.getString(R.string.label_delivery);
            case TABLE:
                return context.getString(storeSettings.getTableLabelResource(true));
            default:
                return "";
        }
    }


}
