/*
 * Copies thirteen dependencies into the fields of an OrderCompleteFragment. The constructor stores
 * one javax.inject Provider per dependency. Each injectMembers call then calls get() on every
 * provider in a fixed order and hands the result to a matching static setter, which assigns it to
 * a field of the fragment. The static setters can also be called on their own to set a single
 * field. The fragment's field names often differ from the parameter names: BusinessSettings goes
 * to appConfig, HostController to preferences and CartHelper to cartHelper.
 */
package com.garrevio.whitelabel.fragments.ordercomplete;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.hostcontract.HostController;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.qr.UCGetQrCodeForOrder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.CartHelper;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class OrderCompleteFragment_MembersInjector implements MembersInjector<OrderCompleteFragment> {
    /**
     * The provider fields are final and are set only in the constructor. get() runs on every
     * injectMembers call, so how each provider is bound decides whether two fragments receive the
     * same instance or separate ones.
     */
    private final Provider<BusinessSettings> businessModelProvider;
    private final Provider<StoreManager> sessionModelProvider;
    private final Provider<Analytics> analyticsTrackerProvider;
    private final Provider<Basket> basketProvider;
    private final Provider<PastOrdersSubject> pastOrdersSubjectProvider;
    private final Provider<DriverLocationTracker> driverLocationTrackerProvider;
    private final Provider<UCMyOrdersGet> myOrdersUseCaseProvider;
    private final Provider<HostController> hostControllerProvider;
    private final Provider<UCGetDriverLocationForOrder> driverLocationUseCaseProvider;
    private final Provider<CartHelper> eventLoggerProvider;
    private final Provider<UCGetQrCodeForOrder> qrCodeUseCaseProvider;
    private final Provider<Picasso> picassoProvider;
    private final Provider<StyleConfig> appSettingsProvider;

    /**
     * The constructor only stores the providers and resolves nothing. Any exception thrown by a
     * provider therefore surfaces later, when injectMembers calls its get().
     */
    public OrderCompleteFragment_MembersInjector(Provider<BusinessSettings> businessModelProvider,
            Provider<StoreManager> sessionModelProvider,
            Provider<Analytics> analyticsTrackerProvider,
            Provider<Basket> basketProvider,
            Provider<PastOrdersSubject> pastOrdersSubjectProvider,
            Provider<DriverLocationTracker> driverLocationTrackerProvider,
            Provider<UCMyOrdersGet> myOrdersUseCaseProvider,
            Provider<HostController> hostControllerProvider,
            Provider<UCGetDriverLocationForOrder> driverLocationUseCaseProvider,
            Provider<CartHelper> eventLoggerProvider,
            Provider<UCGetQrCodeForOrder> qrCodeUseCaseProvider,
            Provider<Picasso> picassoProvider,
            Provider<StyleConfig> appSettingsProvider) {
        this.businessModelProvider = businessModelProvider;
        this.sessionModelProvider = sessionModelProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.basketProvider = basketProvider;
        this.pastOrdersSubjectProvider = pastOrdersSubjectProvider;
        this.driverLocationTrackerProvider = driverLocationTrackerProvider;
        this.myOrdersUseCaseProvider = myOrdersUseCaseProvider;
        this.hostControllerProvider = hostControllerProvider;
        this.driverLocationUseCaseProvider = driverLocationUseCaseProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.qrCodeUseCaseProvider = qrCodeUseCaseProvider;
        this.picassoProvider = picassoProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    /**
     * This can be called again on the same fragment; every field is simply overwritten with
     * whatever the providers return at that time.
     */
    @Override
    public void injectMembers(OrderCompleteFragment instance) {
        // Each get() is immediately followed by its assignment. If a provider throws partway
        // through, the fields before it are already set and the later ones keep their previous
        // values.
        injectBusinessModel(instance, businessModelProvider.get());
        injectSessionModel(instance, sessionModelProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
        injectBasket(instance, basketProvider.get());
        injectPastOrdersSubject(instance, pastOrdersSubjectProvider.get());
        injectDriverLocationTracker(instance, driverLocationTrackerProvider.get());
        injectMyOrdersUseCase(instance, myOrdersUseCaseProvider.get());
        injectHostController(instance, hostControllerProvider.get());
        injectDriverLocationUseCase(instance, driverLocationUseCaseProvider.get());
        injectEventLogger(instance, eventLoggerProvider.get());
        injectQrCodeUseCase(instance, qrCodeUseCaseProvider.get());
        injectPicasso(instance, picassoProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
    }

    /**
     * Writes the BusinessSettings into the fragment field appConfig, not into a field named after
     * the parameter.
     */
    public static void injectBusinessModel(OrderCompleteFragment instance, BusinessSettings businessModel) {
        instance.appConfig = businessModel;
    }

    /**
     * Writes the StoreManager into sessionManager.
     */
    public static void injectSessionModel(OrderCompleteFragment instance, StoreManager sessionModel) {
        instance.sessionManager = sessionModel;
    }

    /**
     * Writes the Analytics instance into analytics.
     */
    public static void injectAnalyticsTracker(OrderCompleteFragment instance, Analytics analyticsTracker) {
        instance.analytics = analyticsTracker;
    }

    /**
     * Writes the Basket into the fragment field order.
     */
    public static void injectBasket(OrderCompleteFragment instance, Basket basket) {
        instance.order = basket;
    }

    /**
     * Writes the PastOrdersSubject into the fragment field loyalty.
     */
    public static void injectPastOrdersSubject(OrderCompleteFragment instance, PastOrdersSubject pastOrdersSubject) {
        instance.loyalty = pastOrdersSubject;
    }

    /**
     * Writes the DriverLocationTracker into driverLocationManager.
     */
    public static void injectDriverLocationTracker(OrderCompleteFragment instance, DriverLocationTracker driverLocationTracker) {
        instance.driverLocationManager = driverLocationTracker;
    }

    public static void injectMyOrdersUseCase(OrderCompleteFragment instance, UCMyOrdersGet myOrdersUseCase) {
        instance.myOrdersUseCase = myOrdersUseCase;
    }

    /**
     * Writes the HostController into the fragment field preferences.
     */
    public static void injectHostController(OrderCompleteFragment instance, HostController hostController) {
        instance.preferences = hostController;
    }

    public static void injectDriverLocationUseCase(OrderCompleteFragment instance, UCGetDriverLocationForOrder driverLocationUseCase) {
        instance.driverLocationUseCase = driverLocationUseCase;
    }

    /**
     * The CartHelper arrives as eventLogger and is stored in cartHelper.
     */
    public static void injectEventLogger(OrderCompleteFragment instance, CartHelper eventLogger) {
        instance.cartHelper = eventLogger;
    }

    public static void injectQrCodeUseCase(OrderCompleteFragment instance, UCGetQrCodeForOrder qrCodeUseCase) {
        instance.qrCodeUseCase = qrCodeUseCase;
    }

    public static void injectPicasso(OrderCompleteFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    /**
     * Writes the StyleConfig into the fragment field appTheme.
     */
    public static void injectAppSettings(OrderCompleteFragment instance, StyleConfig appTheme) {
        instance.appTheme = appTheme;
    }
}
