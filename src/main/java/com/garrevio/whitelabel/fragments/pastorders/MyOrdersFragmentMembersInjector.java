/*
 * Wires ten dependencies into a MyOrdersFragment: analytics, a TitleStack, the shared
 * PastOrdersSubject, style config, the member session, driver-location pieces, and the use cases
 * for fetching orders, driver location and logging out. Construction only captures javax.inject
 * providers. injectMembers later pulls one object from each provider and assigns it through a
 * static setter that writes a package-visible field of the fragment. Because the setters are
 * public and static, each dependency can be set alone without going through the providers.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;
import javax.inject.Provider;

/**
 * Provider names do not always match the fragment's field names. Each static setter below shows
 * which field a provider ends in.
 */
public final class MyOrdersFragmentMembersInjector implements dagger.MembersInjector<MyOrdersFragment> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<TitleStack> progressStackProvider;
    /**
     * Supplies the PastOrdersSubject that the fragment keeps as orderRepository. PastOrderAdapter
     * and PastOrderRepeatFragment in this package read their orders array from this same type.
     */
    private final Provider<PastOrdersSubject> orderRepositoryProvider;
    private final Provider<StyleConfig> themeProvider;
    private final Provider<MemberSession> memberSessionProvider;
    private final Provider<DriverLocationTracker> driverLocationTrackerProvider;
    private final Provider<ResetSubject> driverDetailsProvider;
    private final Provider<UCGetDriverLocationForOrder> getDriverLocationProvider;
    private final Provider<UCMyOrdersGet> myOrdersGetProvider;
    private final Provider<UCUserLogout> userLogoutProvider;

    /**
     * Only stores the ten providers and resolves nothing here; every dependency is created or
     * fetched inside injectMembers.
     */
    public MyOrdersFragmentMembersInjector(Provider<Analytics> analyticsProvider,
            Provider<TitleStack> progressStackProvider,
            Provider<PastOrdersSubject> orderRepositoryProvider,
            Provider<StyleConfig> themeProvider,
            Provider<MemberSession> memberSessionProvider,
            Provider<DriverLocationTracker> driverLocationTrackerProvider,
            Provider<ResetSubject> driverDetailsProvider,
            Provider<UCGetDriverLocationForOrder> getDriverLocationProvider,
            Provider<UCMyOrdersGet> myOrdersGetProvider,
            Provider<UCUserLogout> userLogoutProvider) {
        this.analyticsProvider = analyticsProvider;
        this.progressStackProvider = progressStackProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.themeProvider = themeProvider;
        this.memberSessionProvider = memberSessionProvider;
        this.driverLocationTrackerProvider = driverLocationTrackerProvider;
        this.driverDetailsProvider = driverDetailsProvider;
        this.getDriverLocationProvider = getDriverLocationProvider;
        this.myOrdersGetProvider = myOrdersGetProvider;
        this.userLogoutProvider = userLogoutProvider;
    }

    /**
     * Calls get() on every provider in declaration order and assigns each result. An exception
     * from one provider stops the sequence and leaves the later fields unset.
     */
    @Override
    public void injectMembers(MyOrdersFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
        injectProgressStack(instance, progressStackProvider.get());
        injectOrderRepository(instance, orderRepositoryProvider.get());
        injectTheme(instance, themeProvider.get());
        injectMemberSession(instance, memberSessionProvider.get());
        injectDriverLocationTracker(instance, driverLocationTrackerProvider.get());
        injectDriverDetails(instance, driverDetailsProvider.get());
        injectGetDriverLocation(instance, getDriverLocationProvider.get());
        injectMyOrdersGet(instance, myOrdersGetProvider.get());
        injectUserLogout(instance, userLogoutProvider.get());
    }

    public static void injectAnalytics(MyOrdersFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The TitleStack is stored as progressStack.
     */
    public static void injectProgressStack(MyOrdersFragment instance, TitleStack progressStack) {
        instance.progressStack = progressStack;
    }

    public static void injectOrderRepository(MyOrdersFragment instance, PastOrdersSubject orderRepository) {
        instance.orderRepository = orderRepository;
    }

    public static void injectTheme(MyOrdersFragment instance, StyleConfig theme) {
        instance.theme = theme;
    }

    public static void injectMemberSession(MyOrdersFragment instance, MemberSession memberSession) {
        instance.memberSession = memberSession;
    }

    /**
     * The DriverLocationTracker is held in the field driverLocationPresenter.
     */
    public static void injectDriverLocationTracker(MyOrdersFragment instance, DriverLocationTracker driverLocationPresenter) {
        instance.driverLocationPresenter = driverLocationPresenter;
    }

    /**
     * The ResetSubject from driverDetailsProvider ends up in the field driverEvents.
     */
    public static void injectDriverDetails(MyOrdersFragment instance, ResetSubject driverEvents) {
        instance.driverEvents = driverEvents;
    }

    /**
     * UCGetDriverLocationForOrder becomes getDriverLocation on the fragment.
     */
    public static void injectGetDriverLocation(MyOrdersFragment instance, UCGetDriverLocationForOrder getDriverLocation) {
        instance.getDriverLocation = getDriverLocation;
    }

    /**
     * UCMyOrdersGet is stored as getMyOrders.
     */
    public static void injectMyOrdersGet(MyOrdersFragment instance, UCMyOrdersGet getMyOrders) {
        instance.getMyOrders = getMyOrders;
    }

    /**
     * UCUserLogout is stored as userLogout.
     */
    public static void injectUserLogout(MyOrdersFragment instance, UCUserLogout userLogout) {
        instance.userLogout = userLogout;
    }
}
