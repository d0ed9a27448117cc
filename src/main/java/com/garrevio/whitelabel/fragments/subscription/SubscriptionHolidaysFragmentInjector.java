/*
 * Fills ten fields of SubscriptionHolidaysFragment from providers given to the constructor. The
 * constructor only stores the providers. injectMembers resolves each one with get() on every call
 * and hands the result to a matching static setter that assigns one field. The fragment triggers
 * this in onViewCreated, before it builds its adapter, so holidayList and the use cases are in
 * place before they are read.
 */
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
import javax.inject.Provider;

public final class SubscriptionHolidaysFragmentInjector implements dagger.MembersInjector<SubscriptionHolidaysFragment> {
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<Analytics> appStateProvider;
    private final Provider<TitleStack> progressControllerProvider;
    private final Provider<PastOrdersSubject> userSettingsProvider;
    private final Provider<StyleConfig> preferencesProvider;
    private final Provider<MemberSession> eventBusProvider;
    private final Provider<SubscriptionHolidaysSubject> holidayListProvider;
    private final Provider<UCGetSubscriptionHolidays> getHolidaysUseCaseProvider;
    private final Provider<UCAddSubscriptionHoliday> addHolidayUseCaseProvider;
    private final Provider<UCDeleteSubscriptionHoliday> deleteHolidayUseCaseProvider;

    /**
     * Arguments are positional, so a caller must pass providers in this order. Nothing is resolved
     * here; a provider that fails only fails later, inside injectMembers.
     */
    public SubscriptionHolidaysFragmentInjector(Provider<BusinessSettings> businessProvider,
            Provider<Analytics> appStateProvider,
            Provider<TitleStack> progressControllerProvider,
            Provider<PastOrdersSubject> userSettingsProvider,
            Provider<StyleConfig> preferencesProvider,
            Provider<MemberSession> eventBusProvider,
            Provider<SubscriptionHolidaysSubject> holidayListProvider,
            Provider<UCGetSubscriptionHolidays> getHolidaysUseCaseProvider,
            Provider<UCAddSubscriptionHoliday> addHolidayUseCaseProvider,
            Provider<UCDeleteSubscriptionHoliday> deleteHolidayUseCaseProvider) {
        this.businessProvider = businessProvider;
        this.appStateProvider = appStateProvider;
        this.progressControllerProvider = progressControllerProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.eventBusProvider = eventBusProvider;
        this.holidayListProvider = holidayListProvider;
        this.getHolidaysUseCaseProvider = getHolidaysUseCaseProvider;
        this.addHolidayUseCaseProvider = addHolidayUseCaseProvider;
        this.deleteHolidayUseCaseProvider = deleteHolidayUseCaseProvider;
    }

    @Override
    public void injectMembers(SubscriptionHolidaysFragment instance) {
        // Each provider's get() is called once per injection. Whether it yields a shared object or
        // a fresh one is decided by the provider supplied, not by this class.
        setBusiness(instance, businessProvider.get());
        setAppState(instance, appStateProvider.get());
        setProgressController(instance, progressControllerProvider.get());
        setUserSettings(instance, userSettingsProvider.get());
        setPreferences(instance, preferencesProvider.get());
        setEventBus(instance, eventBusProvider.get());
        // The object set here becomes the fragment's holidayList, which the fragment also hands to
        // its adapter. Both therefore read the same subject instance for that injection.
        setHolidayList(instance, holidayListProvider.get());
        // The three use cases set from here on drive reload, add and delete in the fragment. Each
        // of those paths calls requestAsync on its field, so a null field would fail only when
        // that path runs.
        setGetHolidaysUseCase(instance, getHolidaysUseCaseProvider.get());
        setAddHolidayUseCase(instance, addHolidayUseCaseProvider.get());
        setDeleteHolidayUseCase(instance, deleteHolidayUseCaseProvider.get());
    }

    /**
     * The setters are public and static, so a caller can assign a single field without building
     * the whole injector. None of them checks for null.
     */
    public static void setBusiness(SubscriptionHolidaysFragment instance, BusinessSettings business) {
        instance.business = business;
    }

    /**
     * The Analytics value lands in a field named appState, and the fragment uses it for screen
     * tracking.
     */
    public static void setAppState(SubscriptionHolidaysFragment instance, Analytics appState) {
        instance.appState = appState;
    }

    public static void setProgressController(SubscriptionHolidaysFragment instance, TitleStack progressController) {
        instance.progressController = progressController;
    }

    /**
     * A PastOrdersSubject is stored in the field named userSettings. The names are kept as they
     * stand; go by the types when tracing use.
     */
    public static void setUserSettings(SubscriptionHolidaysFragment instance, PastOrdersSubject userSettings) {
        instance.userSettings = userSettings;
    }

    public static void setPreferences(SubscriptionHolidaysFragment instance, StyleConfig preferences) {
        instance.preferences = preferences;
    }

    /**
     * A MemberSession is stored in the field named eventBus.
     */
    public static void setEventBus(SubscriptionHolidaysFragment instance, MemberSession eventBus) {
        instance.eventBus = eventBus;
    }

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
