/*
 * Decides whether a store can take an order of a given type, either now or at its earliest ready
 * time, and picks or groups stores from a list on that basis. Each check reads one of three
 * schedule sources on the Store: storeTimes, storeDays or storeSubscriptions. It combines that
 * with the StoreDeliveryInfo from getDistanceDisplay, whose build, travel and delay minutes move
 * the search time forward. canFulfil and hasSlotOn are the two core tests, and the list helpers
 * call them with one "now" taken per call. The only held state is the injected BusinessSettings,
 * which shouldSplitOrder alone reads.
 */
package com.garrevio.whitelabel.fragments;

import android.content.res.Resources;
import android.util.SparseArray;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.DailyTimeTable;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionDay;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.business.TimeSegment;
import com.garrevio.whitelabel.models.cache.StoreDeliveryInfo;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.util.UiUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Keeps no per-call state; every time value comes from UiUtils.now() or from the caller.
 */
public class FulfilmentScheduler {

    /**
     * Set by the component injection in the constructor and read only by shouldSplitOrder.
     */
    @Inject
    BusinessSettings basket;

    public FulfilmentScheduler() {
        // Fills basket through the application component before any method can run.
        AppComponentHolder.getComponent().inject(this);
    }

    /**
     * The stricter of the two core tests. Outside the subscription case it needs delivery info, an
     * available order type and a match for the store's chain model, and for the default model the
     * store must be open both now and at now plus the lead time.
     */
    public boolean canFulfil(Store store, OrderType orderType, DateTime now) {

        // Subscription stores are judged only by their rules, ahead of the holiday check and
        // without needing delivery info.
        if (store.chain == OrderTimeModel.SUBSCRIPTION) {
            return hasEligibleRule(store, orderType);
        } else if (hasCustomSchedule(store)) {
            return false;
        }

        StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();
        if (deliveryInfo != null) {
            boolean isDelivery = isDeliveryType(orderType);
            if (isOrderTypeAvailable(store, orderType)) {
                // Lead time in minutes: with 20 build, 30 travel and 10 delay minutes a delivery
                // gives 60, so searchDate is one hour ahead.
                int leadTime = getSlotOffset(store, deliveryInfo, isDelivery);
                DateTime searchDate = now.plusMinutes(leadTime);
                switch (store.chain) {
                    // Same-day preorder only asks whether the table overlaps now; if it does not,
                    // break reaches the final false.
                    case PREORDER_SAME_DAY:
                        if (store.storeTimes != null && store.storeTimes.overlaps(isDelivery, now)) {
                            return true;
                        }
                        break;
                    case PREORDER_NEXT_SEGMENT:
                        // Next-segment preorder only needs a segment at the current time and
                        // ignores the lead time.
                        return store.storeTimes != null && store.storeTimes.segmentAt(isDelivery, now) != null;
                    case NEXT_WORKING_DAYS:
                    case NEXT_WORKING_DAYS_WITHOUT_SELECT:
                        // Here leadTime is handed straight to tableForDay rather than used to
                        // shift a date.
                        return store.storeDays != null && store.storeDays.tableForDay(isDelivery, leadTime) != null;
                    default:
                        // Both ends must be open, so a store that stops being open within the lead
                        // time fails: with lead 60, isOpenAt true at 21:30 but false at 22:30
                        // gives false.
                        return isScheduled(store, isDelivery, now) && isScheduled(store, isDelivery, searchDate);
                }
            }
        }

        return false;
    }

