/*
 * Fills all seventeen injectable fields of an OrderTimeFragment from javax.inject providers. The
 * constructor only stores one provider per dependency. injectMembers then calls get() on each
 * provider in a fixed order and passes the result to a static inject method, which writes exactly
 * one fragment field. The static methods can also be called alone to set a single field. Nothing
 * is cached here, so whether each get() returns a fresh object or a shared one is decided by the
 * provider.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.UCGetOrderPrepTime;
import com.garrevio.whitelabel.logic.usecases.UCGetUberDeliveryEstimate;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.get_rooms.UCGetStoreRooms;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import javax.inject.Provider;

public final class OrderTimeFragment_MembersInjector
    implements dagger.MembersInjector<OrderTimeFragment> {
  /**
   * Providers are held for the injector's whole life and resolved only inside injectMembers, so
   * one injector can fill any number of fragment instances.
   */
  private final Provider<Basket> basketProvider;
  private final Provider<BusinessSettings> storeSettingsProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<StoreManager> storeManagerProvider;
  /**
   * Supplies a TitleStack, which injectAnalytics writes to the fragment's titleStack field; the
   * Analytics instance comes from analyticsServiceProvider instead.
   */
  private final Provider<TitleStack> analyticsProvider;
  private final Provider<PastOrdersSubject> pastOrdersProvider;
  private final Provider<Analytics> analyticsServiceProvider;
  /**
   * Supplies the AppConfig that injectCallbacks stores in the fragment's appConfig field.
   */
  private final Provider<AppConfig> callbacksProvider;
  private final Provider<StyleConfig> styleConfigProvider;
  private final Provider<UCCreateSourceOrder> createOrderProvider;
  private final Provider<UCOrderVerifyPayment> verifyPaymentProvider;
  private final Provider<UCBasketGet> basketGetProvider;
  /**
   * Supplies the AddressForm that injectDeliveryRules stores in the fragment's addressForm field.
   */
  private final Provider<AddressForm> deliveryRulesProvider;
  private final Provider<UCGetStoreRooms> getStoreRoomsProvider;
  private final Provider<MemberSession> memberSessionProvider;
  private final Provider<UCGetOrderPrepTime> getPrepTimeProvider;
  private final Provider<UCGetUberDeliveryEstimate> getUberEstimateProvider;

  /**
   * Parameters arrive in the same order as the fields and are stored unchanged. No dependency is
   * created here, so a provider that cannot build its value fails only when injectMembers runs.
   */
  public OrderTimeFragment_MembersInjector(Provider<Basket> basketProvider,
      Provider<BusinessSettings> storeSettingsProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<TitleStack> analyticsProvider,
      Provider<PastOrdersSubject> pastOrdersProvider,
      Provider<Analytics> analyticsServiceProvider,
      Provider<AppConfig> callbacksProvider,
      Provider<StyleConfig> styleConfigProvider,
      Provider<UCCreateSourceOrder> createOrderProvider,
      Provider<UCOrderVerifyPayment> verifyPaymentProvider,
      Provider<UCBasketGet> basketGetProvider,
      Provider<AddressForm> deliveryRulesProvider,
      Provider<UCGetStoreRooms> getStoreRoomsProvider,
      Provider<MemberSession> memberSessionProvider,
      Provider<UCGetOrderPrepTime> getPrepTimeProvider,
      Provider<UCGetUberDeliveryEstimate> getUberEstimateProvider) {
    this.basketProvider = basketProvider;
    this.storeSettingsProvider = storeSettingsProvider;
    this.appStyleProvider = appStyleProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.pastOrdersProvider = pastOrdersProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.callbacksProvider = callbacksProvider;
    this.styleConfigProvider = styleConfigProvider;
    this.createOrderProvider = createOrderProvider;
    this.verifyPaymentProvider = verifyPaymentProvider;
    this.basketGetProvider = basketGetProvider;
    this.deliveryRulesProvider = deliveryRulesProvider;
    this.getStoreRoomsProvider = getStoreRoomsProvider;
    this.memberSessionProvider = memberSessionProvider;
    this.getPrepTimeProvider = getPrepTimeProvider;
    this.getUberEstimateProvider = getUberEstimateProvider;
  }

  @Override
  public void injectMembers(OrderTimeFragment instance) {
    // Fields are written in declaration order. If a get() throws partway, the fields before it are
    // already set and the fields after it stay unset, which leaves the fragment partly injected.
    injectBasket(instance, basketProvider.get());
    injectStoreSettings(instance, storeSettingsProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPastOrders(instance, pastOrdersProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectCallbacks(instance, callbacksProvider.get());
    injectStyleConfig(instance, styleConfigProvider.get());
    injectCreateOrder(instance, createOrderProvider.get());
    injectVerifyPayment(instance, verifyPaymentProvider.get());
    injectBasketGet(instance, basketGetProvider.get());
    injectDeliveryRules(instance, deliveryRulesProvider.get());
    injectGetStoreRooms(instance, getStoreRoomsProvider.get());
    injectMemberSession(instance, memberSessionProvider.get());
    injectGetPrepTime(instance, getPrepTimeProvider.get());
    injectGetUberEstimate(instance, getUberEstimateProvider.get());
  }

  /**
   * Each static inject method assigns one package-visible field directly and overwrites any
   * earlier value; a null argument is stored as null with no check.
   */
  public static void injectBasket(OrderTimeFragment instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreSettings(
      OrderTimeFragment instance, BusinessSettings storeSettings) {
    instance.businessSettings = storeSettings;
  }

  public static void injectAppStyle(OrderTimeFragment instance, AppStyleStore appStyle) {
    instance.appStyleStore = appStyle;
  }

  public static void injectStoreManager(
      OrderTimeFragment instance, StoreManager storeManager) {
    instance.storeManager = storeManager;
  }

  public static void injectAnalytics(OrderTimeFragment instance, TitleStack analytics) {
    // Writes only titleStack; the fragment's analytics field is set separately by
    // injectAnalyticsService.
    instance.titleStack = analytics;
  }

  public static void injectPastOrders(
      OrderTimeFragment instance, PastOrdersSubject pastOrders) {
    instance.pastOrdersSubject = pastOrders;
  }

  public static void injectAnalyticsService(
      OrderTimeFragment instance, Analytics analyticsService) {
    instance.analytics = analyticsService;
  }

  public static void injectCallbacks(OrderTimeFragment instance, AppConfig callbacks) {
    instance.appConfig = callbacks;
  }

  public static void injectStyleConfig(
      OrderTimeFragment instance, StyleConfig styleConfig) {
    instance.styleConfig = styleConfig;
  }

  public static void injectCreateOrder(
      OrderTimeFragment instance, UCCreateSourceOrder createOrder) {
    // Use-case objects are assigned the same way as plain models; this class never runs them.
    instance.createSourceOrder = createOrder;
  }

  public static void injectVerifyPayment(
      OrderTimeFragment instance, UCOrderVerifyPayment verifyPayment) {
    instance.orderVerifyPayment = verifyPayment;
  }

  public static void injectBasketGet(OrderTimeFragment instance, UCBasketGet basketGet) {
    instance.basketGet = basketGet;
  }

  public static void injectDeliveryRules(
      OrderTimeFragment instance, AddressForm deliveryRules) {
    // The AddressForm lands in addressForm, whatever the parameter name suggests about its role.
    instance.addressForm = deliveryRules;
  }

  public static void injectGetStoreRooms(
      OrderTimeFragment instance, UCGetStoreRooms getStoreRooms) {
    instance.getStoreRooms = getStoreRooms;
  }

  public static void injectMemberSession(
      OrderTimeFragment instance, MemberSession memberSession) {
    instance.memberSession = memberSession;
  }

  public static void injectGetPrepTime(
      OrderTimeFragment instance, UCGetOrderPrepTime getPrepTime) {
    instance.getOrderPrepTime = getPrepTime;
  }

  public static void injectGetUberEstimate(
      OrderTimeFragment instance, UCGetUberDeliveryEstimate getUberEstimate) {
    instance.getUberDeliveryEstimate = getUberEstimate;
  }
}
