/*
 * Holds the business-wide configuration that drives the app's behaviour and wording, copied from a
 * business profile response by applyProfile. applyProfile normalises some values on the way in:
 * defaults for missing branding, table naming and interface type, an https scheme for bare privacy
 * links, and RANGE or EXACT time formats. It then pushes the previously-ordered flag into the
 * injected member session, marks the object loaded and emits true to observers. Most fields are
 * public and read directly, while helper methods turn the stored postcode format, business type
 * and table naming into Android string resource ids. Before the first applyProfile most fields
 * hold Java defaults, so readers should wait for isLoaded or observeLoaded.
 */
package com.garrevio.whitelabel.models.business;

import android.content.res.Resources;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.models.MatchType;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.cache.MemberSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * One instance is filled in place: each applyProfile call overwrites the fields it copies rather
 * than building a new object.
 */
public final class BusinessSettings {

    /**
     * Created without a default value, so subscribers see nothing until the first applyProfile.
     * BehaviorSubject then replays the latest true to late subscribers, and the SerializedSubject
     * wrapper serialises onNext calls arriving from different threads.
     */
    private final Subject<Boolean, Boolean> loadedSubject = new SerializedSubject<>(BehaviorSubject.create());
    /**
     * Set to true at the end of applyProfile and never reset in this class.
     */
    private boolean loaded = false;

    public int businessId;
    /**
     * Package-private so BusinessSettingsMembersInjector can assign it; it stays null until that
     * injection runs, which applyProfile requests before using it.
     */
    MemberSession settings;

    public String businessName;
    public String rootCategoryTitle;
    public boolean hasGallery;
    public boolean hasVouchers;
    private int minimumPostcodeLength;
    public String androidAppStoreUrl;

    public OrderTimeModel orderTimeModel;
    public BusinessType businessNameModel;
    public TableModelName tableModelName;
    public boolean overviewPriceIncludesDelivery;

    public String loyaltyPointsName;
    private LoyaltySystem loyaltySystem;
    public String loyaltyOrders5;
    public String loyaltyOrders10;
    private int loyaltyCategory5;
    private int loyaltyCategory10;
    public String loyaltyOrderMinimumEarnBasketValue;
    public double loyaltyMinimumBasketValue;

    public double referFriendSpendThreshold;
    public double referFriendSpendReward;
    public double referFriendNewCustomerReward;
    public String referFriendExistingCustomerText;
    public String referFriendNewCustomerText;
    public String referFriendLinkUrl;
    public boolean referFriendHideCodeUntilOrder;
    public boolean hasExcludedReferLoyaltySystemStores;

    public boolean useMenuGroups;
    public boolean allowAnyMenuGroupStore;
    public boolean hideStoreAvailability;
    public boolean customPlaces;
    public boolean useDeliveryFirms;
    /**
     * These four start false, so they read false before any profile is applied.
     */
    public boolean storePickerHasAllDeliveringStores = false;
    public boolean storePickerDisplayedAutomatically = false;
    public boolean clearBasketForNewPostcodeRestart = false;
    public boolean menuDisplayedAutomatically = false;

    private boolean forceMemberRegistration;

    public boolean showOrderDateOnly;
    public boolean showRemovedDefaultsOnly;
    public boolean qrCodeEnabled = false;

    public String privacyPolicyLink;
    public String brandingLabel;
    public String brandingName;

    public String facebookShareUrl;
    public String facebookShareTitle;
    public String facebookShareImageUrl;
    public String facebookShareDescription;
    public boolean facebookShareForSearchPostcode;
    public boolean facebookShareForAbout;
    public boolean facebookShareForOrderConfirmation;

    public boolean facebookLogin;

    public MatchType orderRequestTimeFormat;
    public MatchType collectionRequestTimeFormat;

    public int orderRequestTimeMinutesWindow;
    public int orderRequestTimeMinutesInterval;

    public boolean hideStoreDistances;

