/*
 * Turns one store profile record into the app's store model. It copies the record's flags and
 * texts, then resolves payment, loyalty and timetable settings, taking each payment provider's
 * credentials from the store first and from the business-wide settings otherwise. The constructor
 * does all parsing once, and later calls are predicates that combine those resolved fields, for
 * example deciding which wallet or card-saving path checkout may offer and whether the store is
 * open right now. Distance text depends on a delivery-info object supplied later through
 * setDistanceDisplay. The constructor also writes back into the shared BusinessSettings, so
 * building several stores with one settings object can change it.
 */
package com.garrevio.whitelabel.models.business;

import android.util.Log;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.usecases.store.JStoreBookingWidgets;
import com.garrevio.whitelabel.logic.usecases.store.JStoreLogoPath;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.logic.usecases.store.JStoreSubStores;
import com.garrevio.whitelabel.logic.usecases.store.JStoreTimeSegment;
import com.garrevio.whitelabel.models.Environment;
import com.garrevio.whitelabel.models.PaymentGateway;
import com.garrevio.whitelabel.models.PaymentProcessor;
import com.garrevio.whitelabel.models.business.customplaces.StoreKnownCustomPlace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("unused")
public final class Store {
  /**
   * Country codes that isUkStore treats as the United Kingdom; the match is exact and
   * case-sensitive, so "gb" does not count.
   */
  private final List<String> ukCountryCodes = new ArrayList<>(Arrays.asList("GB", "UK"));

  public final OrderTimeModel chain;

  public final int storeId;
  public final int businessId;
  public final String name;
  public final String timeZone;
  public final boolean isActive;
  public final boolean hasDelivers;
  public final boolean hasCollections;
  public final boolean hasOrderToTable;
  public final boolean acceptsCashPayments;
  public final boolean tableOrdersAcceptCashPayments;
  public final boolean cashCollectionOnly;
  public final String address1;
  public final String address2;
  public final String address3;
  public final String city;
  public final String state;
  public final String country;
  public final String countryIsoCode;
  public final String postcode;
  public final String contactPhoneNumber;
  public final double latitude;
  public final double longitude;
  public final String distanceDisplayMetric;
  public final int currencyId;
  public final String currencyCode;
  public final String currencyCharSymbol;
  public final boolean orderOverloadPaused;
  public final String orderOverloadMessage;
  public final boolean cardDepositRequired;
  /**
   * Not final, and read only through shouldHidePriceForFree, which applies it per item price.
   */
  private boolean hidePriceForFreeItems;
  public final TimeSegment saleTimeRestriction;
  public final int earlyCashPaymentsTimeRestrictionEndMins;
  public final String basketNotePlaceholderText;
  public final String customerItemInstructionsPlaceholderText;
  /**
   * At most one of storeDays and storeTimes is set: the constructor prefers the per-date set and
   * leaves both null when the profile has neither.
   */
  public final DailyTimeTableSet storeDays;
  public final DailyTimeTable storeTimes;
  public final BeaconRecord[] beacons;
  public final String logoUrl;
  public final int menuGroupId;
  public final int collectionBuildTimeMins;
  public final DeliveryRedirectInfo deliveryRedirect;
  public final String deliveryText;
  public final List<Integer> types;
  public final String discountText;
  public final boolean useTimeTableSlots;
  /**
   * Credit rates that matchesLoyaltyCategory compares against, resolved in the constructor from
   * the store and then from the business settings.
   */
  public int loyaltyCategory5;
  public int loyaltyCategory10;
  /**
   * Stays null unless the profile carries at least one table time segment; there is no empty-array
   * default.
   */
  public TimeSegment[] tableTimes;
  private final String paypalClientId;
  private final String stripeKeyPublic;
  private final String squareApplicationId;
  private final String squareLocationId;
  private final Environment realexMode;
  private final String realexMerchantAccount;
  private final boolean realexUseApi;
  private final RealexHostedPaymentVersion realexHostedPaymentVersion;
  public boolean use3DSecure2;
  private final PaymentProcessor paymentCardSaving;
  private PaymentGateway googlePayGateway;
  private String googlePayMerchantId;
  private boolean googlePayLive;
  public SubscriptionSchedule[] storeSubscriptions;
  public VerificationMethod cancelSubscriptionAction;
  private boolean driverTipsEnabled;
  public final Integer driverAtStoreRadiusMetres;
  public final Integer enRouteCustomerRadiusMetres;
  public final Integer enRouteTimeWindowMinutes;
  public final boolean excludeFromReferLoyaltySystem;
  public boolean orderPause;
  public boolean showOrderDateOnly;
  public String connectedStripeId;
  public String nextOpenCollectionIso;
  public String nextOpenDeliveryIso;
  public boolean hasRoomOrdering;
  public boolean wiPayEnabled;
  public String wiPayDeveloperId;
  public String wiPayMerchantKey;
  public String wiPayEndpoint;
  public String wiPayCheckoutUrl;
  public String customPlaceSingular;
  public String customPlacePlural;
  public boolean hasTableOrderToCustomPlace;
  public boolean roomOrdersAcceptCashPayments;
  public boolean acceptsChargeToRoom;
  public boolean hideChargeToRoomForCollection;
  public boolean hideChargeToRoomForDelivery;
  public boolean hideChargeToRoomForCustomPlace;
  public boolean hideChargeToRoomForRoomOrdering;
  public boolean hideChargeToRoomForTableOrdering;
  public boolean hideCardPaymentForCollection;
  public boolean hideCardPaymentForDelivery;
  public boolean hideCardPaymentForCustomPlace;
  public boolean hideCardPaymentForRoomOrdering;
  public boolean hideCardPaymentForTableOrdering;
  public boolean customPlaceOrdersAcceptCashPayments;
  public boolean hideOrderToTable;
  public boolean hideTableOrderToRoom;
  public boolean hideTableOrderToCustomPlace;
  public boolean pushForBeerEnabled;
  public String deliveryMessage;
  public String tipJarUrl;
  public String tipJarMessage;
  public String tipJarStoreName;
  public String pushForBeerText;
  public List<JStoreBookingWidgets> bookingWidgets;
  public String payWithCashButtonText;
  public String payWithCashButtonTableText;
  public String payWithCashButtonCustomPlaceText;
  public boolean hidePhoneNumberAtCheckout;
  public boolean hideRegisterAtCheckOut;
  public String trackAndTraceText;
  public String trackAndTraceUrl;
  public boolean isGuestServicesStore;
  public JStoreSubStores[] subStores;
  public boolean canDeliver;
  public boolean acceptsManualPayments;
  public boolean acceptsManualPaymentsForCollectionOrders;
  public boolean acceptsManualPaymentsForDeliveryOrders;
  public boolean acceptsManualPaymentsForTableOrders;
  public boolean acceptsManualPaymentsForTableRoomOrders;
  public boolean acceptsManualPaymentsForTableCustomPlaceOrders;
  public String manualPaymentButtonTextForCollectionAndDelivery;
  public String manualPaymentButtonTextForTable;
  public String manualPaymentButtonTextForRoom;
  public String manualPaymentButtonTextForCustomPlace;
  /**
   * Raw profile JSON kept unparsed; getOpenHours reads its "openHours" object again on each call.
   */
  private JsonElement openHoursJson;
  public boolean uberShowCheckoutDeliveryEstimate;
  public boolean isNatashaLawEnabled;
  public String natashaLawDialogTitle;
  public String natashaLawDialogContent;
  public boolean hideFromStoreSearch;
  /**
   * Raw JSON that getCustomPlaceTypes parses into StoreKnownCustomPlace entries on every call.
   */
  public JsonObject knownCustomPlaceTypes;
  public boolean isEvoPayEnabled;
  public String evoPayMerchantId;
  public String evoPayButtonText;
  public String evoPayUrl;

