package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;

/**
 * Sets the fragment's injected fields; orderRepository must be set before onCreate looks up the
 * order.
 */
public final class DriverUnableToDeliverFragment_MembersInjector implements MembersInjector<DriverUnableToDeliverFragment> {
    public static void injectUpdateOrder(DriverUnableToDeliverFragment instance, UCUpdateDriverOrder updateOrder) {
        instance.updateOrder = updateOrder;
    }

    public static void injectAnalytics(DriverUnableToDeliverFragment instance, TitleStack analytics) {
        instance.analytics = analytics;
    }

    public static void injectDriver(DriverUnableToDeliverFragment instance, MemberSession driver) {
        instance.driver = driver;
    }

    public static void injectOrderRepository(DriverUnableToDeliverFragment instance, DriverOrderStore orderRepository) {
        instance.orderRepository = orderRepository;
    }
}
