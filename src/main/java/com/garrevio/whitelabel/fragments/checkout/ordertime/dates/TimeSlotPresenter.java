/*
 * Loads a store's time slots for the basket type and lets the user pick one, or first a date and
 * then a slot, in list dialogs. A response with no dates has its slots built at once and the first
 * available one selected; otherwise the dates are kept and picking one sends a second request for
 * that date. loadingListener marks a request in flight and keeps showSlots and showDates idle
 * meanwhile. An empty or fully unavailable list ends in the no-slots message and noSlotsListener.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class TimeSlotPresenter extends OrderTimePresenter {

    UCGetStoreTimeSlots slotsUseCase;

    Action1<Boolean> loadingChangedListener;
    Action1<SelectedDate> dateSelectedListener;
    private LoadingListener loadingListener;

    /**
     * Dates from the last response that carried any, replaced as a whole each time.
     */
    List<SelectedDate> slotDates;
    /**
     * The date last picked; its server string goes into the per-date request and is returned by
     * getSelectedDate.
     */
    SelectedDate selectedDate;
    OrderTimeModel storeMode;

    TimeSlotPresenter(Context context, Store storeInfo, OrderType basket, MatchType fulfilmentType, Action1<TimeSlot> slotListener,Action1<SelectedDate> dateSelectedListener, Action2<String, String> messageDialog, Action0 noSlotsListener,LoadingListener loadingListener ,Action1<Boolean> loadingChangedListener,OrderTimeModel storeMode) {
        super(context,storeInfo,basket,fulfilmentType,slotListener,messageDialog,noSlotsListener);
        AppComponentHolder.getComponent().inject(this); // calls member inject this
        this.loadingListener = loadingListener;
        this.dateSelectedListener = dateSelectedListener;
        this.loadingChangedListener = loadingChangedListener;
        this.storeMode = storeMode;
    }

    @Override
    public void resetSelection() {
        super.resetSelection();
        // In TIMETABLE_HOURS_ONLY mode the listener hears true, then false from requestTimeSlots,
        // before the same request the other modes send.
        if (storeMode==OrderTimeModel.TIMETABLE_HOURS_ONLY) {
            loadingChangedListener.call(true);
            requestTimeSlots();
        }else{
            requestTimeSlots();
        }
    }

    @Override
    public void loadSlots() {
        requestTimeSlots();
    }

    /**
     * Sends the basket-wide request with no date; loadingChangedListener gets false and
     * loadingListener true before the reply arrives.
     */
    private void requestTimeSlots() {

        UCGetStoreTimeSlots.Request req = UCGetStoreTimeSlots.createRequest(basket);
        loadingChangedListener.call(false);
        loadingListener.setLoading(true);

        slotsUseCase.requestAsync(req).subscribe(res -> {
            handleSlotsResponse(res);
        }, true, () -> onSlotsRequestFailed());

    }

    private void handleSlotsResponse(UCGetStoreTimeSlots.Response res) {
        if(res.result.slotDates==null || res.result.slotDates.length==0) { // if slot dates is null/has no data then assume slots for the day requested

            // Loading is cleared before buildSlots, so anything reached through selectSlot and
            // slotListener already sees isLoading as false.
            loadingListener.setLoading(false);

            buildSlots(res);

            loadingChangedListener.call(true);

        }else{ // otherwise we have date information to request more info on
            // Only dates are stored; slots and loadingChangedListener are left as they were until
            // a date is picked.
            buildDates(res);
            loadingListener.setLoading(false); // because this is set first it needs to explicitly be removed here
        }
    }


    /**
     * Only clears loading; slots, dates and the choice keep their earlier values.
     */
    private void onSlotsRequestFailed(){
        loadingListener.setLoading(false);
    }

    /**
     * Same request as requestTimeSlots plus the picked date, but loadingChangedListener is not
     * told false here.
     */
    private void requestSlotsForDate() {
        UCGetStoreTimeSlots.Request req = UCGetStoreTimeSlots.createRequest(basket);

        if(selectedDate!=null){
            req.selectedDate=selectedDate.getServerReturned();
        }
        loadingListener.setLoading(true);

        slotsUseCase.requestAsync(req).subscribe(res -> {
            handleSlotsForDate(res);
        }, true, () -> onSlotsForDateFailed());
    }

    private void handleSlotsForDate(UCGetStoreTimeSlots.Response res) {

        loadingListener.setLoading(false);

        buildSlots(res);

        loadingChangedListener.call(true);
    }

    private void onSlotsForDateFailed(){
        loadingListener.setLoading(false);
    }

    @Override
    public String getSelectedDate() { return selectedDate == null? null: selectedDate.getServerReturned(); }


    /**
     * Rebuilds slots in the order of the timeSlots array and selects the first available one. Each
     * entry in timeSlots and unavailable is a map whose first key names the slot and whose value
     * holds its time range; a slot is unavailable when its key also appears in unavailable.
     */
    private void buildSlots(UCGetStoreTimeSlots.Response res){
        slots = new ArrayList<TimeSlot>();

        TreeMap<String, String>[] timeSlots = res.result.timeSlots;
        TreeMap<String, String>[] unavailable = res.result.unavailable;

        ArrayList<Pair<String, String>> slotsTemp = new ArrayList<>();
        HashMap<String,String> unavailableTemp = new HashMap<>();

        if (timeSlots != null) {
            for (TreeMap<String, String> t : timeSlots) {
                // Only the first key of each map is read; an empty map makes firstKey throw.
                String key = t.firstKey();
                slotsTemp.add(new Pair<>(key, t.get(key)));
            }
        }
        if( unavailable != null){
            for (TreeMap<String, String> t : unavailable) {
                String key = t.firstKey();
                unavailableTemp.put(key,t.get(key));
            }
        }

        ArrayList<Pair<String, String>> sortedSlots = new ArrayList<>();

        if (!slotsTemp.isEmpty()) {
            for (Pair<String, String> s : slotsTemp) {
                sortedSlots.add(new Pair<>(s.first, s.second));
            }

            for (int i = 0; i < sortedSlots.size(); i++) {
                Pair<String, String> slot = sortedSlots.get(i);
                String t = slot.second;
                // The value must be two instants joined by " - ", as in "A - B"; without that
                // separator range[1] is out of bounds.
                String[] range = t.split(" - ");
                org.joda.time.DateTime start = new org.joda.time.DateTime(range[0]);
                org.joda.time.DateTime end = new org.joda.time.DateTime(range[1]);
                // Ends are kept only for RANGE fulfilment, so other types get start-only labels
                // such as "12:00".
                end = fulfilmentType == MatchType.RANGE ? end : null;
                // Only index 0 can be ASAP, and only when the store setting asks for it; an
                // unavailable first slot keeps the flag but its label drops the ASAP suffix.
                boolean asap = (i == 0 && storeSettings.deliveryTimeSlotsDisplayAsap);
                boolean available = !unavailableTemp.containsKey(slot.first);
                slots.add(new TimeSlot(start, end, asap, available));
            }
        }

        // Picks the first available slot, or null when there is none, and passes it to selectSlot,
        // so slotListener always hears the result of a build.
        TimeSlot selectedSlot = null;
        for(TimeSlot s: slots){
            if(s.getAvailable()) {
                selectedSlot = s;
                break;
            }
        }

        selectSlot(selectedSlot);
    }

    /**
     * Pairs each server date with its display form; the raw string is what later goes back in
     * requests.
     */
    private void buildDates(UCGetStoreTimeSlots.Response res){
        slotDates = new ArrayList<SelectedDate>();
        if (res.result.slotDates != null && res.result.slotDates.length > 0) {
            slotDates.clear();
            for (int i = 0; i < res.result.slotDates.length; i++) {
                String date = res.result.slotDates[i];
                SelectedDate selectedDate = new SelectedDate(SelectedDate.Companion.formatForDisplay(date), date);
                slotDates.add(selectedDate);
            }
        }
    }

    @Override
    public void showSlots() {
        // Returns without a dialog while a request is in flight.
        if (loadingListener.isLoading()) return;
        if (slots == null || slots.isEmpty()) {
            showNoSlotsMessage();

        } else {

            // The choice is matched by label text and availability, so a slot from an earlier
            // build still finds its equal; -1 opens the dialog with nothing preselected.
            int currentSlot = -1;
            if (selectedSlot != null) {
                int i = 0;
                for (TimeSlot slot : slots) {
                    if (slot.formatLabel().equals(selectedSlot.formatLabel()) && slot.getAvailable()) {
                        currentSlot = i;
                        break;
                    }
                    i++;
                }
            }

            List<Integer> availableSlots = new ArrayList<>();
            List<Integer> unavailableSlots = new ArrayList<>();

            // Unavailable indices go to the dialog as disabled items.
            for(int i = 0; i < slots.size();i++){
                TimeSlot slot = slots.get(i);
                if(slot.getAvailable()){
                    availableSlots.add(i);
                }else{
                    unavailableSlots.add(i);
                }
            }

            if(availableSlots.size()>0) {

                String title = context.getString(R.string.select_time_choose_slot_title, getFulfilmentLabel());

                DialogHelper.buildDialogBuilder(context)
                        .title(title)
                        .items(slots)
                        .itemsDisabledIndices((Integer[]) unavailableSlots.toArray(new Integer[0]))
                        .positiveText(R.string.ok)
                        .onPositive(this::onSlotSelected)
                        .negativeText(R.string.cancel)
                        .onNegative(TimeSlotPresenter::onSlotDialogCancelled)
                        .itemsCallbackSingleChoice(currentSlot, TimeSlotPresenter::allowSlotChoice)
                        .show();

                // With exactly one open slot, an extra message dialog is also shown.
                if(availableSlots.size()==1){
                    messageDialog.call(context.getString(R.string.select_time_only_one_available_slot_title), context.getString(R.string.select_time_only_one_available_slot_message));
                }

            }else{
                showNoSlotsMessage();
            }
        }
    }

    private void onSlotSelected(com.afollestad.materialdialogs.MaterialDialog dlg, com.afollestad.materialdialogs.DialogAction which) {

        // getSelectedIndex gives -1 when OK is pressed with nothing chosen, and the choice is then
        // left as it was.
        int index = dlg.getSelectedIndex();
        if (index != -1)
            selectSlot(slots.get(index));

    }

    private static void onSlotDialogCancelled(com.afollestad.materialdialogs.MaterialDialog dlg, com.afollestad.materialdialogs.DialogAction which) {
        dlg.cancel();
    }

    private static boolean allowSlotChoice(com.afollestad.materialdialogs.MaterialDialog dlg, View view, int index, CharSequence s) {
        return true;
    }

    @Override
    public void showLoading() {
        messageDialog.call(context.getString(R.string.select_time_fragment_order_slots_loading_dialog_title), context.getString(R.string.select_time_fragment_order_slots_loading_dialog_content));
    }

    @Override
    public void showDates() {
        if (loadingListener.isLoading()) return;
        if (slotDates == null || slotDates.isEmpty()) {
            showNoSlotsMessage();

        } else {

            // Dates are matched by server string, the same value sent in requests.
            int currentDate = -1;
            if (selectedDate != null) {
                int i = 0;
                for (SelectedDate date : slotDates) {
                    if (date.getServerReturned().equals(selectedDate.getServerReturned())) {
                        currentDate = i;
                        break;
                    }
                    i++;
                }
            }

            List<String> slotDateStrings = new ArrayList<>();
            for (SelectedDate sd : slotDates) {
                slotDateStrings.add(SelectedDate.formatForDisplay(sd.getServerReturned()));
            }

            if(slotDates.size()>0) {

                String title = context.getString(R.string.select_date_choose_slot_title, getFulfilmentLabel());

                DialogHelper.buildDialogBuilder(context)
                        .title(title)
                        .items(slotDateStrings)
                        .positiveText(R.string.ok)
                        .onPositive(this::onDateSelected)
                        .negativeText(R.string.cancel)
                        .onNegative(TimeSlotPresenter::onDateDialogCancelled)
                        .itemsCallbackSingleChoice(currentDate, TimeSlotPresenter::allowDateChoice)
                        .show();
            }else{
                showNoSlotsMessage();
            }
        }
    }

    private void onDateSelected(com.afollestad.materialdialogs.MaterialDialog dlg, com.afollestad.materialdialogs.DialogAction which) {

        int index = dlg.getSelectedIndex();
        if (index != -1) {

            // dateSelectedListener hears the new date before selectedDate is set, and the per-date
            // request then reads it.
            SelectedDate selectedVal = slotDates.get(index);
            dateSelectedListener.call(selectedVal);
            selectedDate = selectedVal;

            requestSlotsForDate();
        }
    }

    private static void onDateDialogCancelled(com.afollestad.materialdialogs.MaterialDialog dlg, com.afollestad.materialdialogs.DialogAction which) {
        dlg.cancel();
    }

    private static boolean allowDateChoice(com.afollestad.materialdialogs.MaterialDialog dlg, View view, int index, CharSequence s) {
        return true;
    }

    private void showNoSlotsMessage() {
        // The body uses the lower-cased fulfilment label and the store's business type;
        // noSlotsListener runs after the message is handed over.
        String businessType = context.getString(storeSettings.getBusinessTypeResource(false));
        String title = context.getString(R.string.select_time_no_time_slots_available_title, getFulfilmentLabel());
        String body = context.getString(R.string.select_time_no_time_slots_available_message, getFulfilmentLabel().toLowerCase(), businessType);
        messageDialog.call(title, body);
        noSlotsListener.call();
    }

    /**
     * Loading state owned by the caller; every request path sets it back to false on reply or
     * failure.
     */
    public interface LoadingListener {
        public void setLoading(boolean isLoading);
        public boolean isLoading();
    }
}
