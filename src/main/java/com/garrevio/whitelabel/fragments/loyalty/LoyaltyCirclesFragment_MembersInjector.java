/*
 * Dagger members injector for LoyaltyCirclesFragment. It holds one Provider per dependency, and
 * injectMembers fetches a value from each and writes it into the matching package-private field.
 * Each of the six static inject methods assigns a single field and can be called on its own.
 * LoyaltyCirclesFragment requests injection at the start of onViewCreated, so the fields are unset
 * before then and are assigned again each time its view is created.
 */
package com.garrevio.whitelabel.fragments.loyalty;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import javax.inject.Provider;

public final class LoyaltyCirclesFragment_MembersInjector implements dagger.MembersInjector<LoyaltyCirclesFragment> {
  private final Provider<Basket> customerAccountProvider;
  private final Provider<BusinessSettings> businessInfoProvider;
  private final Provider<TitleStack> progressIndicatorProvider;
  private final Provider<UCBasketRedeemLoyaltyPoints> redeemPointsUseCaseProvider;
  private final Provider<StoreManager> basketRepositoryProvider;
  private final Provider<MemberSession> sessionEventsProvider;

  /**
   * Only the providers are stored; nothing is resolved until injectMembers runs, so the values
   * reflect the object graph at injection time.
   */
  public LoyaltyCirclesFragment_MembersInjector(Provider<Basket> customerAccountProvider,
      Provider<BusinessSettings> businessInfoProvider,
      Provider<TitleStack> progressIndicatorProvider,
      Provider<UCBasketRedeemLoyaltyPoints> redeemPointsUseCaseProvider,
      Provider<StoreManager> basketRepositoryProvider,
      Provider<MemberSession> sessionEventsProvider) {
    this.customerAccountProvider = customerAccountProvider;
    this.businessInfoProvider = businessInfoProvider;
    this.progressIndicatorProvider = progressIndicatorProvider;
    this.redeemPointsUseCaseProvider = redeemPointsUseCaseProvider;
    this.basketRepositoryProvider = basketRepositoryProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  /**
   * Every field is overwritten on each call; whether a repeated call yields the same Basket or
   * other objects depends on each provider's scope.
   */
  @Override
  public void injectMembers(LoyaltyCirclesFragment instance) {
    injectCustomerAccount(instance, customerAccountProvider.get());
    injectBusinessInfo(instance, businessInfoProvider.get());
    injectProgressIndicator(instance, progressIndicatorProvider.get());
    injectRedeemPointsUseCase(instance, redeemPointsUseCaseProvider.get());
    injectBasketRepository(instance, basketRepositoryProvider.get());
    injectSessionEvents(instance, sessionEventsProvider.get());
  }

  /**
   * Plain assignment works because LoyaltyCirclesFragment declares this field without private in
   * the same package.
   */
  public static void injectCustomerAccount(LoyaltyCirclesFragment instance, Basket customerAccount) {
    instance.customerAccount = customerAccount;
  }

  public static void injectBusinessInfo(LoyaltyCirclesFragment instance,
      BusinessSettings businessInfo) {
    instance.businessInfo = businessInfo;
  }

  public static void injectProgressIndicator(LoyaltyCirclesFragment instance,
      TitleStack progressIndicator) {
    instance.progressIndicator = progressIndicator;
  }

  public static void injectRedeemPointsUseCase(LoyaltyCirclesFragment instance,
      UCBasketRedeemLoyaltyPoints redeemPointsUseCase) {
    instance.redeemPointsUseCase = redeemPointsUseCase;
  }

  /**
   * The StoreManager goes into basketRepository, whose selected store onViewCreated reads.
   */
  public static void injectBasketRepository(LoyaltyCirclesFragment instance,
      StoreManager basketRepository) {
    instance.basketRepository = basketRepository;
  }

  /**
   * The MemberSession goes into sessionEvents, which the fragment observes from onResume.
   */
  public static void injectSessionEvents(LoyaltyCirclesFragment instance,
      MemberSession sessionEvents) {
    instance.sessionEvents = sessionEvents;
  }
}
