/*
 * Fills ten dependency fields of an UpdateStripeCardFragment: three Stripe use cases (source
 * update, setup intent creation and payment method update) plus analytics, settings, progress,
 * session, store, address and subscription objects. injectMembers fetches one value from each
 * provider and hands it to the matching static setter. The setters write straight into
 * package-visible fields, so the fragment must keep those fields non-private. Several setters
 * write to a field whose name differs from the provider's; each such pairing is noted at its
 * setter.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.logic.usecases.stripe.UCCreateStripeSetupIntent;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripePaymentMethod;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.SubscriptionCreator;
import javax.inject.Provider;

public final class UpdateStripeCardMembersInjector implements dagger.MembersInjector<UpdateStripeCardFragment> {
  private final Provider<Analytics> appStateProvider;
  private final Provider<BusinessSettings> regionSettingsProvider;
  private final Provider<TitleStack> paymentSummaryProvider;
  private final Provider<UCUpdateStripeSource> updateSourceUseCaseProvider;
  private final Provider<UCCreateStripeSetupIntent> createSetupIntentUseCaseProvider;
  private final Provider<UCUpdateStripePaymentMethod> updatePaymentMethodUseCaseProvider;
  private final Provider<MemberSession> rewardAccountProvider;
  private final Provider<CountryRepository> addressHelperProvider;
  private final Provider<StoreManager> sessionProvider;
  private final Provider<SubscriptionCreator> stripeConfigProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs. Every provider has
   * a distinct type, so swapped arguments fail to compile rather than landing in the wrong field.
   */
  public UpdateStripeCardMembersInjector(Provider<Analytics> appStateProvider,
      Provider<BusinessSettings> regionSettingsProvider,
      Provider<TitleStack> paymentSummaryProvider,
      Provider<UCUpdateStripeSource> updateSourceUseCaseProvider,
      Provider<UCCreateStripeSetupIntent> createSetupIntentUseCaseProvider,
      Provider<UCUpdateStripePaymentMethod> updatePaymentMethodUseCaseProvider,
      Provider<MemberSession> rewardAccountProvider,
      Provider<CountryRepository> addressHelperProvider,
      Provider<StoreManager> sessionProvider,
      Provider<SubscriptionCreator> stripeConfigProvider) {
    this.appStateProvider = appStateProvider;
    this.regionSettingsProvider = regionSettingsProvider;
    this.paymentSummaryProvider = paymentSummaryProvider;
    this.updateSourceUseCaseProvider = updateSourceUseCaseProvider;
    this.createSetupIntentUseCaseProvider = createSetupIntentUseCaseProvider;
    this.updatePaymentMethodUseCaseProvider = updatePaymentMethodUseCaseProvider;
    this.rewardAccountProvider = rewardAccountProvider;
    this.addressHelperProvider = addressHelperProvider;
    this.sessionProvider = sessionProvider;
    this.stripeConfigProvider = stripeConfigProvider;
  }

  @Override
  public void injectMembers(UpdateStripeCardFragment instance) {
    injectAppState(instance, appStateProvider.get());
    injectRegionSettings(instance, regionSettingsProvider.get());
    injectPaymentSummary(instance, paymentSummaryProvider.get());
    injectUpdateSourceUseCase(instance, updateSourceUseCaseProvider.get());
    injectCreateSetupIntentUseCase(instance, createSetupIntentUseCaseProvider.get());
    injectUpdatePaymentMethodUseCase(instance, updatePaymentMethodUseCaseProvider.get());
    injectRewardAccount(instance, rewardAccountProvider.get());
    injectAddressHelper(instance, addressHelperProvider.get());
    injectSession(instance, sessionProvider.get());
    injectStripeConfig(instance, stripeConfigProvider.get());
  }

  /**
   * The appState provider supplies an Analytics object, which is stored in the fragment's
   * analytics field.
   */
  public static void injectAppState(UpdateStripeCardFragment instance, Analytics appState) {
    instance.analytics = appState;
  }

  public static void injectRegionSettings(UpdateStripeCardFragment instance,
      BusinessSettings regionSettings) {
    instance.regionSettings = regionSettings;
  }

  /**
   * The paymentSummary value, a TitleStack, lands in the fragment's progressHandler field.
   */
  public static void injectPaymentSummary(UpdateStripeCardFragment instance,
      TitleStack paymentSummary) {
    instance.progressHandler = paymentSummary;
  }

  /**
   * This and the next two setters use the same name on both sides and differ only in which Stripe
   * use case they carry.
   */
  public static void injectUpdateSourceUseCase(UpdateStripeCardFragment instance,
      UCUpdateStripeSource updateSourceUseCase) {
    instance.updateSourceUseCase = updateSourceUseCase;
  }

  public static void injectCreateSetupIntentUseCase(UpdateStripeCardFragment instance,
      UCCreateStripeSetupIntent createSetupIntentUseCase) {
    instance.createSetupIntentUseCase = createSetupIntentUseCase;
  }

  public static void injectUpdatePaymentMethodUseCase(UpdateStripeCardFragment instance,
      UCUpdateStripePaymentMethod updatePaymentMethodUseCase) {
    instance.updatePaymentMethodUseCase = updatePaymentMethodUseCase;
  }

  /**
   * The rewardAccount value, a MemberSession, lands in the fragment's user field.
   */
  public static void injectRewardAccount(UpdateStripeCardFragment instance, MemberSession rewardAccount) {
    instance.user = rewardAccount;
  }

  /**
   * The addressHelper value, a CountryRepository, lands in addressMapper.
   */
  public static void injectAddressHelper(UpdateStripeCardFragment instance, CountryRepository addressHelper) {
    instance.addressMapper = addressHelper;
  }

  public static void injectSession(UpdateStripeCardFragment instance, StoreManager session) {
    instance.session = session;
  }

  /**
   * The stripeConfig value, a SubscriptionCreator, lands in paymentMethodStore, so searching the
   * fragment for stripeConfig finds nothing.
   */
  public static void injectStripeConfig(UpdateStripeCardFragment instance,
      SubscriptionCreator stripeConfig) {
    instance.paymentMethodStore = stripeConfig;
  }
}