    public String stripeKeyPublic;

    public String squareApplicationId;
    public String squareLocationId;
    public String paypalClientId;
    public String realexMode;
    public String paymentCardSaving;
    public String realexMerchantAccount;
    public boolean realexUseApi;
    public RealexHostedPaymentVersion realexHostedPaymentVersion;
    public boolean use3DSecure2;

    // Google Pay / Apple Pay
    public String googlePayGateway;
    public String googlePayMerchantId;
    public boolean googlePayLive;
    public String appleAndGooglePayButtonStyle;

    public String postcodePromptFormat;
    public String menuGroupStoreStyle;

    public boolean prefixCurrencySymbol;
    public boolean dotForDecimalPointPrice;

    public boolean useGlobalSearch;
    public boolean hideStoresList;

    public boolean collectDob;
    public int minimumDobAge;
    public String collectDobReason;

    public String marketingMessagesPermissionText;
    public String forgottenPasswordLink;

    public boolean hidePasswordUpdate;

    public String accountProfileInfo;

    public String loginTitle;
    public String loginSubtitle;
    public String postcodeSearchButton;

    public boolean hasIntroductionSlides;

    public boolean locationCheckOnLoad;

    public String globalSubstitutionOptionText;
    public String startScreenAppContinueButton;
    private String comingSoonText;

    public boolean sendNotificationIdsWithPostalCodeSearch;

    public boolean clearBasketOnAppStartup;

    public double driverTipIncrement;

    private String countryIsoCode;

    public boolean fullAddressStoreSearch;
    public String fullLocationPlaceholder;
    private String googlePlacesApiKey;

    public String currencyCode;
    public String currencySymbol;

    public String androidBuildUpdateVersion;
    public String appBuildUpdateDescription;

    public String payPalGatewayUrl;

    public String countryDetectedServerSide;

    public boolean useGooglePlacesAutocomplete;
    public boolean useGooglePlacesForBillingAddress;
    public boolean useGooglePlacesForDeliveryAddress;
    public boolean forceAppUpdate;
    public boolean deliveryTimeSlotsDisplayAsap;
    public JStoreProfile[] storeProfiles;
    public boolean disableLoginButtonAtCheckout;

    public boolean showPrepTimeForCollectionTableOrders;

    public String termsAndConditionsUrl;

    public String homeUrl;
    public boolean loyaltyWalkInEnabled;

    public AppInterfaceType interfaceType;

    /**
     * Two-way choice of string resource by postcodePromptFormat: "postal_code" and "zip_code" both
     * give usCaResId, while null, empty, "postcode" and any other value give ukResId. For example,
     * with the format "zip_code" and ids A and B, the result is B.
     */
    public int pickByPostcodeOrZipFormat(final int ukResId, final int usCaResId) {
        if (postcodePromptFormat == null || postcodePromptFormat.isEmpty())
            return ukResId;

        if (postcodePromptFormat.equals("postcode"))
            return ukResId;
        else if (postcodePromptFormat.equals("postal_code"))
            return usCaResId;
        else if (postcodePromptFormat.equals("zip_code"))
            return usCaResId;
        else// We shouldn't ever get here
            return ukResId;
    }

    /**
     * Three-way variant of pickByPostcodeOrZipFormat: "postal_code" gives caResId and "zip_code"
     * gives usResId, while null, empty, "postcode" or any unrecognised format falls back to
     * ukResId. The format is set by applyProfile, so before loading the UK id is returned.
     */
    public int pickByPostcodeFormat(final int ukResId, final int caResId, final int usResId) {
        if (postcodePromptFormat == null || postcodePromptFormat.isEmpty())
            return ukResId;

        if (postcodePromptFormat.equals("postcode"))
            return ukResId;
        else if (postcodePromptFormat.equals("postal_code"))
            return caResId;
        else if (postcodePromptFormat.equals("zip_code"))
            return usResId;
        else// We shouldn't ever get here
            return ukResId;
    }

