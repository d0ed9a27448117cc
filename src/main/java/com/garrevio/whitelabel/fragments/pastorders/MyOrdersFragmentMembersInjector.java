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
 * Field setters used by injection for MyOrdersFragment; each method only assigns one field.
 */
public final class MyOrdersFragmentMembersInjector implements dagger.MembersInjector<MyOrdersFragment> {
    private final Provider<Analytics> analyticsProvider;
    private final Provider<TitleStack> sessionProvider;
    private final Provider<PastOrdersSubject> orderRepositoryProvider;
    private final Provider<StyleConfig> navigatorProvider;
    private final Provider<MemberSession> appConfigProvider;
    private final Provider<DriverLocationTracker> driverLocationTrackerProvider;
    private final Provider<ResetSubject> driverDetailsProvider;
    private final Provider<UCGetDriverLocationForOrder> getDriverLocationProvider;
    private final Provider<UCMyOrdersGet> myOrdersGetProvider;
    private final Provider<UCUserLogout> userLogoutProvider;

    public MyOrdersFragmentMembersInjector(Provider<Analytics> analyticsProvider,
            Provider<TitleStack> sessionProvider,
            Provider<PastOrdersSubject> orderRepositoryProvider,
            Provider<StyleConfig> navigatorProvider,
            Provider<MemberSession> appConfigProvider,
            Provider<DriverLocationTracker> driverLocationTrackerProvider,
            Provider<ResetSubject> driverDetailsProvider,
            Provider<UCGetDriverLocationForOrder> getDriverLocationProvider,
            Provider<UCMyOrdersGet> myOrdersGetProvider,
            Provider<UCUserLogout> userLogoutProvider) {
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.appConfigProvider = appConfigProvider;
        this.driverLocationTrackerProvider = driverLocationTrackerProvider;
        this.driverDetailsProvider = driverDetailsProvider;
        this.getDriverLocationProvider = getDriverLocationProvider;
        this.myOrdersGetProvider = myOrdersGetProvider;
        this.userLogoutProvider = userLogoutProvider;
    }

    @Override
    public void injectMembers(MyOrdersFragment instance) {
        injectAnalytics(instance, analyticsProvider.get());
        injectSession(instance, sessionProvider.get());
        injectOrderRepository(instance, orderRepositoryProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectAppConfig(instance, appConfigProvider.get());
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
     * Despite the method name, this sets navigator from a TitleStack.
     */
    public static void injectSession(MyOrdersFragment instance, TitleStack navigator) {
        instance.navigator = navigator;
    }

    public static void injectOrderRepository(MyOrdersFragment instance, PastOrdersSubject orderRepository) {
        instance.orderRepository = orderRepository;
    }

    /**
     * Despite the method name, this sets session from a StyleConfig.
     */
    public static void injectNavigator(MyOrdersFragment instance, StyleConfig session) {
        instance.session = session;
    }

    /**
     * Despite the method name, this sets basketStore from a MemberSession.
     */
    public static void injectAppConfig(MyOrdersFragment instance, MemberSession basketStore) {
        instance.basketStore = basketStore;
    }

    public static void injectDriverLocationTracker(MyOrdersFragment instance, DriverLocationTracker driverLocationPresenter) {
        instance.driverLocationPresenter = driverLocationPresenter;
    }

    /**
     * The ResetSubject is stored in the field named driverEvents.
     */
    public static void injectDriverDetails(MyOrdersFragment instance, ResetSubject driverEvents) {
        instance.driverEvents = driverEvents;
    }

    public static void injectGetDriverLocation(MyOrdersFragment instance, UCGetDriverLocationForOrder getDriverLocation) {
        instance.getDriverLocation = getDriverLocation;
    }

    public static void injectMyOrdersGet(MyOrdersFragment instance, UCMyOrdersGet getMyOrders) {
        instance.getMyOrders = getMyOrders;
    }

    public static void injectUserLogout(MyOrdersFragment instance, UCUserLogout userLogout) {
        instance.userLogout = userLogout;
    }
}
