/*
 * Populates twenty package-visible fields of an EditMemberProfileFragment from injected providers.
 * The constructor only stores the providers, and nothing is requested from them until
 * injectMembers. That method calls get() on each provider once, in declaration order, and passes
 * the result to the matching static setter. Each static setter writes exactly one field, and
 * several of them write fields whose names differ from the setter's name, so the setter name alone
 * does not tell which field is filled. The setters are public and static, so a single field can be
 * set directly without building the whole injector.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.CartHelper;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

/**
 * Holds no fragment of its own, so one injector can fill any number of EditMemberProfileFragment
 * instances. Each injectMembers call pulls values from the same providers again.
 */
public final class EditMemberProfileFragment_MembersInjector implements MembersInjector<EditMemberProfileFragment> {
  /**
   * Providers are held rather than their values, so each injectMembers call asks them afresh.
   * Whether that yields a new object or a shared one is up to each provider.
   */
  private final Provider<Analytics> analyticsProvider;
  private final Provider<TitleStack> progressHelperProvider;
  private final Provider<PastOrdersSubject> pastOrdersSubjectProvider;
  private final Provider<StyleConfig> themeManagerProvider;
  private final Provider<MemberSession> memberProfileProvider;
  private final Provider<DeliveryAddressesSubject> deliveryAddressCacheProvider;
  private final Provider<BusinessSettings> appSettingsProvider;
  private final Provider<AppStyleStore> appStyleProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<UCMyOrdersGet> myOrdersGetProvider;
  private final Provider<UCUserLogout> userLogoutProvider;
  private final Provider<UCUpdateProfile> updateProfileProvider;
  private final Provider<UCGetMemberDeliveryAddresses> memberDeliveryAddressesProvider;
  private final Provider<UCAddressLookUp> addressLookUpProvider;
  private final Provider<UCDeleteUserAddress> deleteUserAddressProvider;
  private final Provider<UCBasketSetAddress> basketSetAddressProvider;
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<StoreManager> referralConfigProvider;
  private final Provider<CountryRepository> addressListProvider;
  private final Provider<CartHelper> eventTrackerProvider;