  /**
   * Set after construction through setDistanceDisplay; while it is null, formatDistance returns an
   * empty string and canShowDeliveryDistance is false.
   */
  private com.garrevio.whitelabel.models.cache.StoreDeliveryInfo distanceDisplay;

  /**
   * Fills every field in one pass from the profile s. Payment credentials resolve to the store
   * value, then the business value, then a disabled or null default. timeOffsetMins is passed into
   * whichever timetable is built. logoSetup and typesLookup may be null, which leaves logoUrl null
   * and types empty.
   */
  public Store(
      BusinessSettings settings,
      JStoreProfile s,
      OrderTimeModel chain,
      AppConfig config,
      JStoreLogoPath[] logoSetup,
      HashMap<Integer, String> typesLookup,
      int timeOffsetMins) {
    this.chain = chain;
    storeId = s.id;
    businessId = s.businessId;
    name = s.name;
    timeZone = s.timeZone;
    isActive = s.isActive;
    hasDelivers = s.hasDelivers;
    hasCollections = s.hasCollections;
    hasOrderToTable = s.hasOrderToTable;
    acceptsCashPayments = s.acceptsCashPayments;
    tableOrdersAcceptCashPayments = s.tableOrdersAcceptCashPayments;
    cashCollectionOnly = s.cashCollectionOnly;
    address1 = s.address1;
    address2 = s.address2;
    address3 = s.address3;
    city = s.city;
    state = s.state;
    country = s.country;
    countryIsoCode = s.countryIsoCode;
    postcode = s.postcode;
    contactPhoneNumber = s.contactPhoneNumber;
    latitude = s.latitude;
    longitude = s.longitude;
    distanceDisplayMetric = s.distanceDisplayMetric;
    currencyId = s.currencyId;
    currencyCode = s.currencyCode;
    currencyCharSymbol = s.currencyCharSymbol;
    // The profile sends these two flags as integers, and only the value 1 counts as true, so 0 or
    // 2 both give false.
    orderOverloadPaused = s.orderOverloadPause == 1;
    orderOverloadMessage = s.orderOverloadMessage;
    cardDepositRequired = s.cardDepositRequired == 1;
    hidePriceForFreeItems = s.hidePriceForFreeItems;
    // Both restricted-sale bounds must be present; with only one of them the restriction is
    // dropped and saleTimeRestriction is null.
    if (s.saleStartTimeForRestrictedItems != null && s.saleEndTimeForRestrictedItems != null) {
      saleTimeRestriction =
          new TimeSegment(s.saleStartTimeForRestrictedItems, s.saleEndTimeForRestrictedItems);
    } else {
      saleTimeRestriction = null;
    }
    earlyCashPaymentsTimeRestrictionEndMins = s.earlyCashPaymentsTimeRestrictionEndMins;
    basketNotePlaceholderText = s.basketNotePlaceholderText;
    customerItemInstructionsPlaceholderText = s.customerItemInstructionsPlaceholderText;
    menuGroupId = s.menuGroupId;
    collectionBuildTimeMins = s.collectionBuildTimeMins;

    // Per-date timetables win over the single daily timetable. When neither is present the store
    // still builds, an error is logged through Timber, and both open checks report closed.
    if (s.storeDays != null) {
      storeDays = new DailyTimeTableSet(s.storeDays, timeOffsetMins);
      storeTimes = null;
    } else if (s.storeTimes != null) {
      storeTimes = new DailyTimeTable(s.storeTimes, timeOffsetMins);
      storeDays = null;
    } else {
      timber.log.Timber.e(new IllegalArgumentException("Store(id=" + storeId + ") doesn't have any timeTables!"));
      storeTimes = null;
      storeDays = null;
    }

    // An empty beacon array becomes null rather than an empty array, so callers must null-check
    // beacons.
    if (s.beacons != null && s.beacons.length > 0) {
      beacons = new BeaconRecord[s.beacons.length];
      for (int i = 0, icnt = beacons.length; i < icnt; ++i) {
        beacons[i] = new BeaconRecord(s.beacons[i]);
      }
    } else {
      beacons = null;
    }

    // The URL is the configured base URL, then the logo folder whose scale matches
    // config.displayScale followed by a slash, then the logo name; for example a match with path
    // "logos/2x" and logo "a.png" gives base + "logos/2x/a.png".
    if (s.logo != null && logoSetup != null) {
      logoUrl = config.getBaseUrl() + findLogoPath(logoSetup, config.displayScale) + s.logo;
    } else {
      logoUrl = null;
    }

    if (s.deliveryRedirect != null) {
      deliveryRedirect = new DeliveryRedirectInfo(s.deliveryRedirect);
    } else {
      deliveryRedirect = null;
    }

    deliveryText = s.deliveryText;

    // typesLookup only gates the copy here: ids are copied as they are, not looked up. When either
    // input is null, types is an empty list, never null.
    if (s.types != null && typesLookup != null) {
      types = new ArrayList<>();
      for (int i = 0, icnt = s.types.length; i < icnt; ++i) {
        types.add(s.types[i].intValue());
      }
    } else {
      types = new ArrayList<>();
    }

    discountText = s.discountText;
    useTimeTableSlots = s.useTimeTableSlots;

    // A store value above zero in either category overrides both business values, so a store with
    // category 5 set to 3 and category 10 set to 0 keeps 0 for category 10. With neither set,
    // stores under menu groups get 0 and 0, and all others take the business-wide rates.
    if (s.loyaltyCategory5 > 0 || s.loyaltyCategory10 > 0) {
      loyaltyCategory5 = s.loyaltyCategory5;
      loyaltyCategory10 = s.loyaltyCategory10;
    } else if (settings.useMenuGroups) {
      loyaltyCategory5 = 0;
      loyaltyCategory10 = 0;
    } else {
      loyaltyCategory5 = settings.getLoyaltyCategory5();
      loyaltyCategory10 = settings.getLoyaltyCategory10();
    }

    if (s.tableTimes != null && s.tableTimes.times != null && s.tableTimes.times.length > 0) {
      List<TimeSegment> segments = new ArrayList<>();
      for (JStoreTimeSegment seg : s.tableTimes.times) {
        segments.add(new TimeSegment(seg));
      }
      tableTimes = new TimeSegment[segments.size()];
      segments.toArray(tableTimes);
    }

    // Each credential is taken from the store when non-empty, else from the business settings,
    // else left null; isPresent treats an empty string like null.
    if (isPresent(s.paypalClientId)) {
      paypalClientId = s.paypalClientId;
    } else if (isPresent(settings.paypalClientId)) {
      paypalClientId = settings.paypalClientId;
    } else {
      paypalClientId = null;
    }

    if (isPresent(s.stripeKeyPublic)) {
      stripeKeyPublic = s.stripeKeyPublic;
    } else if (isPresent(settings.stripeKeyPublic)) {
      stripeKeyPublic = settings.stripeKeyPublic;
    } else {
      stripeKeyPublic = null;
    }

    // The location id follows whichever level supplied the application id, even if that level's
    // location id is empty, so the two ids always come from the same source.
    if (isPresent(s.squareApplicationId)) {
      squareApplicationId = s.squareApplicationId;
      squareLocationId = s.squareLocationId;
    } else if (isPresent(settings.squareApplicationId)) {
      squareApplicationId = settings.squareApplicationId;
      squareLocationId = settings.squareLocationId;
    } else {
      squareApplicationId = null;
      squareLocationId = null;
    }

    // realexMode decides the source of all four realex fields together. The store branch parses
    // the hosted payment version from text, while the business branch takes the settings value as
    // already parsed. With no mode at either level the environment is disabled, so
    // hasRealexMerchant is false.
    if (isPresent(s.realexMode)) {
      realexMode = Environment.fromString(s.realexMode);
      realexMerchantAccount = s.realexMerchantAccount;
      realexUseApi = s.realexUseApi;
      realexHostedPaymentVersion = RealexHostedPaymentVersion.fromString(s.realexHostedPaymentVersion);
    } else if (isPresent(settings.realexMode)) {
      realexMode = Environment.fromString(settings.realexMode);
      realexMerchantAccount = settings.realexMerchantAccount;
      realexUseApi = settings.realexUseApi;
      realexHostedPaymentVersion = settings.realexHostedPaymentVersion;
    } else {
      realexMode = Environment.disabled;
      realexMerchantAccount = null;
      realexUseApi = false;
      realexHostedPaymentVersion = RealexHostedPaymentVersion.NO_INFO;
    }

    // Turned on if either the store or the business asks for it.
    use3DSecure2 = s.use3DSecure2 || settings.use3DSecure2;

    // A store choice of none does not block the business choice: a store value of none with a
    // business value of stripe resolves to stripe.
    PaymentProcessor cardSavingFromStoreSettings =
        PaymentProcessor.fromString(s.paymentCardSaving);
    PaymentProcessor cardSavingFromBusinessSettings =
        PaymentProcessor.fromString(settings.paymentCardSaving);
    if (cardSavingFromStoreSettings != null
        && cardSavingFromStoreSettings != PaymentProcessor.none) {
      paymentCardSaving = cardSavingFromStoreSettings;
    } else if (cardSavingFromBusinessSettings != null
        && cardSavingFromBusinessSettings != PaymentProcessor.none) {
      paymentCardSaving = cardSavingFromBusinessSettings;
    } else {
      paymentCardSaving = PaymentProcessor.none;
    }

    // The merchant id and live flag are taken from the same level as the gateway name, never mixed
    // between store and business.
    if (isPresent(s.googlePayGateway)) {
      googlePayGateway = PaymentGateway.fromString(s.googlePayGateway);
      googlePayMerchantId = s.googlePayMerchantId;
      googlePayLive = s.googlePayLive;
    } else if (isPresent(settings.googlePayGateway)) {
      googlePayGateway = PaymentGateway.fromString(settings.googlePayGateway);
      googlePayMerchantId = settings.googlePayMerchantId;
      googlePayLive = settings.googlePayLive;
    } else {
      googlePayGateway = PaymentGateway.none;
      googlePayMerchantId = null;
      googlePayLive = false;
    }

    // As with beacons, an empty subscription array is stored as null.
    if (s.storeSubscription != null && s.storeSubscription.length > 0) {
      storeSubscriptions = new SubscriptionSchedule[s.storeSubscription.length];
      for (int i = 0, icnt = storeSubscriptions.length; i < icnt; ++i) {
        storeSubscriptions[i] = new SubscriptionSchedule(s.storeSubscription[i]);
      }
    } else {
      storeSubscriptions = null;
    }

    cancelSubscriptionAction = VerificationMethod.fromString(s.cancelSubscriptionAction);
    driverTipsEnabled = s.driverTipsEnabled;

    // Defaults used when the profile omits them: 150 metres around the store, 2500 metres around
    // the customer, and a 60-minute window.
    driverAtStoreRadiusMetres = s.driverAtStoreRadiusMetres != null ? s.driverAtStoreRadiusMetres : 150;
    enRouteCustomerRadiusMetres = s.enRouteCustomerRadiusMetres != null ? s.enRouteCustomerRadiusMetres : 2500;
    enRouteTimeWindowMinutes = s.enRouteTimeWindowMinutes != null ? s.enRouteTimeWindowMinutes : 60;
    excludeFromReferLoyaltySystem = s.excludeFromReferLoyaltySystem;
    orderPause = s.orderPause;
    showOrderDateOnly = s.showOrderDateOnly;
    // Writes into the shared settings object and can only switch it on. Once any store built with
    // these settings has showOrderDateOnly true, it stays true for later stores, and a later store
    // with false cannot reset it.
    if (!settings.showOrderDateOnly) settings.showOrderDateOnly = s.showOrderDateOnly;
    this.connectedStripeId = s.connectedStripeId;
    this.nextOpenCollectionIso = s.nextOpenCollectionIso;
    this.nextOpenDeliveryIso = s.nextOpenDeliveryIso;
    // Arrives as text and is parsed to an integer; only 1 counts, and a null value gives false.
    hasRoomOrdering = s.hasRoomOrdering != null && Integer.parseInt(s.hasRoomOrdering) == 1;
    this.wiPayEnabled = s.wiPayEnabled;
    this.wiPayDeveloperId = s.wiPayDeveloperId;
    this.wiPayMerchantKey = s.wiPayMerchantKey;
    this.wiPayEndpoint = s.wiPayEndpoint;
    this.wiPayCheckoutUrl = s.wiPayCheckoutUrl;
    this.customPlaceSingular = s.customPlaceSingular;
    this.customPlacePlural = s.customPlacePlural;
    // These string flags are true only for exactly "1".
    hasTableOrderToCustomPlace = s.hasTableOrderToCustomPlace.equals("1");
    this.roomOrdersAcceptCashPayments = s.roomOrdersAcceptCashPayments;
    this.acceptsChargeToRoom = s.acceptsChargeToRoom;
    hideChargeToRoomForCollection = s.hideChargeToRoomForCollection;
    hideChargeToRoomForDelivery = s.hideChargeToRoomForDelivery;
    hideChargeToRoomForCustomPlace = s.hideChargeToRoomForCustomPlace;
    hideChargeToRoomForRoomOrdering = s.hideChargeToRoomForRoomOrdering;
    hideChargeToRoomForTableOrdering = s.hideChargeToRoomForTableOrdering;
    hideCardPaymentForCollection = s.hideCardPaymentForCollection;
    hideCardPaymentForDelivery = s.hideCardPaymentForDelivery;
    hideCardPaymentForCustomPlace = s.hideCardPaymentForCustomplace;
    hideCardPaymentForRoomOrdering = s.hideCardPaymentForRoomOrdering;
    hideCardPaymentForTableOrdering = s.hideCardPaymentForTableOrdering;
    customPlaceOrdersAcceptCashPayments = s.customPlaceOrdersAcceptCashPayments.equals("1");
    hideOrderToTable = s.hideOrderToTable;
    hideTableOrderToRoom = s.hideTableOrderToRoom;
    hideTableOrderToCustomPlace = s.hideTableOrderToCustomPlace;
    payWithCashButtonText = s.payWithCashButtonText;
    payWithCashButtonTableText = s.payWithCashButtonTableText;
    payWithCashButtonCustomPlaceText = s.payWithCashButtonCustomPlaceText;
    // The null check comes first because comparing the boxed Integer with 1 unboxes it.
    pushForBeerEnabled = s.isPushForBeerEnabled != null && s.isPushForBeerEnabled == 1;
    deliveryMessage = s.deliveryMessage;
    tipJarUrl = s.tipJarUrl;
    tipJarMessage = s.tipJarMessage;
    tipJarStoreName = s.tipJarStoreName;
    pushForBeerText = s.pushForBeerText;
    bookingWidgets = s.bookingWidgets;
    hidePhoneNumberAtCheckout = s.hidePhoneNumberAtCheckout;
    hideRegisterAtCheckOut = s.hideRegisterAtCheckOut;
    trackAndTraceText = s.trackAndTraceText;
    trackAndTraceUrl = s.trackAndTraceUrl;
    isGuestServicesStore = s.isGuestServicesStore;
    subStores = s.jStoreSubStores;
    canDeliver = s.canDeliver;

    acceptsManualPayments = s.acceptsManualPayments;
    acceptsManualPaymentsForCollectionOrders = s.acceptsManualPaymentsForCollectionOrders;
    acceptsManualPaymentsForDeliveryOrders = s.acceptsManualPaymentsForDeliveryOrders;
    acceptsManualPaymentsForTableOrders = s.acceptsManualPaymentsForTableOrders;
    acceptsManualPaymentsForTableRoomOrders = s.acceptsManualPaymentsForTableRoomOrders;
    acceptsManualPaymentsForTableCustomPlaceOrders = s.acceptsManualPaymentsForTableCustomPlaceOrders;

    manualPaymentButtonTextForCollectionAndDelivery = s.manualPaymentButtonTextForCollectionAndDelivery;
    manualPaymentButtonTextForTable = s.manualPaymentButtonTextForTable;
    manualPaymentButtonTextForRoom = s.manualPaymentButtonTextForRoom;
    manualPaymentButtonTextForCustomPlace = s.manualPaymentButtonTextForCustomPlace;

    this.openHoursJson = s.openHoursJson;
    this.uberShowCheckoutDeliveryEstimate = s.uberShowCheckoutDeliveryEstimate;
    this.isNatashaLawEnabled = s.isNatashaLawEnabled;
    this.natashaLawDialogTitle = s.natashaLawDialogTitle;
    this.natashaLawDialogContent = s.natashaLawDialogContent;
    this.hideFromStoreSearch = s.hideFromStoreSearch;
    this.knownCustomPlaceTypes = s.knownCustomPlaceTypes;
    this.isEvoPayEnabled = s.isEvoPayEnabled;
    this.evoPayMerchantId = s.evoPayMerchantId;
    this.evoPayButtonText = s.evoPayButtonText;
    this.evoPayUrl = s.evoPayUrl;
  }

