package com.garrevio.whitelabel.fragments.subscription;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.subscription.UCAddSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCDeleteSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCGetSubscriptionHolidays;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

/**
 * Static setters that write the fragment's fields directly, so those fields must stay
 * package-visible and keep these names.
 */
public final class SubscriptionHolidaysFragmentInjector implements a.b_2<SubscriptionHolidaysFragment> {

    public static void setBusiness(SubscriptionHolidaysFragment instance, BusinessSettings business) {
        instance.business = business;
    }

    public static void setAppState(SubscriptionHolidaysFragment instance, Analytics appState) {
        instance.appState = appState;
    }

    /**
     * The add and delete flows push to this stack and remove from it by string key.
     */
    public static void setProgressController(SubscriptionHolidaysFragment instance, TitleStack progressController) {
        instance.progressController = progressController;
    }

    public static void setUserSettings(SubscriptionHolidaysFragment instance, PastOrdersSubject userSettings) {
        instance.userSettings = userSettings;
    }

    public static void setPreferences(SubscriptionHolidaysFragment instance, StyleConfig preferences) {
        instance.preferences = preferences;
    }

    public static void setEventBus(SubscriptionHolidaysFragment instance, MemberSession eventBus) {
        instance.eventBus = eventBus;
    }

    /**
     * holidayList must be set before setupRecyclerView runs, since the adapter keeps the object it
     * receives there.
     */
    public static void setHolidayList(SubscriptionHolidaysFragment instance, SubscriptionHolidaysSubject holidayList) {
        instance.holidayList = holidayList;
    }

    public static void setGetHolidaysUseCase(SubscriptionHolidaysFragment instance, UCGetSubscriptionHolidays getHolidaysUseCase) {
        instance.getHolidaysUseCase = getHolidaysUseCase;
    }

    public static void setAddHolidayUseCase(SubscriptionHolidaysFragment instance, UCAddSubscriptionHoliday addHolidayUseCase) {
        instance.addHolidayUseCase = addHolidayUseCase;
    }

    public static void setDeleteHolidayUseCase(SubscriptionHolidaysFragment instance, UCDeleteSubscriptionHoliday deleteHolidayUseCase) {
        instance.deleteHolidayUseCase = deleteHolidayUseCase;
    }
}