  /**
   * Every parameter has a distinct Provider type, so passing providers in the wrong order is
   * rejected at compile time. No null checks are made here: a null provider only fails, with a
   * NullPointerException, when injectMembers reaches it.
   */
  public EditMemberProfileFragment_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<TitleStack> progressHelperProvider,
      Provider<PastOrdersSubject> pastOrdersSubjectProvider,
      Provider<StyleConfig> themeManagerProvider,
      Provider<MemberSession> memberProfileProvider,
      Provider<DeliveryAddressesSubject> deliveryAddressCacheProvider,
      Provider<BusinessSettings> appSettingsProvider,
      Provider<AppStyleStore> appStyleProvider,
      Provider<Picasso> picassoProvider,
      Provider<UCMyOrdersGet> myOrdersGetProvider,
      Provider<UCUserLogout> userLogoutProvider,
      Provider<UCUpdateProfile> updateProfileProvider,
      Provider<UCGetMemberDeliveryAddresses> memberDeliveryAddressesProvider,
      Provider<UCAddressLookUp> addressLookUpProvider,
      Provider<UCDeleteUserAddress> deleteUserAddressProvider,
      Provider<UCBasketSetAddress> basketSetAddressProvider,
      Provider<AppConfig> appConfigProvider,
      Provider<StoreManager> referralConfigProvider,
      Provider<CountryRepository> addressListProvider,
      Provider<CartHelper> eventTrackerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.progressHelperProvider = progressHelperProvider;
    this.pastOrdersSubjectProvider = pastOrdersSubjectProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.memberProfileProvider = memberProfileProvider;
    this.deliveryAddressCacheProvider = deliveryAddressCacheProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.appStyleProvider = appStyleProvider;
    this.picassoProvider = picassoProvider;
    this.myOrdersGetProvider = myOrdersGetProvider;
    this.userLogoutProvider = userLogoutProvider;
    this.updateProfileProvider = updateProfileProvider;
    this.memberDeliveryAddressesProvider = memberDeliveryAddressesProvider;
    this.addressLookUpProvider = addressLookUpProvider;
    this.deleteUserAddressProvider = deleteUserAddressProvider;
    this.basketSetAddressProvider = basketSetAddressProvider;
    this.appConfigProvider = appConfigProvider;
    this.referralConfigProvider = referralConfigProvider;
    this.addressListProvider = addressListProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  /**
   * Must run before the fragment uses any of these fields. On a freshly constructed fragment they
   * are null unless the fragment's own code has set them.
   */
  @Override
  public void injectMembers(EditMemberProfileFragment instance) {
    // The calls run top to bottom. If any get() throws, fields set by earlier lines remain set and
    // the rest keep their previous values, leaving the fragment partly injected. No setter reads
    // another field, so the order creates no dependency among the values themselves.
    injectAnalytics(instance, analyticsProvider.get());
    injectProgressHelper(instance, progressHelperProvider.get());
    injectPastOrdersSubject(instance, pastOrdersSubjectProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectMemberProfile(instance, memberProfileProvider.get());
    injectDeliveryAddressCache(instance, deliveryAddressCacheProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
    injectAppStyle(instance, appStyleProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectMyOrdersGet(instance, myOrdersGetProvider.get());
    injectUserLogout(instance, userLogoutProvider.get());
    injectUpdateProfile(instance, updateProfileProvider.get());
    injectMemberDeliveryAddresses(instance, memberDeliveryAddressesProvider.get());
    injectAddressLookUp(instance, addressLookUpProvider.get());
    injectDeleteUserAddress(instance, deleteUserAddressProvider.get());
    injectBasketSetAddress(instance, basketSetAddressProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectReferralConfig(instance, referralConfigProvider.get());
    injectAddressList(instance, addressListProvider.get());
    injectEventTracker(instance, eventTrackerProvider.get());
  }

  /**
   * A plain assignment with no null check, so passing null clears the field.
   */
  public static void injectAnalytics(EditMemberProfileFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectProgressHelper(EditMemberProfileFragment instance,
      TitleStack progressHelper) {
    instance.progressHelper = progressHelper;
  }

  /**
   * Writes the PastOrdersSubject into the fragment's appConfig field, not into a field named after
   * the setter.
   */
  public static void injectPastOrdersSubject(EditMemberProfileFragment instance,
      PastOrdersSubject pastOrdersSubject) {
    instance.appConfig = pastOrdersSubject;
  }

  public static void injectThemeManager(EditMemberProfileFragment instance,
      StyleConfig themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectMemberProfile(EditMemberProfileFragment instance,
      MemberSession memberProfile) {
    instance.memberProfile = memberProfile;
  }

  public static void injectDeliveryAddressCache(EditMemberProfileFragment instance,
      DeliveryAddressesSubject deliveryAddressCache) {
    instance.deliveryAddressCache = deliveryAddressCache;
  }

  public static void injectAppSettings(EditMemberProfileFragment instance,
      BusinessSettings appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectAppStyle(EditMemberProfileFragment instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  /**
   * Stores the Picasso instance in the fragment's imageLoader field.
   */
  public static void injectPicasso(EditMemberProfileFragment instance, Picasso picasso) {
    instance.imageLoader = picasso;
  }

  /**
   * The setters from here to injectBasketSetAddress store each use case in a field ending in
   * UseCase: myOrdersUseCase, logoutUseCase, updateProfileUseCase, getDeliveryAddressesUseCase,
   * addressLookUpUseCase, deleteAddressUseCase and setBasketAddressUseCase.
   */
  public static void injectMyOrdersGet(EditMemberProfileFragment instance,
      UCMyOrdersGet myOrdersGet) {
    instance.myOrdersUseCase = myOrdersGet;
  }

  public static void injectUserLogout(EditMemberProfileFragment instance,
      UCUserLogout userLogout) {
    instance.logoutUseCase = userLogout;
  }

  public static void injectUpdateProfile(EditMemberProfileFragment instance,
      UCUpdateProfile updateProfile) {
    instance.updateProfileUseCase = updateProfile;
  }

  public static void injectMemberDeliveryAddresses(EditMemberProfileFragment instance,
      UCGetMemberDeliveryAddresses memberDeliveryAddresses) {
    instance.getDeliveryAddressesUseCase = memberDeliveryAddresses;
  }

  public static void injectAddressLookUp(EditMemberProfileFragment instance,
      UCAddressLookUp addressLookUp) {
    instance.addressLookUpUseCase = addressLookUp;
  }

  public static void injectDeleteUserAddress(EditMemberProfileFragment instance,
      UCDeleteUserAddress deleteUserAddress) {
    instance.deleteAddressUseCase = deleteUserAddress;
  }

  public static void injectBasketSetAddress(EditMemberProfileFragment instance,
      UCBasketSetAddress basketSetAddress) {
    instance.setBasketAddressUseCase = basketSetAddress;
  }

  /**
   * Stores the AppConfig in the fragment's dialogHelper field. Code looking for the fragment's
   * appConfig field should instead follow the PastOrdersSubject provider.
   */
  public static void injectAppConfig(EditMemberProfileFragment instance, AppConfig appConfig) {
    instance.dialogHelper = appConfig;
  }

  /**
   * The StoreManager lands in the referralConfig field, which matches the setter name rather than
   * the type name.
   */
  public static void injectReferralConfig(EditMemberProfileFragment instance,
      StoreManager referralConfig) {
    instance.referralConfig = referralConfig;
  }

  /**
   * The CountryRepository lands in the addressList field.
   */
  public static void injectAddressList(EditMemberProfileFragment instance,
      CountryRepository addressList) {
    instance.addressList = addressList;
  }

  /**
   * The CartHelper lands in the eventTracker field, and it is the last value set by injectMembers.
   */
  public static void injectEventTracker(EditMemberProfileFragment instance,
      CartHelper eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