  /**
   * Builds one (day, hours) pair per key of the "openHours" object, in the object's key order.
   * Each value is its JSON text with every double quote turned into a space, so the string value
   * "9-5" becomes " 9-5 ". With no JSON, a JSON null or no "openHours" key, the list is empty.
   */
  public List<Pair<String, String>> getOpenHours() {
    List<Pair<String, String>> schedule = new ArrayList<>();
    if (openHoursJson != null && !openHoursJson.isJsonNull()) {
      try {
        JsonObject storeProfileObject = openHoursJson.getAsJsonObject();
        // empty list when the profile has no openHours entry
        if (!storeProfileObject.keySet().contains("openHours")) {
          return schedule;
        }
        JsonObject openHoursObject = storeProfileObject.getAsJsonObject("openHours");
        Object[] days = openHoursObject.keySet().toArray();
        for (Object day : days) {
          String dayOfWeek = day.toString();
          String openHoursString = openHoursObject.get(dayOfWeek).toString();
          String openHours = openHoursString.replace('"', ' ');
          schedule.add(new Pair<>(dayOfWeek, openHours));
        }
      } catch (NullPointerException e) {
        Log.e("store-profile", "The open hours obj seems to be null yo!");
      }
    }

    return schedule;
  }

  /**
   * True only when the flag is on and both the title and the content are non-empty, so the dialog
   * is never offered without text.
   */
  public boolean hasNatashaLawDialog() {
    return isNatashaLawEnabled
        && natashaLawDialogTitle != null
        && natashaLawDialogTitle.length() > 0
        && natashaLawDialogContent != null
        && natashaLawDialogContent.length() > 0;
  }