    public int getMinimumPostcodeLength() {
        return minimumPostcodeLength;
    }

    /**
     * Delivers loaded events on the Android main thread. A subscriber joining after applyProfile
     * gets true at once from the replaying subject, one joining before waits for it, and each
     * later applyProfile emits true again.
     */
    public Observable<Boolean> observeLoaded(){
        return loadedSubject.observeOn(AndroidSchedulers.mainThread());
    }

    public int getLoyaltyCategory5() {
        return loyaltyCategory5;
    }

    public int getLoyaltyCategory10() {
        return loyaltyCategory10;
    }

    /**
     * Copies a fetched profile into this object while holding the instance lock, so two concurrent
     * calls cannot interleave their field writes. Enum fields go through their own parsers.
     * OrderTimeModel.fromString throws for null or unknown values, so a profile with a bad
     * orderTimeModel ends the call before loaded is set, and no event is emitted.
     */
    public synchronized void applyProfile(final UCGetBusinessProfile.JBusinessProfile profile) {
        // Requests member injection for this instance; settings, the field
        // BusinessSettingsMembersInjector sets, is dereferenced by setPreviouslyOrdered further
        // down.
        AppComponentHolder.getComponent().injectBusinessSettings(this);

        businessId = profile.businessId;

        businessName = profile.businessName;
        rootCategoryTitle = profile.rootCategoryTitle;
        hasGallery = profile.hasGallery;
        androidAppStoreUrl = profile.androidAppStoreURL;
        hasVouchers = profile.hasVouchers;

        overviewPriceIncludesDelivery = profile.overviewPriceIncludesDelivery;

        // Throws EnumConstantNotPresentException for an unknown string and NullPointerException
        // for null, leaving the fields already copied above in place and loaded unchanged.
        orderTimeModel = OrderTimeModel.fromString(profile.orderTimeModel);
        businessNameModel = BusinessType.fromValue(profile.businessNameModel);
        // A missing table model name defaults to TABLE rather than staying null.
        tableModelName = profile.tableModelName != null ? TableModelName.fromString(profile.tableModelName) : TableModelName.TABLE;

        loyaltyPointsName = profile.loyaltyPointsName;
        loyaltySystem = LoyaltySystem.fromValue(profile.loyaltySystem);
        loyaltyOrders5 = profile.loyaltyOrders5;
        loyaltyOrders10 = profile.loyaltyOrders10;
        loyaltyCategory5 = profile.loyaltyCategory5;
        loyaltyCategory10 = profile.loyaltyCategory10;
        loyaltyOrderMinimumEarnBasketValue = profile.loyaltyOrderMinimumEarnBasketValue;
        loyaltyMinimumBasketValue = profile.loyaltyMinimumBasketValue;

        referFriendSpendThreshold = profile.referFriendSpendThreshold;
        referFriendSpendReward = profile.referFriendSpendReward;
        referFriendNewCustomerReward = profile.referFriendNewCustomerReward;
        referFriendExistingCustomerText = profile.referFriendExistingCustomerText;
        referFriendNewCustomerText = profile.referFriendNewCustomerText;
        referFriendLinkUrl = profile.referFriendLinkURL;
        referFriendHideCodeUntilOrder = profile.referFriendHideCodeUntilOrder;
        hasExcludedReferLoyaltySystemStores = profile.hasExcludedReferLoyaltySystemStores;

        forceMemberRegistration = profile.forceMemberRegistration;

        useMenuGroups = profile.useMenuGroups;
        allowAnyMenuGroupStore = profile.allowAnyMenuGroupStore;
        hideStoreAvailability = profile.hideStoreAvailability;
        customPlaces = profile.customPlaces;
        useDeliveryFirms = profile.useDeliveryFirms;
        storePickerHasAllDeliveringStores = profile.storePickerHasAllDeliveryingStores;
        storePickerDisplayedAutomatically = profile.storePickerDisplayedAutomatically;
        clearBasketForNewPostcodeRestart = profile.clearBasketForNewPostcodeRestart;
        menuDisplayedAutomatically = profile.menuDisplayedAutomatically;

        showOrderDateOnly = profile.showOrderDateOnly;
        showRemovedDefaultsOnly = profile.show_removed_defaults_only;

        if (profile.privacyPolicyLink != null) {
            if (!profile.privacyPolicyLink.startsWith("http://") && !profile.privacyPolicyLink.startsWith("https://"))
                privacyPolicyLink = "https://" + profile.privacyPolicyLink;
            else
                privacyPolicyLink = profile.privacyPolicyLink;
        }
        else privacyPolicyLink = null;

        // A supplied label gets one space appended when it lacks a trailing space: "Made by"
        // becomes "Made by ", while "Made by " is kept. Null gives the built-in English default,
        // which already ends with a space.
        if (profile.brandingLabel != null) {
            brandingLabel = profile.brandingLabel;
            if (!brandingLabel.endsWith(" "))
                brandingLabel = brandingLabel + " ";
        } else
            brandingLabel = "powered by "; /* Not translated, default branding */

        // A null name falls back to a fixed built-in name.
        if (profile.brandingName != null)
            brandingName = profile.brandingName;
        else
            brandingName = "menuwave"; /* Not translated, default branding name */

        // Without a share block none of these seven fields are touched, so they keep whatever an
        // earlier applyProfile or the Java defaults (null and false) left.
        if (profile.facebookShare != null) {
            facebookShareUrl = profile.facebookShare.url;
            facebookShareTitle = profile.facebookShare.contentTitle;
            facebookShareImageUrl = profile.facebookShare.imageUrl;
            facebookShareDescription = profile.facebookShare.contentDescription;

            facebookShareForSearchPostcode = profile.facebookShare.displayForSearchPostcode;
            facebookShareForAbout = profile.facebookShare.displayForAbout;
            facebookShareForOrderConfirmation = profile.facebookShare.displayForOrderConfirmation;
        }

        facebookLogin = profile.facebook_login;
        minimumPostcodeLength = profile.minimumPostcodeLength;
        // Only the exact string "XX:XX - XX:XX" yields RANGE. Putting the literal on the left
        // tolerates a null profile value, which maps to EXACT like any other string.
        orderRequestTimeFormat = "XX:XX - XX:XX".equals(profile.orderRequestTimeFormat) ? MatchType.RANGE : MatchType.EXACT;
        collectionRequestTimeFormat = "XX:XX - XX:XX".equals(profile.collectionRequestTimeFormat) ? MatchType.RANGE : MatchType.EXACT;
        orderRequestTimeMinutesWindow = profile.orderRequestTimeMinutesWindow;
        orderRequestTimeMinutesInterval = profile.orderRequestTimeMinutesInterval;
        hideStoreDistances = profile.hideStoreDistances;

        postcodePromptFormat = profile.postcodePromptFormat;
        menuGroupStoreStyle = profile.menuGroupStoreStyle;

        stripeKeyPublic = profile.stripeKeyPublic;

        // Square / PayPal / Realex
        squareApplicationId = profile.squareApplicationId;
        squareLocationId = profile.squareLocationId;
        paypalClientId = profile.paypalClientId;
        realexMode = profile.realexMode;
        paymentCardSaving = profile.paymentCardSaving;
        realexMerchantAccount = profile.realexMerchantAccount;
        realexUseApi = profile.realexUseApi;
        // Tolerates null: a missing or unknown version becomes NO_INFO.
        realexHostedPaymentVersion = RealexHostedPaymentVersion.fromString(profile.realexHostedPaymentVersion);
        use3DSecure2 = profile.use3DSecure2;

        // Google Pay / Apple Pay
        googlePayGateway = profile.googlePayGateway;
        googlePayMerchantId = profile.googlePayMerchantId;
        googlePayLive = profile.googlePayLive;
        appleAndGooglePayButtonStyle = profile.appleAndGooglePayButtonStyle;

        prefixCurrencySymbol = profile.prefixCurrencySymbol;
        dotForDecimalPointPrice = profile.dotForDecimalPointPrice;

        useGlobalSearch = profile.useGlobalSearch;
        hideStoresList  = profile.hideStoresList;

        collectDob = profile.collectDob;
        minimumDobAge = profile.minimumDOBAge;
        collectDobReason = profile.collectDobReason;

        marketingMessagesPermissionText = profile.marketingMessagesPermissionText;
        forgottenPasswordLink = profile.forgottenPasswordLink;

        hidePasswordUpdate = profile.hidePasswordUpdate;

        accountProfileInfo = profile.accountProfileInfo;

        loginTitle = profile.loginTitle;
        loginSubtitle = profile.loginSubtitle;

        collectDob = profile.collectDob;
        minimumDobAge = profile.minimumDOBAge;
        collectDobReason = profile.collectDobReason;

        marketingMessagesPermissionText = profile.marketingMessagesPermissionText;
        forgottenPasswordLink = profile.forgottenPasswordLink;

        hidePasswordUpdate = profile.hidePasswordUpdate;

        accountProfileInfo = profile.accountProfileInfo;

        loginTitle = profile.loginTitle;
        loginSubtitle = profile.loginSubtitle;

        postcodeSearchButton = profile.postcodeSearchButton;

        hasIntroductionSlides = profile.hasIntroductionSlides;

        locationCheckOnLoad = profile.locationCheckOnLoad;

        globalSubstitutionOptionText = profile.globalSubstitutionOptionText;
        startScreenAppContinueButton = profile.startScreenAppContinueButton;

        comingSoonText = profile.comingSoonText;

        sendNotificationIdsWithPostalCodeSearch = profile.sendNotificationIdsWithPostalCodeSearch;

        clearBasketOnAppStartup = profile.clearBasketOnAppStartup;

        driverTipIncrement = profile.driverTipIncrement;

        countryIsoCode = profile.countryIsoCode;

        fullAddressStoreSearch = profile.fullAddressStoreSearch;
        fullLocationPlaceholder = profile.fullLocationPlaceholder;
        googlePlacesApiKey = profile.googlePlacesApiKey;

        currencyCode = profile.currencyCode;
        currencySymbol = profile.currencySymbol;

        androidBuildUpdateVersion = profile.androidBuildUpdateVersion;
        appBuildUpdateDescription = profile.appBuildUpdateDescription;
        forceAppUpdate = profile.forceAppUpdate;

        // Must run after the injection at the top of this method, since settings is null until
        // then.
        settings.setPreviouslyOrdered(profile.orderPlacedPreviously);

        payPalGatewayUrl = profile.payPalGatewayUrl;

        countryDetectedServerSide = profile.countryDetectedServerSide;

        useGooglePlacesAutocomplete = profile.useGooglePlacesAutocomplete;
        useGooglePlacesForBillingAddress = profile.useGooglePlacesForBillingAddress;
        useGooglePlacesForDeliveryAddress = profile.useGooglePlacesForDeliveryAddress;

        deliveryTimeSlotsDisplayAsap = profile.deliveryTimeSlotsDisplayAsap;

        storeProfiles = profile.storeProfiles;

        disableLoginButtonAtCheckout = profile.disable_login_button_at_checkout;

        // A profile without an interface type falls back to postcode search.
        if (profile.interfaceType == null) {
            interfaceType = AppInterfaceType.POSTCODE_SEARCH;
        } else {
            interfaceType = profile.interfaceType;
        }

        termsAndConditionsUrl = profile.termsAndConditionsUrl;

        homeUrl = profile.homeUrl;

        showPrepTimeForCollectionTableOrders = profile.showPrepTimeForCollectionTableOrders;

        qrCodeEnabled = profile.isQrCodeEnabled;
        loyaltyWalkInEnabled = profile.loyaltyWalkInEnabled;

        // The flag is set before emitting, so a subscriber that checks isLoaded while handling the
        // event sees true.
        loaded = true;
        loadedSubject.onNext(true);
    }

