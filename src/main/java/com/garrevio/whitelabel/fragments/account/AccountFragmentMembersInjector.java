/*
 * Sets AccountFragment's dependency fields one by one: each static method writes a single
 * package-private field directly, so those fields in AccountFragment can't be made private without
 * breaking this class. The fragment reads them right after its component inject call in
 * onViewCreated, so any field left unassigned there would be null.
 */
package com.garrevio.whitelabel.fragments.account;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.subscription.UCCancelSubscription;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

public final class AccountFragmentMembersInjector implements MembersInjector<AccountFragment> {
    @Override
    public void injectMembers(AccountFragment fragment) {
    }

    public static void injectAnalytics(AccountFragment fragment, Analytics analytics) {
        fragment.analytics = analytics;
    }

    public static void injectAppSettings(AccountFragment fragment, AppConfig appSettings) {
        fragment.appSettings = appSettings;
    }

    public static void injectProgressDialogs(AccountFragment fragment, TitleStack progressDialogs) {
        fragment.progressDialogs = progressDialogs;
    }

    /**
     * The fragment treats this PastOrdersSubject as a stream of order counts, and a count of 0
     * reloads the member summary.
     */
    public static void injectBasketStore(AccountFragment fragment, PastOrdersSubject basketStore) {
        fragment.basketStore = basketStore;
    }

    public static void injectAppContext(AccountFragment fragment, StyleConfig appContext) {
        fragment.appContext = appContext;
    }

    public static void injectUserSession(AccountFragment fragment, MemberSession userSession) {
        fragment.userSession = userSession;
    }

    /**
     * Its integer updates drive onLoyaltyUpdated, and its cached summary feeds refreshLoyalty.
     */
    public static void injectLoyaltyRepository(AccountFragment fragment, MemberSummarySubject loyaltyRepository) {
        fragment.loyaltyRepository = loyaltyRepository;
    }

    public static void injectMyOrdersUseCase(AccountFragment fragment, UCMyOrdersGet myOrdersUseCase) {
        fragment.myOrdersUseCase = myOrdersUseCase;
    }

    public static void injectMemberSummaryUseCase(AccountFragment fragment, UCUserGetMemberSummary memberSummaryUseCase) {
        fragment.memberSummaryUseCase = memberSummaryUseCase;
    }

    public static void injectCancelSubscriptionUseCase(AccountFragment fragment, UCCancelSubscription cancelSubscriptionUseCase) {
        fragment.cancelSubscriptionUseCase = cancelSubscriptionUseCase;
    }

    public static void injectLogoutUseCase(AccountFragment fragment, UCUserLogout logoutUseCase) {
        fragment.logoutUseCase = logoutUseCase;
    }

    public static void injectStoreConfig(AccountFragment fragment, BusinessSettings storeConfig) {
        fragment.storeConfig = storeConfig;
    }

    /**
     * Its stores decide hasStoredCards, and its selected store decides the holidays row and how a
     * subscription is cancelled.
     */
    public static void injectOrderStore(AccountFragment fragment, StoreManager orderStore) {
        fragment.orderStore = orderStore;
    }

    /**
     * This Basket's hasSubscription flag decides the cancel subscription row and is compared on
     * every basket change.
     */
    public static void injectSubscriptionStore(AccountFragment fragment, Basket subscriptionStore) {
        fragment.subscriptionStore = subscriptionStore;
    }
}