  /**
   * Needs both the link and its label to be non-empty.
   */
  public boolean hasTrackAndTrace() {
    return trackAndTraceUrl != null
        && trackAndTraceText != null
        && !trackAndTraceUrl.isEmpty()
        && !trackAndTraceText.isEmpty();
  }

  /**
   * A null price falls back to the store flag alone. Otherwise prices below 0.01 count as free, so
   * with the flag on a price of 0.005 is hidden and 0.01 is shown.
   */
  public boolean shouldHidePriceForFree(Double itemPricePerUnit) {
    if (itemPricePerUnit == null) return hidePriceForFreeItems;
    return hidePriceForFreeItems && itemPricePerUnit < 0.01;
  }

  /**
   * Google Pay is usable through only two gateways: realex, which needs its own merchant id, and
   * stripe, which needs the resolved public Stripe key. Any other gateway, including none, gives
   * false.
   */
  public boolean canUseGooglePay() {
    if (googlePayGateway != null
        && googlePayGateway == PaymentGateway.realex
        && googlePayMerchantId != null
        && !googlePayMerchantId.isEmpty()) {
      return true;
    }

    if (googlePayGateway != null
        && googlePayGateway == PaymentGateway.stripe
        && stripeKeyPublic != null
        && !stripeKeyPublic.isEmpty()) {
      return true;
    }

    return false;
  }