    /**
     * Looser companion to canFulfil: it tests only the time after the lead time, never now, and
     * sends every chain model not listed below to the overlap test on storeTimes.
     */
    public boolean hasSlotOn(Store store, OrderType orderType, DateTime now) {
        if (store.chain == OrderTimeModel.SUBSCRIPTION) {
            return hasEligibleRule(store, orderType);
        } else if (hasCustomSchedule(store)) {
            return false;
        }
        StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();
        if (deliveryInfo != null) {
            boolean isDelivery = isDeliveryType(orderType);
            if (isOrderTypeAvailable(store, orderType)) {
                int leadTime = getSlotOffset(store, deliveryInfo, isDelivery);
                DateTime searchDate = now.plusMinutes(leadTime);
                switch (store.chain) {
                    // Needs both a table for the lead time and a segment in it at searchDate;
                    // without storeDays, break leads to false.
                    case NEXT_WORKING_DAYS:
                        if (store.storeDays != null) {
                            DailyTimeTable schedule = store.storeDays.tableForDay(isDelivery, leadTime);
                            return schedule != null && schedule.segmentAt(isDelivery, searchDate) != null;
                        }
                        break;
                    // Without selection only the day table has to exist, the same test canFulfil
                    // makes.
                    case NEXT_WORKING_DAYS_WITHOUT_SELECT:
                        if (store.storeDays != null) {
                            return store.storeDays.tableForDay(isDelivery, leadTime) != null;
                        }
                        break;
                    default:
                        // Covers the preorder models too, which canFulfil checks at now instead of
                        // at searchDate.
                        DailyTimeTable schedule = store.storeTimes;
                        return schedule != null && schedule.overlaps(isDelivery, searchDate);
                }
            }
        }
        return false;
    }

    /**
     * Only DELIVERY and COLLECTION can pass. The loop returns on its first rule, so the answer
     * rests on the first entry of storeSubscriptions, and a null or empty array gives false.
     */
    private boolean hasEligibleRule(Store store, OrderType orderType) {
        if (store.storeSubscriptions != null) {
            for (SubscriptionSchedule rule : store.storeSubscriptions) {
                if (orderType == OrderType.DELIVERY || orderType == OrderType.COLLECTION) {
                    // hasDayFor receives true for delivery and false for collection.
                    return isOrderTypeAvailable(store, orderType) && rule.hasDayFor(orderType == OrderType.DELIVERY);
                }
            }
        }
        return false;
    }

    /**
     * Delivery passes with the store's own delivery capability or an enabled redirect. Agent
     * delivery needs only a redirect object, enabled or not. Table, room and custom-place orders
     * always pass, and any other type fails.
     */
    private boolean isOrderTypeAvailable(Store store, OrderType orderType) {
        if (orderType == OrderType.DELIVERY) {
            StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();
            boolean hasRedirect = store.deliveryRedirect != null && store.deliveryRedirect.isEnabled();
            return (store.hasDelivers && deliveryInfo != null && deliveryInfo.canDeliver) || hasRedirect;
        } else if (orderType == OrderType.DELIVERY_BY_AGENT) {
            return store.deliveryRedirect != null;
        } else if (orderType == OrderType.COLLECTION) {
            return store.hasCollections;
        } else {
            return orderType == OrderType.TABLE || orderType == OrderType.ROOM_ORDER || orderType == OrderType.CUSTOM_PLACE_ORDER;
        }
    }

    /**
     * Agent delivery counts as delivery for time checks, so it uses delivery segments and adds
     * travel minutes.
     */
    private boolean isDeliveryType(OrderType orderType) {
        return orderType == OrderType.DELIVERY || orderType == OrderType.DELIVERY_BY_AGENT;
    }

    /**
     * True only for a store that delivers and can deliver, and whose nextOpenDelivery text is
     * non-null and non-empty.
     */
    public boolean hasInstructions(Store store) {
        StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();
        return store.hasDelivers && deliveryInfo != null && deliveryInfo.canDeliver && deliveryInfo.nextOpenDelivery != null && !deliveryInfo.nextOpenDelivery.isEmpty();
    }

    /**
     * Unlike hasInstructions, returns the text regardless of the delivery flags; null only when
     * there is no delivery info.
     */
    public String getInstructions(Store store) {
        StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();
        return deliveryInfo != null ? deliveryInfo.nextOpenDelivery : null;
    }

