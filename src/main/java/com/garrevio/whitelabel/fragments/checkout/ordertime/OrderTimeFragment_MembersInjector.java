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

/**
 * Sets the injected fields on an OrderTimeFragment. Each setter only assigns, so a null argument
 * leaves that field null.
 */
public final class OrderTimeFragment_MembersInjector
    implements a.b_2<OrderTimeFragment> {

  public static void injectBasket(OrderTimeFragment instance, Basket basket) {
    instance.basket = basket;
  }

  public static void injectStoreSettings(
      OrderTimeFragment instance, BusinessSettings storeSettings) {
    instance.storeSettings = storeSettings;
  }

  public static void injectAppStyle(OrderTimeFragment instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectStoreManager(
      OrderTimeFragment instance, StoreManager storeManager) {
    instance.storeManager = storeManager;
  }

  /**
   * The analytics field takes a TitleStack, while the Analytics type goes into analyticsService
   * below; the two are separate fields.
   */
  public static void injectAnalytics(OrderTimeFragment instance, TitleStack analytics) {
    instance.analytics = analytics;
  }

  public static void injectPastOrders(
      OrderTimeFragment instance, PastOrdersSubject pastOrders) {
    instance.pastOrders = pastOrders;
  }

  public static void injectAnalyticsService(
      OrderTimeFragment instance, Analytics analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * The field named callbacks holds the AppConfig.
   */
  public static void injectCallbacks(OrderTimeFragment instance, AppConfig callbacks) {
    instance.callbacks = callbacks;
  }

  public static void injectStyleConfig(
      OrderTimeFragment instance, StyleConfig styleConfig) {
    instance.styleConfig = styleConfig;
  }

  public static void injectCreateOrder(
      OrderTimeFragment instance, UCCreateSourceOrder createOrder) {
    instance.createOrder = createOrder;
  }

  public static void injectVerifyPayment(
      OrderTimeFragment instance, UCOrderVerifyPayment verifyPayment) {
    instance.verifyPayment = verifyPayment;
  }

  public static void injectBasketGet(OrderTimeFragment instance, UCBasketGet basketGet) {
    instance.basketGet = basketGet;
  }

  /**
   * The field named deliveryRules holds the AddressForm.
   */
  public static void injectDeliveryRules(
      OrderTimeFragment instance, AddressForm deliveryRules) {
    instance.deliveryRules = deliveryRules;
  }

  public static void injectGetStoreRooms(
      OrderTimeFragment instance, UCGetStoreRooms getStoreRooms) {
    instance.getStoreRooms = getStoreRooms;
  }

  public static void injectMemberSession(
      OrderTimeFragment instance, MemberSession memberSession) {
    instance.memberSession = memberSession;
  }

  /**
   * The prep time and delivery estimate use cases are set the same way, one field each, with no
   * order between them.
   */
  public static void injectGetPrepTime(
      OrderTimeFragment instance, UCGetOrderPrepTime getPrepTime) {
    instance.getPrepTime = getPrepTime;
  }

  public static void injectGetUberEstimate(
      OrderTimeFragment instance, UCGetUberDeliveryEstimate getUberEstimate) {
    instance.getUberEstimate = getUberEstimate;
  }
}