  /**
   * Once this is set, formatDistance, getDisplayName and canShowDeliveryDistance use it.
   */
  public void setDistanceDisplay(com.garrevio.whitelabel.models.cache.StoreDeliveryInfo distanceDisplay) {
    this.distanceDisplay = distanceDisplay;
  }

  public com.garrevio.whitelabel.models.cache.StoreDeliveryInfo getDistanceDisplay() {
    return distanceDisplay;
  }

  /**
   * Public helper that the constructor uses to choose between store and business values; null and
   * "" both count as absent.
   */
  public boolean isPresent(String testField) {
    return testField != null && !testField.isEmpty();
  }

  public boolean hasPaypalClientId() {
    return paypalClientId != null && !paypalClientId.isEmpty();
  }

  public boolean hasStripeKey() {
    return stripeKeyPublic != null && !stripeKeyPublic.isEmpty();
  }

  public boolean hasSquareApplicationId() {
    return squareApplicationId != null && !squareApplicationId.isEmpty();
  }

  /**
   * Needs the enabled flag plus a non-empty checkout URL, developer id and merchant key; the
   * endpoint is not checked.
   */
  public boolean hasWiPay() {
    return wiPayEnabled
        && !wiPayCheckoutUrl.isEmpty()
        && !wiPayDeveloperId.isEmpty()
        && !wiPayMerchantKey.isEmpty();
  }