    /**
     * Earliest time taken from the table found at now plus the lead time, or null when delivery
     * info or that table is missing. It does not check that the store offers the mode.
     */
    public DateTime getSlotDate(Store store, boolean isDelivery) {
        StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();

        if (deliveryInfo != null) {
            int leadTime = getSlotOffset(store, deliveryInfo, isDelivery);
            DailyTimeTable schedule = getScheduleForDay(store, isDelivery, leadTime);
            if (schedule != null)
                return schedule.nextAvailable(isDelivery);
        }

        return null;
    }

    /**
     * Like getSlotDate, but it first requires the store to offer the requested mode. It passes the
     * separate build, travel and delay minutes, plus the model, to nextSlot instead of calling
     * nextAvailable.
     */
    public DateTime getSlotDateForType(Store store, boolean isDelivery, OrderTimeModel orderTimeModel) {
        StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();

        if (deliveryInfo != null) {
            boolean shouldDeliver = isDelivery && store.hasDelivers && deliveryInfo.canDeliver;
            boolean shouldCollect = !isDelivery && store.hasCollections;
            if (shouldDeliver || shouldCollect) {
                int leadTime = getSlotOffset(store, deliveryInfo, isDelivery);
                DailyTimeTable schedule = getScheduleForDay(store, isDelivery, leadTime);
                if (schedule != null)
                    return schedule.nextSlot(isDelivery, getLeadDays(store, isDelivery), deliveryInfo.deliveryTimeMinutes, deliveryInfo.advancedOrderDelayMinutes, orderTimeModel);
            }
        }

        return null;
    }

    /**
     * Sum in minutes of the build time (collection's own build time when set), travel time for
     * delivery only, and the advance-order delay. With build 20, collection build 15, travel 30
     * and delay 10, delivery gives 60 and collection gives 25.
     */
    public int getSlotOffset(Store store, StoreDeliveryInfo deliveryInfo, boolean isDelivery) {
        return getLeadDays(store, isDelivery) + (isDelivery ? deliveryInfo.deliveryTimeMinutes : 0) + deliveryInfo.advancedOrderDelayMinutes;
    }

    /**
     * Returns four lists under keys 0 (delivery), 1 (collection), 2 and 3. With deliveryFirst,
     * every store lands in exactly one of keys 0 and 2 and in exactly one of keys 1 and 3.
     * Otherwise key 0 holds at most one store, and keys 2 and 3 stay empty.
     */
    public SparseArray<List<Store>> groupByOrderType(List<Store> stores, boolean deliveryFirst) {
        SparseArray<List<Store>> lists = new SparseArray<>();
        List<Store> shouldDeliver = new ArrayList<>();
        List<Store> shouldCollect = new ArrayList<>();
        List<Store> scheduled = new ArrayList<>();
        List<Store> unscheduled = new ArrayList<>();

        if (deliveryFirst) {
            DateTime now = UiUtils.now();
            for (Store store : stores) {
                // A store with only a redirect or only instructions still counts as delivering
                // here.
                if (hasSlotOn(store, OrderType.DELIVERY, now) || hasSlotOn(store, OrderType.DELIVERY_BY_AGENT, now) || hasInstructions(store))
                    shouldDeliver.add(store);
                else
                    scheduled.add(store);
                if (hasSlotOn(store, OrderType.COLLECTION, now))
                    shouldCollect.add(store);
                else
                    unscheduled.add(store);
            }
        } else {
            DateTime now = UiUtils.now();
            Store shouldDeliverFromScheduled = null;
            boolean foundDelivery = false;
            // Two passes. The first stops at the first store that strictly fulfils delivery. The
            // second walks every store for collection and, only if the first pass found nothing,
            // takes the first store with any delivery slot.
            for (int i = 0; i < 2; i++) {
                for (Store store : stores) {
                    if (i > 0) {
                        if (!foundDelivery && (hasSlotOn(store, OrderType.DELIVERY, now) || hasSlotOn(store, OrderType.DELIVERY_BY_AGENT, now))) {
                            foundDelivery = true;
                            shouldDeliverFromScheduled = store;
                        }
                        // Collection stores are gathered only in the second pass, so each appears
                        // once.
                        if (hasSlotOn(store, OrderType.COLLECTION, now))
                            shouldCollect.add(store);
                    } else {
                        if (canFulfil(store, OrderType.DELIVERY, now) || canFulfil(store, OrderType.DELIVERY_BY_AGENT, now)) {
                            foundDelivery = true;
                            shouldDeliverFromScheduled = store;
                            break;
                        }
                    }
                }
            }
            // This mode returns a single delivery store at most.
            if (shouldDeliverFromScheduled != null)
                shouldDeliver.add(shouldDeliverFromScheduled);
        }

        lists.put(0, shouldDeliver);
        lists.put(1, shouldCollect);
        lists.put(2, scheduled);
        lists.put(3, unscheduled);

        return lists;
    }

