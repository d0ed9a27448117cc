package com.garrevio.whitelabel.fragments.memberprofile;

import a.b_2;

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
import com.squareup.picasso.t;

/**
 * Assigns the edit-profile fragment's dependencies through static setters; each setter writes
 * exactly one field.
 */
public final class EditMemberProfileFragment_MembersInjector implements b_2<EditMemberProfileFragment> {
  public static void injectAnalytics(EditMemberProfileFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectProgressHelper(EditMemberProfileFragment instance,
      TitleStack progressHelper) {
    instance.progressHelper = progressHelper;
  }

  /**
   * Writes into the field named appConfig, not a field named after the parameter.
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
   * The image loader is stored in the field imageLoader.
   */
  public static void injectPicasso(EditMemberProfileFragment instance, t picasso) {
    instance.imageLoader = picasso;
  }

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
   * The AppConfig instance is stored in the field dialogHelper.
   */
  public static void injectAppConfig(EditMemberProfileFragment instance, AppConfig appConfig) {
    instance.dialogHelper = appConfig;
  }

  /**
   * Each setter writes the field named on its left. Check the field, not the method name, when
   * tracing where a dependency lands.
   */
  public static void injectReferralConfig(EditMemberProfileFragment instance,
      StoreManager referralConfig) {
    instance.referralConfig = referralConfig;
  }

  public static void injectAddressList(EditMemberProfileFragment instance,
      CountryRepository addressList) {
    instance.addressList = addressList;
  }

  public static void injectEventTracker(EditMemberProfileFragment instance,
      CartHelper eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
