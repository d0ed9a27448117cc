/*
 * Dagger member injector for the unable-to-deliver fragment. It sets four package-visible
 * dependencies (updateOrder, analytics, driver and orderRepository) from providers, calling each
 * provider once per injectMembers call.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import javax.inject.Provider;

public final class DriverUnableToDeliverFragment_MembersInjector implements MembersInjector<DriverUnableToDeliverFragment> {
    private final Provider<UCUpdateDriverOrder> updateOrderProvider;
    private final Provider<TitleStack> analyticsProvider;
    private final Provider<MemberSession> driverProvider;
    private final Provider<DriverOrderStore> orderRepositoryProvider;

    /**
     * Parameter order here is the order the generated component must pass providers in; it matches
     * the order in which injectMembers sets the fields.
     */
    public DriverUnableToDeliverFragment_MembersInjector(Provider<UCUpdateDriverOrder> updateOrderProvider,
            Provider<TitleStack> analyticsProvider,
            Provider<MemberSession> driverProvider,
            Provider<DriverOrderStore> orderRepositoryProvider) {
        this.updateOrderProvider = updateOrderProvider;
        this.analyticsProvider = analyticsProvider;
        this.driverProvider = driverProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
    }

    @Override
    public void injectMembers(DriverUnableToDeliverFragment instance) {
        // Runs from the fragment's onCreate before the order lookup, so orderRepository is in
        // place by the time getOrder is called.
        injectUpdateOrder(instance, updateOrderProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectDriver(instance, driverProvider.get());
        injectOrderRepository(instance, orderRepositoryProvider.get());
    }

    /**
     * Each static setter overwrites its single field and can be called without an injector
     * instance.
     */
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