    /**
     * Singular shortcut for the two-flag overload.
     */
    public int getBusinessTypeResource(boolean capitalised) {
        return getBusinessTypeResource(capitalised, false);
    }

    /**
     * Maps businessNameModel to a singular or plural, capitalised or lower-case string id. Any
     * enum constant not listed falls to the takeaway strings. businessNameModel must be non-null,
     * since a switch on a null enum throws NullPointerException, so this needs a loaded profile.
     */
    public int getBusinessTypeResource(boolean capitalised, boolean plural) {
        if (plural) {
            switch (businessNameModel) {
                case STORE:
                    return capitalised ? R.string.stores_cap : R.string.stores;
                case RESTAURANT:
                    return capitalised ? R.string.restaurants_cap : R.string.restaurants;
                case DROP_POINT:
                    return capitalised ? R.string.drop_points_cap : R.string.drop_points;
                case COLLECTION_POINT:
                    return capitalised ? R.string.collection_points_cap : R.string.collection_points;
                case BRANCH:
                    return capitalised ? R.string.branches_cap : R.string.branches;
                case TAKEOUT:
                    return capitalised ? R.string.takeouts_cap : R.string.takeouts;
                case BAR:
                    return capitalised ? R.string.bars_cap : R.string.bars;
                case ROUTE:
                    return capitalised ? R.string.routes_cap : R.string.routes;
                case STAND:
                    return capitalised ? R.string.stands_cap : R.string.stands;
                case HOTEL:
                    return capitalised ? R.string.hotels_cap : R.string.hotels;
                case HOSPITAL:
                    return capitalised ? R.string.hospitals_cap : R.string.hospitals;
                case CAFE:
                    return capitalised ? R.string.cafes_cap : R.string.cafes;
                case LOCATION:
                    return capitalised ? R.string.locations_cap : R.string.locations;
                case PUB:
                    return capitalised ? R.string.pubs_cap : R.string.pubs;
                case REFECTORY:
                    return capitalised ? R.string.refectories_cap : R.string.refectories;
                case SERVICE:
                    return capitalised ? R.string.services_cap : R.string.services;
                case PREPPERS:
                    return capitalised ? R.string.preppers_cap : R.string.preppers;
                default:
                    return capitalised ? R.string.takeaways_cap : R.string.takeaways;
            }
        } else {
            switch (businessNameModel) {
                case STORE:
                    return capitalised ? R.string.store_cap : R.string.store;
                case RESTAURANT:
                    return capitalised ? R.string.restaurant_cap : R.string.restaurant;
                case DROP_POINT:
                    return capitalised ? R.string.drop_point_cap : R.string.drop_point;
                case COLLECTION_POINT:
                    return capitalised ? R.string.collection_point_cap : R.string.collection_point;
                case BRANCH:
                    return capitalised ? R.string.branch_cap : R.string.branch;
                case TAKEOUT:
                    return capitalised ? R.string.takeout_cap : R.string.takeout;
                case BAR:
                    return capitalised ? R.string.bar_cap : R.string.bar;
                case ROUTE:
                    return capitalised ? R.string.route_cap : R.string.route;
                case STAND:
                    return capitalised ? R.string.stand_cap : R.string.stand;
                case HOTEL:
                    return capitalised ? R.string.hotel_cap : R.string.hotel;
                case HOSPITAL:
                    return capitalised ? R.string.hospital_cap : R.string.hospital;
                case CAFE:
                    return capitalised ? R.string.cafe_cap : R.string.cafe;
                case LOCATION:
                    return capitalised ? R.string.location_cap : R.string.location;
                case PUB:
                    return capitalised ? R.string.pub_cap : R.string.pub;
                case REFECTORY:
                    return capitalised ? R.string.refectory_cap : R.string.refactory;
                case SERVICE:
                    return capitalised ? R.string.service_cap : R.string.service;
                case PREPPERS:
                    return capitalised ? R.string.prepper_cap : R.string.prepper;
                default:
                    return capitalised ? R.string.takeaway_cap : R.string.takeaway;
            }
        }
    }