  /**
   * Only the live and test modes count, so the disabled default set in the constructor never
   * qualifies; the merchant account must also be non-empty.
   */
  public boolean hasRealexMerchant() {
    if (realexMode != null
        && (realexMode == Environment.live || realexMode == Environment.test)
        && realexMerchantAccount != null
        && !realexMerchantAccount.isEmpty()) return true;

    return false;
  }

  /**
   * paymentCardSaving holds one processor, so at most one of the three canSaveCardWith checks can
   * be true for a store.
   */
  public boolean canSaveCardWithStripe() {
    return hasStripeKey()
        && paymentCardSaving != null
        && paymentCardSaving == PaymentProcessor.stripe;
  }

  /**
   * Also needs realexUseApi, so a realex setup without the API flag cannot save cards.
   */
  public boolean canSaveCardWithRealex() {
    return hasRealexMerchant()
        && paymentCardSaving != null
        && paymentCardSaving == PaymentProcessor.realex
        && realexUseApi;
  }

  /**
   * Needs both Square ids to be non-empty; the application id check alone is not enough.
   */
  public boolean canSaveCardWithSquare() {
    return hasSquareApplicationId()
        && squareLocationId != null
        && !squareLocationId.isEmpty()
        && paymentCardSaving != null
        && paymentCardSaving == PaymentProcessor.square;
  }

