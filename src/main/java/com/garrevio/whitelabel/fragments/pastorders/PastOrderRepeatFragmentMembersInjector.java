/*
 * Supplies PastOrderRepeatFragment with the shared PastOrdersSubject, analytics and the
 * StoreManager, taking each from a javax.inject provider when injectMembers runs. The fragment
 * reads pastOrderList and basket right after its inject call in onViewCreated, so these fields
 * have to be set by then.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import javax.inject.Provider;

public final class PastOrderRepeatFragmentMembersInjector implements dagger.MembersInjector<PastOrderRepeatFragment> {
    private final Provider<PastOrdersSubject> pastOrdersProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<StoreManager> basketProvider;

    public PastOrderRepeatFragmentMembersInjector(Provider<PastOrdersSubject> pastOrdersProvider,
            Provider<Analytics> analyticsProvider,
            Provider<StoreManager> basketProvider) {
        this.pastOrdersProvider = pastOrdersProvider;
        this.analyticsProvider = analyticsProvider;
        this.basketProvider = basketProvider;
    }

    /**
     * Makes one get() per provider per call, in the order orders, analytics, store manager.
     */
    @Override
    public void injectMembers(PastOrderRepeatFragment instance) {
        injectPastOrders(instance, pastOrdersProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectBasket(instance, basketProvider.get());
    }

    /**
     * Stored as pastOrderList, the subject the fragment indexes to find its order.
     */
    public static void injectPastOrders(PastOrderRepeatFragment instance, PastOrdersSubject pastOrderList) {
        instance.pastOrderList = pastOrderList;
    }

    public static void injectAnalytics(PastOrderRepeatFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The StoreManager is stored as basket, whose orderType the fragment compares with the past
     * order's type.
     */
    public static void injectBasket(PastOrderRepeatFragment instance, StoreManager basket) {
        instance.basket = basket;
    }
}
