package com.garrevio.whitelabel.fragments.ordercomplete;

import a.b_2;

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
import com.squareup.picasso.t;

/**
 * Sets each injected dependency straight into a field of the fragment; several target fields have
 * names that differ from the method names, so follow the assignments, not the names.
 */
public final class OrderCompleteFragment_MembersInjector implements b_2<OrderCompleteFragment> {

    /**
     * The business settings end up in appConfig, not in a field named after the method.
     */
    public static void injectBusinessModel(OrderCompleteFragment instance, BusinessSettings businessModel) {
        instance.appConfig = businessModel;
    }

    public static void injectSessionModel(OrderCompleteFragment instance, StoreManager sessionModel) {
        instance.sessionManager = sessionModel;
    }

    public static void injectAnalyticsTracker(OrderCompleteFragment instance, Analytics analyticsTracker) {
        instance.analytics = analyticsTracker;
    }

    /**
     * The basket is stored in the field called order.
     */
    public static void injectBasket(OrderCompleteFragment instance, Basket basket) {
        instance.order = basket;
    }

    /**
     * The past orders subject is stored in the field called loyalty.
     */
    public static void injectPastOrdersSubject(OrderCompleteFragment instance, PastOrdersSubject pastOrdersSubject) {
        instance.loyalty = pastOrdersSubject;
    }

    public static void injectDriverLocationTracker(OrderCompleteFragment instance, DriverLocationTracker driverLocationTracker) {
        instance.driverLocationManager = driverLocationTracker;
    }

    public static void injectMyOrdersUseCase(OrderCompleteFragment instance, UCMyOrdersGet myOrdersUseCase) {
        instance.myOrdersUseCase = myOrdersUseCase;
    }

    /**
     * The host controller is stored in the field called preferences.
     */
    public static void injectHostController(OrderCompleteFragment instance, HostController hostController) {
        instance.preferences = hostController;
    }

    public static void injectDriverLocationUseCase(OrderCompleteFragment instance, UCGetDriverLocationForOrder driverLocationUseCase) {
        instance.driverLocationUseCase = driverLocationUseCase;
    }

    /**
     * The cart helper passed as eventLogger is stored in cartHelper.
     */
    public static void injectEventLogger(OrderCompleteFragment instance, CartHelper eventLogger) {
        instance.cartHelper = eventLogger;
    }

    public static void injectQrCodeUseCase(OrderCompleteFragment instance, UCGetQrCodeForOrder qrCodeUseCase) {
        instance.qrCodeUseCase = qrCodeUseCase;
    }

    public static void injectPicasso(OrderCompleteFragment instance, t picasso) {
        instance.picasso = picasso;
    }

    public static void injectAppSettings(OrderCompleteFragment instance, StyleConfig appTheme) {
        instance.appTheme = appTheme;
    }
}