  /**
   * The same gate as hasRealexMerchant, plus the API flag.
   */
  public boolean usesRealexApi() {
    return hasRealexMerchant() && realexUseApi;
  }

  public Environment getRealexMode() {
    return realexMode;
  }

  public String getStripeKeyPublic() {
    return stripeKeyPublic;
  }

  public String getSquareApplicationId() {
    return squareApplicationId;
  }

  public String getSquareLocationId() {
    return squareLocationId;
  }

  public String getRealexMerchantAccount() {
    return realexMerchantAccount;
  }

  public boolean isGooglePayLive() {
    return googlePayLive;
  }

  public PaymentGateway getGooglePayGateway() {
    return googlePayGateway;
  }

  public String getGooglePayMerchantId() {
    return googlePayMerchantId;
  }

  public RealexHostedPaymentVersion getRealexHostedPaymentVersion() {
    return realexHostedPaymentVersion;
  }

  public boolean isDriverTipsEnabled() {
    return driverTipsEnabled;
  }

  /**
   * Uses the exact codes in ukCountryCodes; a null code gives false.
   */
  public boolean isUkStore() {
    return countryIsoCode != null && ukCountryCodes.contains(countryIsoCode);
  }

  public String getCountryIsoCode() {
    return countryIsoCode;
  }

  @Override
  public String toString() {
    return "{name=" + name + ", id=" + storeId + "}";
  }

  /**
   * Converts distanceMetres into the store's unit: miles when distanceDisplayMetric is exactly
   * "mile", kilometres otherwise. Values under 0.1 of the larger unit switch to feet or metres.
   * Above 100 the value is rounded half up to a whole number, above 0 it keeps one decimal, and 0
   * or less prints "?". For example, 1500 metres in km gives "1.5 km", and 100 metres in miles is
   * 0.062 miles, which becomes 328.08 feet and prints as "328 feet".
   */
  public String formatDistance(boolean useBrackets) {
    if (distanceDisplay != null) {
      double d = 0;
      StringBuilder disp = new StringBuilder();
      String metric = null;
      double distanceMetres = distanceDisplay.distanceMetres;
      if ("mile".equals(distanceDisplayMetric)) {
        metric = "miles";
        d = distanceMetres * 0.00062137;

        if (d < 0.1) {
          d = d * 5280;
          metric = "feet";
        }
      } else { // default to metric
        metric = "km";
        d = distanceMetres * 0.001;

        if (d < 0.1) {
          d = 1000 * d;
          metric = "metres";
        }
      }

      // Locale.getDefault makes the decimal separator follow the device, so "1,5" appears in a
      // locale that uses commas.
      if (d > 100) {
        disp.append(String.format(Locale.getDefault(), "%.0f", Math.floor(d + 0.5)));
      } else if (d > 0) {
        disp.append(String.format(Locale.getDefault(), "%.1f", d));
      } else {
        disp.append("?");
      }

      // A non-breaking space keeps the number and its unit on one line.
      disp.append("\u00A0").append(metric);

      // Gives, for example, "(1.5 km)"; getDisplayName always asks for brackets.
      if (useBrackets) {
        disp.insert(0, "(");
        disp.append(")");
      }

      return disp.toString();
    }

    return "";
  }

