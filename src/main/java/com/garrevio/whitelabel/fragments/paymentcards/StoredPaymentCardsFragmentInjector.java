/*
 * Copies one value from each of twenty-one Provider fields into a StoredPaymentCardsFragment,
 * meeting Dagger's MembersInjector contract. The constructor only stores the providers. Nothing is
 * fetched until injectMembers runs, which calls get() on each provider once and passes the value
 * to the matching static inject method. Each static method is a single field assignment, so the
 * same fields can also be filled by hand without building any providers. Several methods write to
 * a fragment field whose name does not match the parameter, such as the Basket landing in
 * appConfig, so each method body is the reference for which field receives what.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareAddCard;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareDeleteCard;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripePaymentMethod;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateSubscriptionPaymentCard;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

public final class StoredPaymentCardsFragmentInjector implements MembersInjector<StoredPaymentCardsFragment> {
  /**
   * Providers are held instead of values so that every injectMembers call asks for its values at
   * that moment. Whether get() returns a shared object or a new one depends on how each binding is
   * scoped, and this class does not decide that.
   */
  private final Provider<TitleStack> progressProvider;
  private final Provider<StyleConfig> appConfigProvider;
  private final Provider<Basket> basketProvider;
  private final Provider<UCMyOrdersGet> ordersUseCaseProvider;
  private final Provider<PastOrdersSubject> pastOrdersSubjectProvider;
  private final Provider<MemberSession> userProfileProvider;
  private final Provider<StoreManager> storeManagerProvider;
  private final Provider<BusinessSettings> regionSettingsProvider;
  private final Provider<UCUserLogout> logoutUseCaseProvider;
  private final Provider<UCGetStripeCustomer> getStripeCustomerUseCaseProvider;
  private final Provider<UCGetRealexCards> getRealexCardsUseCaseProvider;
  private final Provider<UCGetSquareCards> getSquareCardsUseCaseProvider;
  private final Provider<UCAddressLookUp> addressLookUpUseCaseProvider;
  private final Provider<UCDeleteUserAddress> deleteAddressUseCaseProvider;
  private final Provider<UCUpdateStripeSource> updateStripeSourceUseCaseProvider;
  private final Provider<UCUpdateStripePaymentMethod> updateStripePaymentMethodUseCaseProvider;
  private final Provider<UCRealexDeleteCard> realexDeleteCardUseCaseProvider;
  private final Provider<UCUpdateSubscriptionPaymentCard> updateSubscriptionCardUseCaseProvider;
  private final Provider<UCSquareAddCard> squareAddCardUseCaseProvider;
  private final Provider<UCSquareDeleteCard> squareDeleteCardUseCaseProvider;
  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers and calls get() on none of them, so building the injector cannot
   * fail on a dependency. A null provider would only show up as a NullPointerException once
   * injectMembers reaches it.
   */
  public StoredPaymentCardsFragmentInjector(Provider<TitleStack> progressProvider,
      Provider<StyleConfig> appConfigProvider,
      Provider<Basket> basketProvider,
      Provider<UCMyOrdersGet> ordersUseCaseProvider,
      Provider<PastOrdersSubject> pastOrdersSubjectProvider,
      Provider<MemberSession> userProfileProvider,
      Provider<StoreManager> storeManagerProvider,
      Provider<BusinessSettings> regionSettingsProvider,
      Provider<UCUserLogout> logoutUseCaseProvider,
      Provider<UCGetStripeCustomer> getStripeCustomerUseCaseProvider,
      Provider<UCGetRealexCards> getRealexCardsUseCaseProvider,
      Provider<UCGetSquareCards> getSquareCardsUseCaseProvider,
      Provider<UCAddressLookUp> addressLookUpUseCaseProvider,
      Provider<UCDeleteUserAddress> deleteAddressUseCaseProvider,
      Provider<UCUpdateStripeSource> updateStripeSourceUseCaseProvider,
      Provider<UCUpdateStripePaymentMethod> updateStripePaymentMethodUseCaseProvider,
      Provider<UCRealexDeleteCard> realexDeleteCardUseCaseProvider,
      Provider<UCUpdateSubscriptionPaymentCard> updateSubscriptionCardUseCaseProvider,
      Provider<UCSquareAddCard> squareAddCardUseCaseProvider,
      Provider<UCSquareDeleteCard> squareDeleteCardUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    this.progressProvider = progressProvider;
    this.appConfigProvider = appConfigProvider;
    this.basketProvider = basketProvider;
    this.ordersUseCaseProvider = ordersUseCaseProvider;
    this.pastOrdersSubjectProvider = pastOrdersSubjectProvider;
    this.userProfileProvider = userProfileProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.regionSettingsProvider = regionSettingsProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.getStripeCustomerUseCaseProvider = getStripeCustomerUseCaseProvider;
    this.getRealexCardsUseCaseProvider = getRealexCardsUseCaseProvider;
    this.getSquareCardsUseCaseProvider = getSquareCardsUseCaseProvider;
    this.addressLookUpUseCaseProvider = addressLookUpUseCaseProvider;
    this.deleteAddressUseCaseProvider = deleteAddressUseCaseProvider;
    this.updateStripeSourceUseCaseProvider = updateStripeSourceUseCaseProvider;
    this.updateStripePaymentMethodUseCaseProvider = updateStripePaymentMethodUseCaseProvider;
    this.realexDeleteCardUseCaseProvider = realexDeleteCardUseCaseProvider;
    this.updateSubscriptionCardUseCaseProvider = updateSubscriptionCardUseCaseProvider;
    this.squareAddCardUseCaseProvider = squareAddCardUseCaseProvider;
    this.squareDeleteCardUseCaseProvider = squareDeleteCardUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Fills every injected field of the given fragment, resolving each provider at call time.
   * Calling it again on the same fragment overwrites all twenty-one fields with whatever the
   * providers return then. No value is checked for null, so a provider returning null leaves that
   * field null.
   */
  @Override
  public void injectMembers(StoredPaymentCardsFragment instance) {
    // Each line pairs one provider with its static setter. Adding a dependency means adding a
    // field, a constructor parameter, a line here and a setter, kept in the same one-to-one
    // pattern.
    injectProgress(instance, progressProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectBasket(instance, basketProvider.get());
    injectOrdersUseCase(instance, ordersUseCaseProvider.get());
    injectPastOrdersSubject(instance, pastOrdersSubjectProvider.get());
    injectUserProfile(instance, userProfileProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectRegionSettings(instance, regionSettingsProvider.get());
    injectLogoutUseCase(instance, logoutUseCaseProvider.get());
    injectGetStripeCustomerUseCase(instance, getStripeCustomerUseCaseProvider.get());
    injectGetRealexCardsUseCase(instance, getRealexCardsUseCaseProvider.get());
    injectGetSquareCardsUseCase(instance, getSquareCardsUseCaseProvider.get());
    injectAddressLookUpUseCase(instance, addressLookUpUseCaseProvider.get());
    injectDeleteAddressUseCase(instance, deleteAddressUseCaseProvider.get());
    injectUpdateStripeSourceUseCase(instance, updateStripeSourceUseCaseProvider.get());
    injectUpdateStripePaymentMethodUseCase(instance, updateStripePaymentMethodUseCaseProvider.get());
    injectRealexDeleteCardUseCase(instance, realexDeleteCardUseCaseProvider.get());
    injectUpdateSubscriptionCardUseCase(instance, updateSubscriptionCardUseCaseProvider.get());
    injectSquareAddCardUseCase(instance, squareAddCardUseCaseProvider.get());
    injectSquareDeleteCardUseCase(instance, squareDeleteCardUseCaseProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Like every setter below, this is public and static so a fragment can be populated directly
   * with a supplied value, and it replaces whatever the field already held.
   */
  public static void injectAnalytics(StoredPaymentCardsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * The TitleStack goes into the fragment's progressIndicator field.
   */
  public static void injectProgress(StoredPaymentCardsFragment instance, TitleStack progress) {
    instance.progressIndicator = progress;
  }

  /**
   * The PastOrdersSubject is stored in the field named userSession, not in a field named after
   * past orders.
   */
  public static void injectPastOrdersSubject(StoredPaymentCardsFragment instance,
      PastOrdersSubject pastOrders) {
    instance.userSession = pastOrders;
  }

  /**
   * The StyleConfig is written to the navigator field, not to appConfig.
   */
  public static void injectAppConfig(StoredPaymentCardsFragment instance, StyleConfig appConfig) {
    instance.navigator = appConfig;
  }

  /**
   * The MemberSession is written to memberSession.
   */
  public static void injectUserProfile(StoredPaymentCardsFragment instance, MemberSession user) {
    instance.memberSession = user;
  }

  /**
   * The BusinessSettings object is stored as storeLabelProvider.
   */
  public static void injectRegionSettings(StoredPaymentCardsFragment instance, BusinessSettings regionSettings) {
    instance.storeLabelProvider = regionSettings;
  }

  /**
   * The StoreManager ends up in storeRepository.
   */
  public static void injectStoreManager(StoredPaymentCardsFragment instance,
      StoreManager storeManager) {
    instance.storeRepository = storeManager;
  }

  /**
   * The Basket is assigned to the fragment's appConfig field, while the StyleConfig goes to
   * navigator through injectAppConfig. Code reading appConfig therefore receives the basket.
   */
  public static void injectBasket(StoredPaymentCardsFragment instance, Basket basket) {
    instance.appConfig = basket;
  }

  /**
   * The orders use case is stored as myOrdersUseCase.
   */
  public static void injectOrdersUseCase(StoredPaymentCardsFragment instance,
      UCMyOrdersGet useCase) {
    instance.myOrdersUseCase = useCase;
  }

  /**
   * The logout use case is stored as userLogoutUseCase.
   */
  public static void injectLogoutUseCase(StoredPaymentCardsFragment instance,
      UCUserLogout useCase) {
    instance.userLogoutUseCase = useCase;
  }

  /**
   * The Stripe customer lookup use case is stored as stripeCustomerUseCase.
   */
  public static void injectGetStripeCustomerUseCase(StoredPaymentCardsFragment instance,
      UCGetStripeCustomer useCase) {
    instance.stripeCustomerUseCase = useCase;
  }

  /**
   * UCGetRealexCards is stored as realexCardsUseCase.
   */
  public static void injectGetRealexCardsUseCase(StoredPaymentCardsFragment instance,
      UCGetRealexCards useCase) {
    instance.realexCardsUseCase = useCase;
  }

  /**
   * UCGetSquareCards is stored as squareCardsUseCase.
   */
  public static void injectGetSquareCardsUseCase(StoredPaymentCardsFragment instance,
      UCGetSquareCards useCase) {
    instance.squareCardsUseCase = useCase;
  }

  /**
   * The address lookup use case keeps its name in addressLookUpUseCase.
   */
  public static void injectAddressLookUpUseCase(StoredPaymentCardsFragment instance,
      UCAddressLookUp useCase) {
    instance.addressLookUpUseCase = useCase;
  }

  /**
   * The address deletion use case is stored as deleteAddressUseCase.
   */
  public static void injectDeleteAddressUseCase(StoredPaymentCardsFragment instance,
      UCDeleteUserAddress useCase) {
    instance.deleteAddressUseCase = useCase;
  }

  /**
   * The Stripe source update use case is stored as updateStripeSourceUseCase.
   */
  public static void injectUpdateStripeSourceUseCase(StoredPaymentCardsFragment instance,
      UCUpdateStripeSource useCase) {
    instance.updateStripeSourceUseCase = useCase;
  }

  /**
   * The Stripe payment method update use case is stored as updateStripePaymentMethodUseCase.
   */
  public static void injectUpdateStripePaymentMethodUseCase(StoredPaymentCardsFragment instance,
      UCUpdateStripePaymentMethod useCase) {
    instance.updateStripePaymentMethodUseCase = useCase;
  }

  /**
   * UCRealexDeleteCard is stored as realexDeleteCardUseCase.
   */
  public static void injectRealexDeleteCardUseCase(StoredPaymentCardsFragment instance,
      UCRealexDeleteCard useCase) {
    instance.realexDeleteCardUseCase = useCase;
  }

  /**
   * The subscription card update use case is stored as updateSubscriptionCardUseCase.
   */
  public static void injectUpdateSubscriptionCardUseCase(StoredPaymentCardsFragment instance,
      UCUpdateSubscriptionPaymentCard useCase) {
    instance.updateSubscriptionCardUseCase = useCase;
  }

  /**
   * UCSquareAddCard is stored as squareAddCardUseCase.
   */
  public static void injectSquareAddCardUseCase(StoredPaymentCardsFragment instance,
      UCSquareAddCard useCase) {
    instance.squareAddCardUseCase = useCase;
  }

  /**
   * UCSquareDeleteCard is stored as squareDeleteCardUseCase, which is the last of the twenty-one
   * setters.
   */
  public static void injectSquareDeleteCardUseCase(StoredPaymentCardsFragment instance,
      UCSquareDeleteCard useCase) {
    instance.squareDeleteCardUseCase = useCase;
  }
}
