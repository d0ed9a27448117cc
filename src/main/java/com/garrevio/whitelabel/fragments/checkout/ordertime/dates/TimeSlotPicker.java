/*
 * Lets a customer choose a fulfilment date and then a time on that date, building the times from a
 * timetable, the current time and the business settings. getItems lists the dates into slots2, and
 * buildSlotItems turns the timetable into TimeSlot entries, using selectSegments to pick which
 * segments to use. The parent's selectSlot records the chosen time. resetSelection seeds both
 * choices; showDates and showSlots open single-choice dialogs that rebuild their lists each time
 * and find the earlier choice again by its formatted text. A chosen date is reported through the
 * ScheduledTime callback, and an empty list goes to the message dialog.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime.dates;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.checkout.ordertime.ScheduledTime;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.DailyTimeTable;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.TimeSegment;
import com.garrevio.whitelabel.models.cache.StoreDeliveryInfo;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import uk.co.hungrrr.edwardsbarinverurie.R;

public class TimeSlotPicker extends OrderTimePresenter {

    /**
     * Dates offered for the current fulfilment kind, rebuilt by getItems on every reset or date
     * dialog; the parent's slots holds the times for selectedSlot2.
     */
    private List<ScheduledTime> slots2;
    /**
     * Chosen date, or null; while it is null the two date-based modes build no times.
     */
    private ScheduledTime selectedSlot2;
    private final OrderTimeModel timeMode;
    @Inject BusinessSettings orderConfig;

    private final boolean autoSelect;
    private Action1<ScheduledTime> slotCallback;

    @Inject FulfilmentScheduler fragment;

    TimeSlotPicker(final Context context,
                   final Store storeInfo,
                   final OrderType intendedFulfilmentType,
                   final MatchType matchType,
                   final Action1<TimeSlot> selectedSlotListener,
                   final Action2<String, String> messageDialog,
                   final Action0 onNoSlotsListener,
                   final boolean autoSelectFirst, // When auto-select is active the first date is pre-selected
                   final Action1<ScheduledTime> timeSlotListener) {
        super(context, storeInfo, intendedFulfilmentType, matchType, selectedSlotListener, messageDialog, onNoSlotsListener);
        // Injection has to come first because the next line reads the injected orderConfig.
        AppComponentHolder.getComponent().inject(this);

        this.timeMode = orderConfig.orderTimeModel;
        this.autoSelect = autoSelectFirst;
        this.slotCallback = timeSlotListener;
    }

    //region Determine selected time
    @Override
    public void resetSelection() {
        super.resetSelection();
        slots2 = getItems();

        if (slots2 != null && !slots2.isEmpty() && autoSelect) {
            selectedSlot2 = slots2.get(0);
        } else {
            selectedSlot2 = null;
        }

        // The callback gets null when there are no dates or auto-select is off.
        slotCallback.call(selectedSlot2);

        // Times are built only after the date is set, because the date-based modes read
        // selectedSlot2.
        slots = buildSlotItems();
        if (slots != null && !slots.isEmpty()) {
            selectSlot(slots.get(0));
        } else {
            selectSlot(null);
        }

    }
    //endregion

    //region Item builder
    private List<TimeSlot> buildSlotItems() {

        final List<TimeSlot> slots = new ArrayList<>();
        // When getDistanceDisplay returns null, no times are built and an empty list comes back.
        final StoreDeliveryInfo info = storeInfo.getDistanceDisplay();
        if (info != null) {
            final DailyTimeTable storeTimes;

            // Both date-based branches use the selected date's timetable, or none when no date
            // is selected.
            if (orderConfig.orderTimeModel == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT) {
                storeTimes = selectedSlot2 != null ? selectedSlot2.getTimeSlot() : null;
            } else if (orderConfig.orderTimeModel != OrderTimeModel.NEXT_WORKING_DAYS) {
                storeTimes = this.storeInfo.storeTimes;
            } else {
                if (selectedSlot2 != null) {
                    storeTimes = selectedSlot2.getTimeSlot();
                } else {
                    storeTimes = null;
                }
            }

            // A missing timetable gives null rather than an empty list.
            if (storeTimes == null) {
                return null;
            }

            // Earliest orderable time: now plus the scheduler's offset for this store and
            // fulfilment kind, passed through roundToInterval with 5 minutes.
            final org.joda.time.DateTime now = UiUtils.roundToInterval(UiUtils.now().plusMinutes(fragment.getSlotOffset(this.storeInfo, info, isDelivery())), 5);
            final TimeSegment[] timeSegments = selectSegments(storeTimes, now);

            if (timeSegments == null) {
                return null;// no slots available for the day
            }

            // Segments that end before now are skipped. For example, take a segment from 12:00 to
            // 14:00, now 12:40, lead plus delivery minutes 30, window 15 and interval 15. The
            // start is 12:40, and the times are 12:40, 12:55, 13:10, 13:25 and 13:40. The next
            // end, 14:10, is not before 14:00, so the loop stops.
            for (final TimeSegment segment : timeSegments) {
                if (segment != null && segment.end != null && now.isBefore(segment.end)) {
                    // getLeadDays' result is added as minutes, and delivery travel time is added
                    // only for delivery.
                    final org.joda.time.DateTime segmentLimit = segment.start.plusMinutes(fragment.getLeadDays(this.storeInfo, isDelivery()) + (isDelivery() ? info.deliveryTimeMinutes : 0));
                    org.joda.time.DateTime time;

                    // Start at whichever is later: now, or the segment start pushed back by lead
                    // and travel time.
                    if (now.isAfter(segmentLimit)) {
                        time = new org.joda.time.DateTime(now);
                    } else {
                        time = new org.joda.time.DateTime(segmentLimit);
                    }

                    org.joda.time.DateTime endTime = time.plusMinutes(orderConfig.orderRequestTimeMinutesWindow);

                    while (true) {

                        // A slot carries an end time only when fulfilmentType is MatchType.RANGE.
                        final TimeSlot slot = new TimeSlot(time, fulfilmentType == MatchType.RANGE ? endTime : null, false);
                        slots.add(slot);

                        // This mode offers a single time per segment.
                        if (timeMode == OrderTimeModel.TIMETABLE_HOURS_ONLY_ASAP) {
                            break;
                        }

                        time = time.plusMinutes(orderConfig.orderRequestTimeMinutesInterval);
                        endTime = endTime.plusMinutes(orderConfig.orderRequestTimeMinutesInterval);

                        // The first time of a segment is always added; this check only limits the
                        // later ones, by their end times.
                        if (endTime.isBefore(segment.end)) {

                        } else {
                            break;
                        }
                    }
                }
            }

            // The first time is marked ASAP in every mode except NEXT_WORKING_DAYS.
            if (timeMode != OrderTimeModel.NEXT_WORKING_DAYS && !slots.isEmpty()) {
                final TimeSlot first = slots.get(0);
                first.setAsap(true);
                slots.set(0, first);
            }

        }

        // This mode offers only the earliest time.
        if (timeMode == OrderTimeModel.NEXT_WORKING_DAYS_WITHOUT_SELECT && !slots.isEmpty()) {
            List<TimeSlot> asapSlots = new ArrayList<>();
            asapSlots.add(slots.get(0));

            return asapSlots;
        } else {
            return slots;
        }
    }

    /**
     * Takes the delivery or collection segments, as isDelivery says. NEXT_WORKING_DAYS and
     * PREORDER_SAME_DAY use all of them, PREORDER_NEXT_SEGMENT uses what segmentAt returns for now
     * (possibly null, which the builder skips), NEXT_WORKING_DAYS_WITHOUT_SELECT uses the first,
     * and any other mode uses the one containing now. Null means there is nothing to build.
     */
    private TimeSegment[] selectSegments(final DailyTimeTable storeTimes, final org.joda.time.DateTime now) {

        final TimeSegment[] timeSegments;

        final boolean isDelivery = isDelivery();

        if (isDelivery) {
            timeSegments = storeTimes.deliverySegments;
        } else {
            timeSegments = storeTimes.collectionSegments;
        }

        switch (timeMode) {
            case NEXT_WORKING_DAYS:
            case PREORDER_SAME_DAY: {
                return timeSegments;
            }
            case PREORDER_NEXT_SEGMENT: {
                return new TimeSegment[]{storeTimes.segmentAt(isDelivery, now)};
            }
            case NEXT_WORKING_DAYS_WITHOUT_SELECT: {
                if (timeSegments != null) {
                    return new TimeSegment[]{timeSegments[0]};
                } else {
                    timber.log.Timber.e(new NullPointerException("timeSegments for " + (isDelivery ? "delivery" : "collection") + " are null!"));
                    return null;
                }
            }
            default: {
                if (timeSegments != null) {
                    for (final TimeSegment segment : timeSegments) {
                        if (segment.contains(now)) {
                            return new TimeSegment[]{segment};
                        }
                    }
                } else {
                    timber.log.Timber.e(new NullPointerException("timeSegments for " + (isDelivery ? "delivery" : "collection") + " are null!"));
                }
            }
        }

        return null;
    }
    //endregion

    //region Date selection

    @Override
    public List<ScheduledTime> getItems() {
        // Returns null when the store has no day tables, and an empty list when no day qualifies.
        if (this.storeInfo.storeDays != null) {
            final List<ScheduledTime> scheduledTimes = new ArrayList<>();
            final DailyTimeTable[] days = this.storeInfo.storeDays.tables;

            // A day is listed only if its timetable overlaps this reference date, which the
            // scheduler gives for the mode and fulfilment kind.
            final org.joda.time.DateTime slotDateForType = fragment.getSlotDateForType(this.storeInfo, isDelivery(), orderConfig.orderTimeModel);

            for (int i = 0; i < days.length; i++) {
                DailyTimeTable day = days[i];

                if (day.overlaps(isDelivery(), slotDateForType)) {
                    final ScheduledTime time = new ScheduledTime(day.date, day);
                    scheduledTimes.add(time);
                }
            }

            return scheduledTimes;
        } else {
            return null;
        }
    }

    @Override
    public void showDates() {
        slots2 = getItems();
        int selectedIndex = -1;

        if (slots2 == null || slots2.isEmpty()) {
            messageDialog.call(context.getString(R.string.select_time_no_dates_available_title), context.getString(R.string.select_time_no_dates_available_message));
            return;
        } else if (selectedSlot2 != null) {
            // The list holds new objects, so the earlier date is matched by formatDefault text; -1
            // opens the dialog with nothing preselected.
            int index = 0;
            for (ScheduledTime t : slots2) {
                if (t.formatDefault().equals(selectedSlot2.formatDefault())) {
                    selectedIndex = index;
                    break;
                }
                ++index;
            }
        }


        DialogHelper.buildDialogBuilder(this.context)
                .title(R.string.select_time_date_picker_title)
                .items(slots2)
                .positiveText(R.string.ok)
                .onPositive((d, w) -> onDateSelected(d, w))
                .negativeText(R.string.cancel)
                .onNegative(TimeSlotPicker::dismissDatePicker)
                .itemsCallbackSingleChoice(selectedIndex, this::confirmDateChoice)
                .show();
    }

    /**
     * Stores the highlighted date and reports it; -1 (nothing highlighted) keeps the previous
     * date.
     */
    private void onDateSelected(MaterialDialog d, DialogAction w) {
        final int i = d.getSelectedIndex();
        if (i != -1) {
            selectedSlot2 = slots2.get(i);
            slotCallback.call(selectedSlot2);
        }
    }

    private static void dismissDatePicker(MaterialDialog d, DialogAction w) {
        d.cancel();
    }

    /**
     * Rebuilds the times from selectedSlot2 and returns true so the choice stands.
     */
    private boolean confirmDateChoice(MaterialDialog d, View v, int i, CharSequence s) {
        updateSelectedSlot();
        return true;
    }

    /**
     * Keeps the chosen time if the new date offers a slot with the same label (12:30 stays 12:30),
     * otherwise takes the first slot; clears the choice when there are none.
     */
    private void updateSelectedSlot() {
        slots = buildSlotItems();

        if (slots == null || slots.isEmpty()) {
            selectSlot(null);
            return;
        }

        if (selectedSlot != null) {
            for (final TimeSlot slot : slots) {
                if (slot.formatLabel().equals(selectedSlot.formatLabel())) {
                    selectSlot(slot);
                    return;
                }
            }

        }

        selectSlot(slots.get(0));
    }
    //endregion

    //region Get Selected Info
    @Override
    public String getSelectedDate() {
        if (selectedSlot2 != null) {
            // Formatted in the store's time zone.
            return selectedSlot2.formatWithPattern(storeInfo.timeZone);
        } else {
            return null;
        }
    }
    //endregion

    //region ShowSlots
    @Override
    public void showSlots() {
        slots = buildSlotItems();
        int selectedIndex = -1;

        if (slots == null || slots.isEmpty()) {
            // The error names the fulfilment label and the business type; the no-slots listener
            // runs after the message.
            final String businessTypeTitle = context.getString(orderConfig.getBusinessTypeResource(false));

            final String title = context.getString(R.string.checkout_fragment_time_segment_error_title, getFulfilmentLabel());
            final String message = context.getString(R.string.checkout_fragment_time_segment_error_message, getFulfilmentLabel().toLowerCase(), businessTypeTitle);
            messageDialog.call(title, message);
            noSlotsListener.call();
            return;
        } else if (selectedSlot != null) {
            // Times are rebuilt too, so the earlier choice is matched by formatLabel.
            int index = 0;
            for (TimeSlot t : slots) {
                if (t.formatLabel().equals(selectedSlot.formatLabel())) {
                    selectedIndex = index;
                    break;
                }
                ++index;
            }
        }

        DialogHelper.buildDialogBuilder(this.context)
                .title(R.string.select_time_picker_title)
                .items(slots)
                .positiveText(R.string.ok)
                .onPositive((d, w) -> onTimeSelected(d, w)
                )
                .negativeText(R.string.cancel)
                .onNegative(TimeSlotPicker::dismissTimePicker)
                .itemsCallbackSingleChoice(selectedIndex, TimeSlotPicker::acceptAnyItem)
                .show();
    }

    private void onTimeSelected(MaterialDialog d, DialogAction w) {
        final int i = d.getSelectedIndex();
        if (i != -1) {
            // Recorded through the parent's selectSlot.
            selectSlot(slots.get(i));
        }
    }

    private static void dismissTimePicker(MaterialDialog d, DialogAction w) {
        d.cancel();
    }
    //endregion

    //region Helpers
    private boolean isDelivery() {
        // Agent delivery counts as delivery for segments, lead time and travel time.
        return basket == OrderType.DELIVERY || basket == OrderType.DELIVERY_BY_AGENT;
    }

    /**
     * Returning true lets any row be highlighted; the choice is committed only in onTimeSelected.
     */
    private static boolean acceptAnyItem(MaterialDialog d, View v, int i, CharSequence s) {
        return true;// accept any selection
    }
    //endregion

}
