/*
 * Dagger member injector for DriverOrderUpdater. It sets five package-visible dependencies from
 * providers, calling each provider once per injectMembers call.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import dagger.MembersInjector;

import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates.DelayedDriverOrderStore;
import javax.inject.Provider;

public final class DriverOrderUpdater_MembersInjector implements MembersInjector<DriverOrderUpdater> {
    private final Provider<UCUpdateDriverOrder> updateOrderProvider;
    private final Provider<DelayedDriverOrderStore> offlineQueueProvider;
    private final Provider<TitleStack> analyticsProvider;
    private final Provider<AppPreferences> clockProvider;
    private final Provider<DriverOrderStore> orderRepositoryProvider;

    /**
     * Parameter order (updateOrder, offlineQueue, analytics, clock, orderRepository) differs from
     * the field order in DriverOrderUpdater; the generated component must pass providers in this
     * constructor order.
     */
    public DriverOrderUpdater_MembersInjector(Provider<UCUpdateDriverOrder> updateOrderProvider,
            Provider<DelayedDriverOrderStore> offlineQueueProvider,
            Provider<TitleStack> analyticsProvider,
            Provider<AppPreferences> clockProvider,
            Provider<DriverOrderStore> orderRepositoryProvider) {
        this.updateOrderProvider = updateOrderProvider;
        this.offlineQueueProvider = offlineQueueProvider;
        this.analyticsProvider = analyticsProvider;
        this.clockProvider = clockProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
    }

    @Override
    public void injectMembers(DriverOrderUpdater instance) {
        // Fields are set in this order, each provider queried during the call, so an exception
        // from one provider leaves the later fields unset.
        injectUpdateOrder(instance, updateOrderProvider.get());
        injectOfflineQueue(instance, offlineQueueProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectClock(instance, clockProvider.get());
        injectOrderRepository(instance, orderRepositoryProvider.get());
    }

    /**
     * The static setters let generated code set one field without building this injector; each
     * simply overwrites its field.
     */
    public static void injectUpdateOrder(DriverOrderUpdater instance, UCUpdateDriverOrder updateOrder) {
        instance.updateOrder = updateOrder;
    }

    public static void injectOfflineQueue(DriverOrderUpdater instance, DelayedDriverOrderStore offlineQueue) {
        instance.offlineQueue = offlineQueue;
    }

    public static void injectAnalytics(DriverOrderUpdater instance, TitleStack analytics) {
        instance.analytics = analytics;
    }

    /**
     * The AppPreferences stored as clock is what DriverOrderUpdater asks isOnline before sending
     * queued updates.
     */
    public static void injectClock(DriverOrderUpdater instance, AppPreferences clock) {
        instance.clock = clock;
    }

    public static void injectOrderRepository(DriverOrderUpdater instance, DriverOrderStore orderRepository) {
        instance.orderRepository = orderRepository;
    }
}