  /**
   * Appends the bracketed distance after a space, for example name + " (1.5 km)".
   */
  public String getDisplayName() {
    String distanceDisplay = formatDistance(true);
    return name + (distanceDisplay != null ? (" " + distanceDisplay) : "");
  }

  /**
   * Only the single daily timetable takes the message. Stores built with per-date timetables
   * ignore it, and getTimetableDate then returns null.
   */
  public void setTimetableDate(String date) {
    if (storeTimes != null) {
      storeTimes.setHolidayMessage(date);
    }
  }

  public String getTimetableDate() {
    return storeTimes != null ? storeTimes.holidayMessage : null;
  }

  /**
   * Uses the single daily timetable if present, otherwise the storeDays entry whose date equals
   * today's local date. The store counts as open only when hasCollections is set and the current
   * time lies strictly inside a collection segment, so at exactly the start or end time it reports
   * closed. With no timetable for today the result is false.
   */
  public boolean isOpenForCollection() {
    org.joda.time.DateTime now = org.joda.time.DateTime.now();
    DailyTimeTable dtt = storeTimes;

    if (storeDays != null && storeDays.tables.length > 0 && dtt == null) {
      org.joda.time.LocalDate today = org.joda.time.DateTime.now().toLocalDate();
      for (int i = 0; i < storeDays.tables.length; ++i) {
        if (storeDays.tables[i].date.equals(today)) {
          dtt = storeDays.tables[i];
          break;
        }
      }
    }

    if (dtt != null && dtt.collectionSegments != null && hasCollections && dtt != null && dtt.collectionSegments != null) {
      for (TimeSegment ts : dtt.collectionSegments) {
        org.joda.time.DateTime start = ts.start;
        org.joda.time.DateTime end = ts.end;
        if (now.isAfter(start) && now.isBefore(end)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Same timetable lookup as isOpenForCollection, but checked against the delivery segments and
   * the hasDelivers flag.
   */
  public boolean isOpenForDelivery() {
    org.joda.time.DateTime now = org.joda.time.DateTime.now();
    DailyTimeTable dtt = storeTimes;

    if (storeDays != null && storeDays.tables.length > 0 && dtt == null) {
      org.joda.time.LocalDate today = org.joda.time.DateTime.now().toLocalDate();
      for (int i = 0; i < storeDays.tables.length; ++i) {
        if (storeDays.tables[i].date.equals(today)) {
          dtt = storeDays.tables[i];
          break;
        }
      }
    }

    if (dtt != null && dtt.deliverySegments != null && hasDelivers) {
      for (TimeSegment ts : dtt.deliverySegments) {
        org.joda.time.DateTime start = ts.start;
        org.joda.time.DateTime end = ts.end;
        if (now.isAfter(start) && now.isBefore(end)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * True when the known custom place JSON parses to at least one entry, or when both the singular
   * and plural labels are set. The JSON is parsed again on each call.
   */
  public boolean hasCustomPlaces() {
    StoreKnownCustomPlace[] places = getCustomPlaceTypes();
    return (places != null && places.length > 0)
        || (customPlaceSingular != null && customPlacePlural != null);
  }

  /**
   * Unlike hasCustomPlaces, which accepts parsed types alone, table ordering to a custom place
   * needs both labels.
   */
  public boolean hasTableCustomPlaceOrdering() {
    return hasTableOrderToCustomPlace && customPlaceSingular != null && customPlacePlural != null;
  }

  public StoreKnownCustomPlace[] getCustomPlaceTypes() {
    if (knownCustomPlaceTypes == null) return null;
    return StoreKnownCustomPlace.parseArray(knownCustomPlaceTypes.toString());
  }

  /**
   * Needs the store to deliver, and the delivery info, once set, to report that it can deliver.
   */
  public boolean canShowDeliveryDistance() {
    return hasDelivers
        && distanceDisplay != null
        && distanceDisplay.canDeliver;
  }

  /**
   * Picks the first entry whose scale equals the display pixel ratio exactly and returns its path
   * with a trailing slash; with no match it returns null.
   */
  private String findLogoPath(JStoreLogoPath[] logoSetup, double pixelRatio) {
    for (JStoreLogoPath lp : logoSetup) {
      if (lp.scale == pixelRatio) {
        return lp.path + "/";
      }
    }

    return null;
  }

  /**
   * Only categories 5 and 10 can match, each against its own rate. For example, with
   * loyaltyCategory10 set to 20, the call (10, 20) is true, while (5, 20) is true only if
   * loyaltyCategory5 is also 20.
   */
  public boolean matchesLoyaltyCategory(int loyaltyCategory, int creditsPerPound) {
    return (loyaltyCategory == 5 && creditsPerPound == loyaltyCategory5)
        || (loyaltyCategory == 10 && creditsPerPound == loyaltyCategory10);
  }
}