    /**
     * True when the profile flags registration, or when the order time model is SUBSCRIPTION even
     * if the flag is false.
     */
    public boolean isMemberRegistrationForced() {
        return forceMemberRegistration || orderTimeModel == OrderTimeModel.SUBSCRIPTION;
    }

    public int getTableLabelResource(boolean capitalised) {
        return getTableLabelResource(capitalised, false);
    }

    /**
     * Unlike getBusinessTypeResource, this guards a null model and returns the lower-case singular
     * table id whatever the flags, as happens before any profile has been applied. TABLE and
     * unlisted values share the table strings.
     */
    public int getTableLabelResource(boolean capitalised, boolean plural) {
        if (tableModelName == null)
            return R.string.table;

        if (plural) {
            switch (tableModelName) {
                case ROOM:
                    return capitalised ? R.string.rooms_cap : R.string.rooms ;
                case SEAT:
                    return capitalised ? R.string.seats_cap : R.string.seats;
                case TABLE:
                default:
                    return capitalised ? R.string.tables_cap : R.string.tables;
            }
        } else {
            switch (tableModelName) {
                case ROOM:
                    return capitalised ? R.string.room_cap : R.string.room;
                case SEAT:
                    return capitalised ? R.string.seat_cap : R.string.seat;
                case TABLE:
                default:
                    return capitalised ? R.string.table_cap : R.string.table;
            }
        }
    }

