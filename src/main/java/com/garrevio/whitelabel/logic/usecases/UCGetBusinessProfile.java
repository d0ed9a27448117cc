/*
 * Fetches the business profile from the server and, when the reply succeeds, writes it into the
 * shared BusinessSettings and StoreManager. requestRaw builds a Request from constants and the
 * store cache, sends it through api.getBusinessProfile, and maps the reply to a Boolean. The
 * Boolean is true only when weNeedNewerVersion is false and result.status is true. The nested
 * Request, Response, JBusinessProfile and JFacebookShare classes give the JSON shapes of this
 * call. Both injected fields are read inside requestRaw, so the constructor's injection must have
 * run first.
 */
package com.garrevio.whitelabel.logic.usecases;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.activities.ActivityFlags;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.store.JStoreLogoPath;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.models.business.AppInterfaceType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Single;

/**
 * Takes no input (Void) and emits only a success flag. The profile data itself reaches callers
 * through BusinessSettings and StoreManager, not through the returned value.
 */
public final class UCGetBusinessProfile extends UseCase<Void, Boolean> {
    /**
     * Receives the whole result object on success through applyProfile.
     */
    @Inject BusinessSettings businessProfile;
    /**
     * Supplies the known store ids and the availability flag for the request, and receives the
     * returned store lists on success.
     */
    @Inject StoreManager storeCache;

    public UCGetBusinessProfile(UseCaseDependencies dependencies) {
        super(dependencies, "getBusinessProfile.json");
        // Injection runs inside the constructor so that businessProfile and storeCache are set
        // before requestRaw can read them.
        AppComponentHolder.getComponent().injectGetBusinessProfile(this);
    }

    @Override
    public Single<Boolean> requestRaw(Void input) {

        Request request = new Request();
        request.deviceIdentifier = constants.deviceIdentifier;
        request.businessId = constants.businessId;
        request.platform = "android";
        // The build number is sent as its decimal string, not as an int.
        request.build = String.valueOf(2070000);
        // Tells the server whether the local store cache is available and which store ids it
        // already holds. The reply's store data is then handed to storeCache.updateStores.
        request.radiusBasedCompatible = storeCache.isAvailable();
        request.knownStoreIds = storeCache.getAllStoreIds();

        debugRequest(request);

        return api.getBusinessProfile(runtimeUrl(), request).map(jResponse -> {
            debugResponse(jResponse);
            // When a newer version is needed, the mapping returns false at once. No session token
            // is updated and no profile or store data is applied.
            boolean retune = weNeedNewerVersion(jResponse);

            if(retune) {
                return false;
            }

            // The session token is updated from every reply that passes the version check,
            // including replies whose status is false.
            updateSessionToken(jResponse);
            if(jResponse.result.status) {
                // Settings are applied and stores updated before ActivityFlags.initialized is
                // raised, so the flag is only set after both writes have completed.
                businessProfile.applyProfile(jResponse.result);
                storeCache.updateStores(jResponse.result.storeProfiles, jResponse.result.storeLogoPaths, jResponse.result.storeTypes);
                ActivityFlags.initialized = true;
                return true;
            } else {
                // A false status leaves settings, stores and the initialized flag unchanged. The
                // caller only sees false.
                return false;
            }
        });
    }

    /**
     * Request body that requestRaw fills from constants and storeCache, since callers pass Void.
     */
    public static final class Request {
        public String build;
        public String platform;
        public String deviceIdentifier;
        public String deviceDate;
        public boolean radiusBasedCompatible;
        public int businessId;
        /**
         * Boxed store ids taken from storeCache.getAllStoreIds().
         */
        public Integer[] knownStoreIds;
    }


    /**
     * Reply envelope whose result carries both the status flag and the profile data.
     */
    public static final class Response extends BaseResponse {
        public JBusinessProfile result;
    }

    @SuppressWarnings("ALL")
    public static final class JBusinessProfile extends BaseResult {

        public JStoreProfile[] storeProfiles;
        public JStoreLogoPath[] storeLogoPaths;
        /**
         * Gson parses the JSON object's string keys into Integer keys for this map.
         */
        public HashMap<Integer, String> storeTypes;
        public String businessName;
        public int businessId;

        public boolean hasIntroductionSlides;

        public boolean forceAppUpdate;
        public String androidBuildUpdateVersion;
        public String androidAppStoreURL;
        public String appBuildUpdateDescription;
        public String brandingName;
        public String brandingLabel;
        public String googlePlacesApiKey;
        public String googleAnalyticsId;

        public String homeUrl;
        public String forgottenPasswordLink;
        public String termsAndConditionsUrl;
        public String privacyPolicyLink;

        public String googlePayMerchantId;
        public boolean googlePayLive;
        public String googlePayGateway;
        public String appleAndGooglePayButtonStyle;
        public String realexMode;
        public String realexMerchantAccount;
        public String realexHostedPaymentVersion;

        public String squareApplicationId;
        public String squareLocationId;

        /**
         * Annotated fields read the snake_case key named in the annotation rather than the field
         * name. For example, currency_symbol fills currencySymbol and currency fills currencyCode.
         */
        @SerializedName("currency_symbol")
        public String currencySymbol;
        @SerializedName("currency")
        public String currencyCode;
        @SerializedName("country_code")
        public String countryIsoCode;