    /**
     * strict uses canFulfil, otherwise hasSlotOn. Only plain DELIVERY is tested, and a null or
     * empty list gives false.
     */
    public boolean hasDelivery(List<Store> stores, boolean strict) {
        if (stores != null && !stores.isEmpty()) {
            DateTime now = UiUtils.now();
            for (Store store : stores) {
                if (strict) {
                    if (canFulfil(store, OrderType.DELIVERY, now))
                        return true;
                } else {
                    if (hasSlotOn(store, OrderType.DELIVERY, now))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the flags, never at hours.
     */
    public boolean hasAnyScheduled(List<Store> stores) {
        if (stores != null && !stores.isEmpty()) {
            for (Store store : stores) {
                if (store.hasCollections || store.hasDelivers)
                    return true;
            }
        }
        return false;
    }

    public boolean hasAnyFlagged(List<Store> stores) {
        if (stores != null && !stores.isEmpty()) {
            for (Store store : stores) {
                if (store.hasOrderToTable)
                    return true;
            }
        }
        return false;
    }

    /**
     * First non-empty holiday message in list order, or null.
     */
    public String getFirstInstructions(List<Store> stores) {
        if (stores != null && !stores.isEmpty()) {
            for (Store store : stores) {
                if (hasCustomSchedule(store)) {
                    String msg = getDeliveryNote(store);
                    if (msg != null && !msg.isEmpty())
                        return msg;
                }
            }
        }
        return null;
    }

    /**
     * A null or empty list gives false, not true.
     */
    public boolean allHaveSettings(List<Store> stores) {
        if (stores != null && !stores.isEmpty()) {
            for (Store store : stores) {
                if (store.getDistanceDisplay() == null)
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Sorts the caller's list in place with DISTANCE_COMPARATOR. The nearest store that has
     * delivery available and any delivery segments wins; no time check is made.
     */
    public Store firstDeliveryItem(List<Store> stores) {
        if (stores != null && !stores.isEmpty()) {
            Collections.sort(stores, StoreManager.DISTANCE_COMPARATOR);
            for (Store store : stores) {
                if (isOrderTypeAvailable(store, OrderType.DELIVERY) && hasTimeSlots(store, true)) {
                    return store;
                }
            }
        }
        return null;
    }

    /**
     * Also sorts in place; returns the nearest store with a collection slot after its lead time.
     */
    public Store firstCollectionItem(List<Store> stores) {
        if (stores != null && !stores.isEmpty()) {
            Collections.sort(stores, StoreManager.DISTANCE_COMPARATOR);
            DateTime now = UiUtils.now();
            for (Store store : stores) {
                if (hasSlotOn(store, OrderType.COLLECTION, now)) {
                    return store;
                }
            }
        }
        return null;
    }

    /**
     * Sorts in place. It prefers the nearest store that can fulfil delivery and is open right now.
     * If no such store is open now, it falls back to the nearest one that can still fulfil, which
     * happens for the non-default chain models and for subscription stores.
     */
    public Store firstDeliveryAvailable(List<Store> stores) {
        Store scheduled = null;

        if (stores != null && !stores.isEmpty()) {
            Collections.sort(stores, StoreManager.DISTANCE_COMPARATOR);
            DateTime now = UiUtils.now();
            for (Store store : stores) {
                if (hasCustomSchedule(store)) continue;
                if (isOrderTypeAvailable(store, OrderType.DELIVERY) && canFulfil(store, OrderType.DELIVERY, now)) {
                    if (isScheduled(store, true, now)) {
                        return store;
                    } else if (scheduled == null) {
                        scheduled = store;
                    }
                }
            }
        }

        return scheduled;
    }

    /**
     * Counts with one shared now; with collections set, each store must pass canFulfil for
     * COLLECTION.
     */
    public int countAvailable(List<Store> stores, boolean collections) {
        DateTime now = UiUtils.now();
        int result = 0;
        if (stores != null && !stores.isEmpty()) {
            for (Store store : stores) {
                if (collections ? canFulfil(store, OrderType.COLLECTION, now) : hasTimeSlots(store, false))
                    result++;
            }
        }
        return result;
    }

    /**
     * Uses the first WEEKDAYS rule and needs more than one day of the requested kind, so a single
     * weekday gives false.
     */
    public boolean hasWeekdayRepeat(Store store, boolean delivery) {
        if (store != null) {
            SubscriptionSchedule rule = getRule(store, SubscriptionSchedule.Cycle.WEEKDAYS);
            if (rule != null) {
                return delivery ? rule.deliveryDays > 1 : rule.collectionDays > 1;
            }
        }
        return false;
    }

    public boolean isWithinTimeWindow(Store store) {
        // Requires table ordering, table times and no holiday message; an empty tableTimes gives
        // false.
        if (store.hasOrderToTable && store.tableTimes != null && !hasCustomSchedule(store)) {
            DateTime now = UiUtils.now();

            for (TimeSegment ts : store.tableTimes) {

                DateTime start = new DateTime(ts.start);
                DateTime end = new DateTime(ts.end);

                // This takes the now-after-start and before-end reading of the DateTime comparisons as
                // the names imply. The segment bounds are rebuilt as DateTime on each call.
                if (now.isAfter(start) && now.isBefore(end))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same open-interval test as isWithinTimeWindow, without the flag and holiday checks and
     * against a caller-supplied time; a time equal to a bound counts as outside.
     */
    public boolean isWithinWindow(Store store, DateTime now) {
        if (store.tableTimes != null && store.tableTimes.length > 0) {
            for (TimeSegment ts : store.tableTimes) {

                DateTime start = new DateTime(ts.start);
                DateTime end = new DateTime(ts.end);

                if (now.isAfter(start) && now.isBefore(end))
                    return true;
            }
        }
        return false;
    }

    /**
     * storeTimes wins when present: if it has no segments of the requested kind, the result is
     * false even when storeDays has some. A false flag checks collection segments.
     */
    public boolean hasTimeSlots(Store store, boolean deliverySettings) {
        if (deliverySettings) {
            if (store.hasDelivers) {
                if (store.storeTimes != null) {
                    return store.storeTimes.deliverySegments != null && store.storeTimes.deliverySegments.length > 0;
                }
                if (store.storeDays != null && store.storeDays.tables != null) {
                    for (DailyTimeTable table : store.storeDays.tables) {
                        if (table.deliverySegments != null && table.deliverySegments.length > 0)
                            return true;
                    }
                }
            }
            return false;
        }
        if (store.hasCollections) {
            if (store.storeTimes != null) {
                return store.storeTimes.collectionSegments != null && store.storeTimes.collectionSegments.length > 0;
            }
            if (store.storeDays != null && store.storeDays.tables != null) {
                for (DailyTimeTable table : store.storeDays.tables) {
                    if (table.collectionSegments != null && table.collectionSegments.length > 0)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Any non-null holiday message counts, even an empty one.
     */
    public boolean hasCustomSchedule(Store store) {
        return store.storeTimes != null && store.storeTimes.holidayMessage != null;
    }

    /**
     * Sources are tried in the order storeTimes, storeDays, subscriptions, and only the first
     * non-null one decides. The subscription branch ignores both the time and the mode.
     */
    public boolean isScheduled(Store store, boolean isDelivery, DateTime now) {
        if (store.storeTimes != null) {
            return store.storeTimes.isOpenAt(isDelivery, now);
        } else if (store.storeDays != null) {
            return store.storeDays.tableForDate(isDelivery, now) != null;
        } else if (store.storeSubscriptions != null) {
            for (SubscriptionSchedule schedule : store.storeSubscriptions) {
                if (schedule.hasDays())
                    return true;
            }
        }
        return false;
    }

    /**
     * Needs the store's flag for the mode and at least one subscription with a day for that mode.
     */
    public boolean hasRecurringRule(Store store, boolean delivery) {
        if (delivery && !store.hasDelivers)
            return false;
        if (!delivery && !store.hasCollections)
            return false;
        if (store.storeSubscriptions != null) {
            for (SubscriptionSchedule schedule : store.storeSubscriptions) {
                if (schedule.hasDayFor(delivery))
                    return true;
            }
        }
        return false;
    }

    /**
     * Builds a short label for the subscription schedule. Non-weekday cycles produce their names;
     * otherwise the chosen weekdays are grouped into runs, and three or more consecutive days are
     * shown as a range. Without subscriptions the result is empty.
     */
    public String describeCycle(Store store, Resources res, boolean delivery) {
        if (store.storeSubscriptions != null) {
            Set<SubscriptionSchedule.Cycle> cycles = new HashSet<>();
            Set<Integer> days = new HashSet<>();

            for (SubscriptionSchedule schedule : store.storeSubscriptions) {
                // Weekday rules add the day keys flagged for the requested mode; other rules add
                // only their cycle.
                if (schedule.cycle != SubscriptionSchedule.Cycle.WEEKDAYS) {
                    cycles.add(schedule.cycle);
                } else {
                    for (int i = 0; i < schedule.days.size(); i++) {
                        Integer day = schedule.days.keyAt(i);
                        SubscriptionDay subDay = schedule.days.valueAt(i);
                        if (delivery && subDay.delivery)
                            days.add(day);
                        else if (!delivery && subDay.collection)
                            days.add(day);
                    }
                }
            }

            List<String> schedule = new ArrayList<>();
            List<String> days2 = new ArrayList<>();

            // Any non-weekday cycle takes over, so weekday rules in the same store are not shown
            // and days2 stays empty, which forces the short form.
            if (cycles.size() > 0) {
                if (cycles.contains(SubscriptionSchedule.Cycle.WEEKLY))
                    schedule.add(res.getString(R.string.cycle_type_label_weekly));
                if (cycles.contains(SubscriptionSchedule.Cycle.FORTNIGHTLY))
                    schedule.add(res.getString(R.string.cycle_type_label_fortnightly));
                if (cycles.contains(SubscriptionSchedule.Cycle.MONTHLY))
                    schedule.add(res.getString(R.string.cycle_type_label_monthly));
            } else {
                List<List<Integer>> full = new ArrayList<>();
                List<Integer> tmp = new ArrayList<>();
                List<Integer> bunched = new ArrayList<>();

                // Day numbers follow Joda's day-of-week, 1 Monday to 7 Sunday, as withDayOfWeek
                // below uses them; keys outside 1 to 7 are dropped.
                bunched.add(1);
                bunched.add(2);
                bunched.add(3);
                bunched.add(4);
                bunched.add(5);
                bunched.add(6);
                bunched.add(7);

                // Find sequential days
                for (Integer day : bunched) {
                    // A day joins the open run when it follows that run's last day; otherwise the
                    // run is closed and a new one begins. Days {1,2,3,5,7} give runs [1,2,3] and
                    // [5], with [7] still open.
                    if (days.contains(day)) {
                        if (!tmp.isEmpty()) {
                            if (tmp.get(tmp.size() - 1) + 1 == day) {
                                tmp.add(day);
                            } else {
                                full.add(tmp);
                                tmp = new ArrayList<>();
                                tmp.add(day);
                            }
                        } else {
                            tmp.add(day);
                        }
                    }
                }

                // Capture last few items
                full.add(tmp);

                // Merge week boundary
                if (full.size() >= 2) {
                    // When the first run starts on Monday and the last ends on Sunday, they form
                    // one run across the week end, so [1,2,3],[5],[7] becomes [5],[7,1,2,3]. With
                    // no days at all, full holds a single empty run, this step is skipped and
                    // nothing is rendered.
                    List<Integer> firstDays = full.get(0);
                    Integer firstDay = firstDays.get(0);
                    List<Integer> lastDays = full.get(full.size() - 1);
                    Integer lastDay = lastDays.get(lastDays.size() - 1);
                    if (firstDay == 1 && lastDay == 7) {
                        List<Integer> tmp2 = new ArrayList<>();
                        tmp2.addAll(lastDays);
                        tmp2.addAll(firstDays);
                        // The last run is removed before the first so that index 0 still points at
                        // the first run.
                        full.remove(full.size() - 1);
                        full.remove(0);
                        full.add(tmp2);
                    }
                }

                for (List<Integer> list : full) {
                    // Runs of three or more become ranges; in an English locale the merged run
                    // gives "Sun-Wed" and "Sunday-Wednesday", and [5] gives "Fri" and "Friday".
                    // Runs of one or two are listed day by day.
                    if (list.size() >= 3) {
                        Integer a = list.get(0);
                        Integer b = list.get(list.size() - 1);
                        // withDayOfWeek on today's date serves only to reach the day name; the
                        // text follows the default locale.
                        LocalDate m1 = new LocalDate().withDayOfWeek(a);
                        LocalDate m2 = new LocalDate().withDayOfWeek(b);
                        schedule.add(m1.dayOfWeek().getAsShortText() + "-" + m2.dayOfWeek().getAsShortText());
                        days2.add(m1.dayOfWeek().getAsText() + "-" + m2.dayOfWeek().getAsText());
                    } else {
                        for (Integer v : list) {
                            LocalDate m = new LocalDate().withDayOfWeek(v);
                            schedule.add(m.dayOfWeek().getAsShortText());
                            days2.add(m.dayOfWeek().getAsText());
                        }
                    }
                }
            }

            if (days2.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String s : days2) {
                    if (sb.length() > 0)
                        sb.append(", ");
                    sb.append(s);
                }
                // The long form is used only if it fits in 30 characters together with the mode
                // label and two more characters. A 10-character label leaves 18, so "Friday,
                // Sunday-Wednesday" (24) falls back to "Fri, Sun-Wed".
                int labels = delivery ? res.getString(R.string.label_delivery).length() : res.getString(R.string.label_collection).length();
                if (labels + 2 + sb.length() <= 30)
                    return sb.toString();
            }

            StringBuilder sb = new StringBuilder();
            for (String s : schedule) {
                if (sb.length() > 0)
                    sb.append(", ");
                sb.append(s);
            }

            return sb.toString();
        }

        return "";
    }

    // ==== Schedule deriver ====

    public int getLeadDays(Store store, boolean deliveryOrCollection) {
        // Returns minutes: the collection build time when collecting and that value is positive,
        // otherwise the general build time, and 0 without delivery info.
        StoreDeliveryInfo deliveryInfo = store.getDistanceDisplay();
        if (deliveryInfo != null) {
            if (!deliveryOrCollection && store.collectionBuildTimeMins > 0) {
                return store.collectionBuildTimeMins;
            } else {
                return deliveryInfo.buildTimeMinutes;
            }
        } else {
            return 0;
        }
    }

    /**
     * Looks up the schedule at now plus the given minutes.
     */
    public DailyTimeTable getScheduleForDay(Store store, boolean delivery, int minsInFuture) {
        DateTime searchDate = UiUtils.now().plusMinutes(minsInFuture);
        return findSchedule(store, delivery, searchDate);
    }

    /**
     * With storeTimes, returns that whole table if it has a segment at the date, else null;
     * storeDays is consulted only when storeTimes is null.
     */
    public DailyTimeTable findSchedule(Store store, boolean delivery, DateTime searchDate) {
        if (store.storeTimes != null) {
            return store.storeTimes.findSegment(delivery, searchDate) != null ? store.storeTimes : null;
        } else if (store.storeDays != null) {
            return store.storeDays.tableForDate(delivery, searchDate);
        }
        return null;
    }

    public String getDeliveryNote(Store store) {
        return store.storeTimes != null ? store.storeTimes.holidayMessage : null;
    }

    /**
     * True if any subscription rule has days; a null or empty array gives false.
     */
    public boolean hasRecurring(Store store) {
        if (store.storeSubscriptions != null && store.storeSubscriptions.length > 0) {
            for (SubscriptionSchedule schedule : store.storeSubscriptions) {
                if (schedule.hasDays())
                    return true;
            }
        }
        return false;
    }

    public boolean hasRule(Store store, SubscriptionSchedule.Cycle cycle) {
        if (store.storeSubscriptions != null && store.storeSubscriptions.length > 0) {
            for (SubscriptionSchedule schedule : store.storeSubscriptions) {
                if (schedule.hasCycle(cycle))
                    return true;
            }
        }
        return false;
    }

    /**
     * First rule with the cycle in array order, or null.
     */
    public SubscriptionSchedule getRule(Store store, SubscriptionSchedule.Cycle cycle) {
        if (store.storeSubscriptions != null && store.storeSubscriptions.length > 0) {
            for (SubscriptionSchedule schedule : store.storeSubscriptions) {
                if (schedule.hasCycle(cycle))
                    return schedule;
            }
        }
        return null;
    }

    /**
     * Priority is weekdays, then weekly, fortnightly and monthly; null if no rule has days or none
     * matches.
     */
    public String getCycleLabel(Store store) {
        if (hasRecurring(store)) {
            if (hasRule(store, SubscriptionSchedule.Cycle.WEEKDAYS))
                return SubscriptionSchedule.Cycle.toName(SubscriptionSchedule.Cycle.WEEKDAYS);
            else if (hasRule(store, SubscriptionSchedule.Cycle.WEEKLY))
                return SubscriptionSchedule.Cycle.toName(SubscriptionSchedule.Cycle.WEEKLY);
            else if (hasRule(store, SubscriptionSchedule.Cycle.FORTNIGHTLY))
                return SubscriptionSchedule.Cycle.toName(SubscriptionSchedule.Cycle.FORTNIGHTLY);
            else if (hasRule(store, SubscriptionSchedule.Cycle.MONTHLY))
                return SubscriptionSchedule.Cycle.toName(SubscriptionSchedule.Cycle.MONTHLY);
        }
        return null;
    }

    public boolean shouldSplitOrder(List<Store> stores) {
        // stores must be non-null. With the basket's model at NEXT_WORKING_DAYS, any two or more
        // stores split. Otherwise stores without delivery info are skipped, and the order splits
        // when one store can deliver and any can collect, when two can collect, or when two have
        // instructions. Store A with delivery only and store B with collection only gives true.
        if (basket.orderTimeModel != null && basket.orderTimeModel == OrderTimeModel.NEXT_WORKING_DAYS && stores.size() > 1)
            return true;
        else if (stores.size() > 1) {
            boolean dlv = false;
            int collectCount = 0;
            int schedulableCount = 0;
            DateTime now = UiUtils.now();
            for (Store store : stores) {
                if (store.getDistanceDisplay() == null) continue;
                if (hasSlotOn(store, OrderType.COLLECTION, now))
                    collectCount++;
                if (!dlv && (hasSlotOn(store, OrderType.DELIVERY, now) || hasSlotOn(store, OrderType.DELIVERY_BY_AGENT, now))) {
                    dlv = true;
                }
                if (hasInstructions(store))
                    schedulableCount++;
            }
            return (dlv && collectCount > 0) || collectCount > 1 || schedulableCount > 1;
        }
        return false;
    }
}