    /**
     * Parsed by LoyaltySystem.fromValue in applyProfile; null before any profile has been applied.
     */
    public LoyaltySystem getLoyaltySystem() {
        return loyaltySystem;
    }

    public String getGooglePlacesApiKey() {
        return googlePlacesApiKey;
    }

    /**
     * Google Places address search needs both full-address store search and autocomplete enabled;
     * either one alone gives false.
     */
    public boolean usesGooglePlacesAddressSearch() {
        return fullAddressStoreSearch && useGooglePlacesAutocomplete;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public OrderTimeModel getOrderTimeModel() {
        return orderTimeModel;
    }

    public int getOrderRequestTimeMinutesWindow() {
        return orderRequestTimeMinutesWindow;
    }

    public String getComingSoonText() {
        return comingSoonText;
    }

    /**
     * Case-insensitive match of the server-detected country code against "gb".
     * countryDetectedServerSide must be non-null, or toLowerCase throws NullPointerException.
     */
    public boolean isUkCountry() {
        return countryDetectedServerSide.toLowerCase().equals("gb");
    }

    /**
     * With Google Places address search on and a non-empty placeholder, an "ie" country (any case)
     * gets a fixed English hint and other countries get the placeholder. Otherwise the hint is the
     * localised string picked by postcode format, so format "postal_code" gives the CA text. The
     * first branch needs countryDetectedServerSide to be non-null.
     */
    public String getPostcodeHint(final Resources res) {
        if (usesGooglePlacesAddressSearch() && fullLocationPlaceholder != null && !fullLocationPlaceholder.isEmpty())
            return countryDetectedServerSide.toLowerCase().equals("ie") ? "Enter your EIRCODE" : fullLocationPlaceholder;

        return res.getString(pickByPostcodeFormat(R.string.startup_enter_your_postcode_UK,
                R.string.startup_enter_your_postcode_CA,
                R.string.startup_enter_your_postcode_US));
    }

    /**
     * Null and empty both count as absent.
     */
    public boolean hasTermsAndConditionsUrl() {
        return termsAndConditionsUrl != null && !termsAndConditionsUrl.isEmpty();
    }
}