        public String countryDetectedServerSide;

        @SerializedName("dot_for_decimal_point_price")
        public boolean dotForDecimalPointPrice;

        @SerializedName("prefix_currency_symbol")
        public boolean prefixCurrencySymbol;

        public String paypalClientId;

        @SerializedName("paypal_hpp_url")
        public String payPalGatewayUrl;

        @SerializedName("realex_use_api")
        public boolean realexUseApi;

        public String startScreenAppContinueButton;

        public String loginTitle;
        public String loginSubtitle;
        public String accountProfileInfo;

        @SerializedName("order_qrcode_enabled")
        public boolean isQrCodeEnabled;

        @SerializedName("clear_basket_on_app_startup")
        public boolean clearBasketOnAppStartup;

        public String collectionRequestTimeFormat;
        public String orderRequestTimeFormat;

        @SerializedName("order_time_model")
        public String orderTimeModel;

        public int orderRequestTimeMinutesWindow;
        public int orderRequestTimeMinutesInterval;
        public int minimumDOBAge;
        public int minimumPostcodeLength;

        public String globalSubstitutionOptionText;
        public String postcodeSearchButton;
        @SerializedName("postcode_prompt_format")
        public String postcodePromptFormat;
        public String rootCategoryTitle;
        public boolean collectDob;
        public String collectDobReason;

        public JFacebookShare facebookShare;

        public boolean locationCheckOnLoad;
        public boolean orderPlacedPreviously;
        public boolean storePickerHasAllDeliveryingStores;
        public boolean useGooglePlacesAutocomplete;
        public boolean useGooglePlacesForDeliveryAddress;
        public boolean useGooglePlacesForBillingAddress;
        public boolean use3DSecure2;

        public boolean hideStoreDistances;
        public boolean useGlobalSearch;
        public boolean fullAddressStoreSearch;
        public boolean hideStoresList;
        public boolean showOrderDateOnly;
        @SerializedName("interface_type")
        public AppInterfaceType interfaceType;
        public boolean menuDisplayedAutomatically;
        public boolean storePickerDisplayedAutomatically;
        public boolean deliveryTimeSlotsDisplayAsap;
        public boolean forceMemberRegistration;
        /**
         * Unannotated, so the JSON key is this field name exactly as written, underscore included.
         */
        public boolean facebook_login;
        public boolean useMenuGroups;
        public boolean allowAnyMenuGroupStore;
        public boolean hideStoreAvailability;
        public boolean customPlaces;
        public boolean clearBasketForNewPostcodeRestart;
        public boolean hasExcludedReferLoyaltySystemStores;

        public boolean hasGallery;

        @SerializedName("has_vouchers")
        public boolean hasVouchers;

        public String menuGroupStoreStyle;

        public double driverTipIncrement;

        public String comingSoonText;

        public boolean hidePasswordUpdate;

        public String fullLocationPlaceholder;

        @SerializedName("business_name_model")
        public String businessNameModel;

        @SerializedName("table_model_name")
        public String tableModelName;

        public boolean disable_login_button_at_checkout;

        public boolean sendNotificationIdsWithPostalCodeSearch;


        @SerializedName("overview_price_includes_delivery")
        public boolean overviewPriceIncludesDelivery;

        @SerializedName("loyalty_category_5")
        public int loyaltyCategory5;
        @SerializedName("loyalty_orders_5")
        public String loyaltyOrders5;
        @SerializedName("loyalty_category_10")
        public int loyaltyCategory10;
        @SerializedName("loyalty_orders_10")
        public String loyaltyOrders10;
        public String loyaltyPointsName;
        @SerializedName("payment_card_saving")
        public String paymentCardSaving;
        public boolean show_removed_defaults_only;

        public String marketingMessagesPermissionText;

        @SerializedName("loyalty_minimum_basket_value")
        public double loyaltyMinimumBasketValue;

        @SerializedName("loyalty_order_minimum_earn_basket_value")
        public String loyaltyOrderMinimumEarnBasketValue;

        /**
         * The JSON key sssposShowCheckoutEstimate differs from the field name, so renaming the
         * field does not change what is read. Changing the annotation does.
         */
        @SerializedName("sssposShowCheckoutEstimate")
        public boolean showPrepTimeForCollectionTableOrders;

        public double referFriendNewCustomerReward;
        public double referFriendSpendReward;
        public double referFriendSpendThreshold;
        public String referFriendLinkURL;
        public String referFriendNewCustomerText;
        public String referFriendExistingCustomerText;
        public boolean referFriendHideCodeUntilOrder;

        public boolean useDeliveryFirms;

        @SerializedName("loyalty_system")
        public String loyaltySystem;

        @SerializedName("walkin_loyalty")
        public boolean loyaltyWalkInEnabled;

        @SerializedName("stripe_key_public")
        public String stripeKeyPublic;

    }

    /**
     * Nested object read from the facebookShare key of the profile.
     */
    public static final class JFacebookShare {
        public String contentTitle;
        public String contentDescription;
        public String imageUrl;
        public String url;
        public boolean displayForAbout;
        public boolean displayForOrderConfirmation;
        public boolean displayForSearchPostcode;
    }
}
