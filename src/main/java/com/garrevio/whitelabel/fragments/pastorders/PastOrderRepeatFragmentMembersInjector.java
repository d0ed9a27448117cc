package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

/**
 * Field setters used by injection for PastOrderRepeatFragment; each method only assigns one field.
 */
public final class PastOrderRepeatFragmentMembersInjector implements a.b_2<PastOrderRepeatFragment> {

    public static void injectPastOrders(PastOrderRepeatFragment instance, PastOrdersSubject pastOrderList) {
        instance.pastOrderList = pastOrderList;
    }

    public static void injectAnalytics(PastOrderRepeatFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectBasket(PastOrderRepeatFragment instance, StoreManager basket) {
        instance.basket = basket;
    }
}
