/*
 * Everything is wired in the private constructor. Each Provider field is built from providers
 * assigned before it, so the constructor follows the dependency order. After that, the component
 * only reads its fields. Getters return get() of a provider. Most inject methods pass providers to
 * a MembersInjector. Some call static setters with instances fetched on the spot. The rest use
 * injectFields, which matches @Inject fields to these Provider fields by reflection at runtime.
 * The Builder supplies the three modules and refuses to build without all of them.
 */
package com.garrevio.whitelabel.injection;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garrevio.whitelabel.*;
import com.garrevio.whitelabel.activities.*;
import com.garrevio.whitelabel.activities.brewdog_flow.*;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.*;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment.*;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection.*;
import com.garrevio.whitelabel.activities.startactivity.*;
import com.garrevio.whitelabel.activities.startactivity.fragments.checkout.*;
import com.garrevio.whitelabel.activities.startactivity.fragments.delivery.*;
import com.garrevio.whitelabel.activities.startactivity.fragments.gdk.*;
import com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.*;
import com.garrevio.whitelabel.dialog.*;
import com.garrevio.whitelabel.fcm.*;
import com.garrevio.whitelabel.fragments.*;
import com.garrevio.whitelabel.fragments.about.*;
import com.garrevio.whitelabel.fragments.account.*;
import com.garrevio.whitelabel.fragments.addresses.*;
import com.garrevio.whitelabel.fragments.appupdate.*;
import com.garrevio.whitelabel.fragments.autocompleteplaces.*;
import com.garrevio.whitelabel.fragments.basket.*;
import com.garrevio.whitelabel.fragments.checkout.*;
import com.garrevio.whitelabel.fragments.checkout.address.*;
import com.garrevio.whitelabel.fragments.checkout.ordertime.*;
import com.garrevio.whitelabel.fragments.checkout.ordertime.dates.*;
import com.garrevio.whitelabel.fragments.common.*;
import com.garrevio.whitelabel.fragments.complexitem.*;
import com.garrevio.whitelabel.fragments.cuisinepicker.*;
import com.garrevio.whitelabel.fragments.deeplink.*;
import com.garrevio.whitelabel.fragments.dialogs.*;
import com.garrevio.whitelabel.fragments.driverlocation.*;
import com.garrevio.whitelabel.fragments.gallery.*;
import com.garrevio.whitelabel.fragments.introductioncarousel.*;
import com.garrevio.whitelabel.fragments.loyalty.*;
import com.garrevio.whitelabel.fragments.loyalty2.*;
import com.garrevio.whitelabel.fragments.memberprofile.*;
import com.garrevio.whitelabel.fragments.menu.*;
import com.garrevio.whitelabel.fragments.menu.grid.*;
import com.garrevio.whitelabel.fragments.menu.searchresults.*;
import com.garrevio.whitelabel.fragments.ordercomplete.*;
import com.garrevio.whitelabel.fragments.pastorders.*;
import com.garrevio.whitelabel.fragments.paymentcards.*;
import com.garrevio.whitelabel.fragments.refer.*;
import com.garrevio.whitelabel.fragments.storepicker.*;
import com.garrevio.whitelabel.fragments.storereview.*;
import com.garrevio.whitelabel.fragments.stripe.*;
import com.garrevio.whitelabel.fragments.subscription.*;
import com.garrevio.whitelabel.fragments.subscriptions.*;
import com.garrevio.whitelabel.fragments.tables.*;
import com.garrevio.whitelabel.fragments.tables.presenter.*;
import com.garrevio.whitelabel.g.support.*;
import com.garrevio.whitelabel.hostcontract.*;
import com.garrevio.whitelabel.logic.*;
import com.garrevio.whitelabel.logic.usecases.*;
import com.garrevio.whitelabel.logic.usecases.addresses.*;
import com.garrevio.whitelabel.logic.usecases.appstyle.*;
import com.garrevio.whitelabel.logic.usecases.basket.*;
import com.garrevio.whitelabel.logic.usecases.deeplink.*;
import com.garrevio.whitelabel.logic.usecases.driver.*;
import com.garrevio.whitelabel.logic.usecases.get_custom_places.*;
import com.garrevio.whitelabel.logic.usecases.get_rooms.*;
import com.garrevio.whitelabel.logic.usecases.items.*;
import com.garrevio.whitelabel.logic.usecases.loyalty.*;
import com.garrevio.whitelabel.logic.usecases.newuserpopup.*;
import com.garrevio.whitelabel.logic.usecases.orders.*;
import com.garrevio.whitelabel.logic.usecases.paypal.*;
import com.garrevio.whitelabel.logic.usecases.qr.*;
import com.garrevio.whitelabel.logic.usecases.realex.*;
import com.garrevio.whitelabel.logic.usecases.refer.*;
import com.garrevio.whitelabel.logic.usecases.square.*;
import com.garrevio.whitelabel.logic.usecases.storereview.*;
import com.garrevio.whitelabel.logic.usecases.stripe.*;
import com.garrevio.whitelabel.logic.usecases.subscription.*;
import com.garrevio.whitelabel.logic.usecases.user.*;
import com.garrevio.whitelabel.models.*;
import com.garrevio.whitelabel.models.appstyle.*;
import com.garrevio.whitelabel.models.appstyle.schema.*;
import com.garrevio.whitelabel.models.basket.*;
import com.garrevio.whitelabel.models.basket2.*;
import com.garrevio.whitelabel.models.business.*;
import com.garrevio.whitelabel.models.cache.*;
import com.garrevio.whitelabel.models.deeplink.*;
import com.garrevio.whitelabel.models.delivery.*;
import com.garrevio.whitelabel.models.gallery.*;
import com.garrevio.whitelabel.models.holiday.*;
import com.garrevio.whitelabel.models.orders.*;
import com.garrevio.whitelabel.models.payment.*;
import com.garrevio.whitelabel.models.proofofage.*;
import com.garrevio.whitelabel.privacy_disclosure.*;
import com.garrevio.whitelabel.util.*;
import com.garrevio.whitelabel.views.*;
import com.garrevio.whitelabel.youmesushistyling.*;
import com.garrevio.whitelabel.youmesushistyling.activities.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.*;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.quantityupdate.*;
import com.garrevio.whitelabel.youmesushistyling.location.*;
import com.garrevio.whitelabel.youmesushistyling.model.*;
import com.garrevio.whitelabel.activities.ImageDetailActivity.ImageDetailFragment;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethodFragment;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethodViewModel;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimePresenter;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapter.StoreHolderWithLogo;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapterForTable.StoreHolderForTable;
import com.garrevio.whitelabel.youmesushistyling.driver.ProgressState;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import okhttp3.OkHttpClient;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The app's Dagger component, written by hand because the build runs no annotation processor. It
 * builds what AppModule, NetworkModule and UseCaseModule provide through their Factory classes,
 * keeps each module-provided object single per component (DoubleCheck), makes a new use case per
 * request, and fills each injected object through its MembersInjector.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Every field from here to picasso is wrapped in DoubleCheck by the constructor. The first get()
   * builds the object under a lock, and every later get(), from any injector or from injectFields,
   * returns that one instance for the life of this component.
   */
  private final Provider<ConnectivityManager> connectivityManager;
  private final Provider<CallbackManager> callbackManager;
  private final Provider<AppPreferences> appPreferences;
  private final Provider<WhitelabelApp> whitelabelApp;
  private final Provider<SharedPreferences> sharedPreferences;
  private final Provider<AppConfig> appConfig;
  /**
   * Returned by getActivityInjector and given to BaseActivity, the messaging service, the use case
   * bundle and, through injectFields, DriverLocationTracker, so all of them hold the same holder.
   */
  private final Provider<ContextHolder<BaseActivity>> contextHolder;
  /**
   * There is one TitleStack for the whole app: every screen and presenter that pushes progress
   * text shares the same tagged stack and its single dialog.
   */
  private final Provider<TitleStack> titleStack;
  private final Provider<FulfilmentScheduler> fulfilmentScheduler;
  private final Provider<LocationUpdater> locationUpdater;
  private final Provider<CountryRepository> countryRepository;
  private final Provider<DismissedCampaignStore> dismissedCampaignStore;
  /**
   * The single tracker, handed to order, payment, logout and messaging injectors and to
   * DriverLocationDialog. Its status events therefore reach every watcher, whoever triggered the
   * load.
   */
  private final Provider<DriverLocationTracker> driverLocationTracker;
  private final Provider<HostController> hostController;
  /**
   * Built from sharedPreferences and shared by the dependencies bundle, the basket, menu and
   * payment injectors and several basket use cases.
   */
  private final Provider<SessionTokenStore> sessionTokenStore;
  private final Provider<AppStyleStore> appStyleStore;
  private final Provider<StyleConfig> styleConfig;
  private final Provider<BrewdogStyle> brewdogStyle;
  private final Provider<StyleDatabaseHelper> styleDatabaseHelper;
  private final Provider<AddressForm> addressForm;
  private final Provider<SearchResultSubject> searchResultSubject;
  private final Provider<BusinessSettings> businessSettings;
  private final Provider<Analytics> analytics;
  /**
   * Read by almost every injector. Because it is a singleton, every screen and use case holds the
   * same session object.
   */
  private final Provider<MemberSession> memberSession;
  private final Provider<MemberSummarySubject> memberSummarySubject;
  private final Provider<StoreManager> storeManager;
  /**
   * Shared by screens and basket use cases alike. A change a use case makes to it is therefore
   * visible to every screen holding it, since they all hold the same object.
   */
  private final Provider<Basket> basket;
  private final Provider<CategoryCache> categoryCache;
  private final Provider<DeepLinkSubject> deepLinkSubject;
  private final Provider<DeliveryAddressesSubject> deliveryAddressesSubject;
  private final Provider<GalleryCategories> galleryCategories;
  private final Provider<SubscriptionHolidaysSubject> subscriptionHolidaysSubject;
  private final Provider<PastOrdersSubject> pastOrdersSubject;
  private final Provider<PaymentMethodSubject> paymentMethodSubject;
  private final Provider<ProofOfAgeSettingsCache> proofOfAgeSettingsCache;
  private final Provider<AddressLookup> addressLookup;
  private final Provider<ResetSubject> resetSubject;
  private final Provider<EnRouteOrderStore> enRouteOrderStore;
  private final Provider<EnRouteTracker> enRouteTracker;
  private final Provider<DelayedDriverOrderStore> delayedDriverOrderStore;
  private final Provider<DriverOrderNotesState> driverOrderNotesState;
  private final Provider<CheckoutStatusStore> checkoutStatusStore;
  private final Provider<DriverOrderFlow> driverOrderFlow;
  private final Provider<DriverOrderStore> driverOrderStore;
  private final Provider<StepSubject> stepSubject;
  private final Provider<Gson> gson;
  private final Provider<OkHttpClient> okHttpClient;
  private final Provider<Api> api;
  /**
   * One bundle shared by every use case built below; each use case provider reads it on every
   * get().
   */
  private final Provider<UseCaseDependencies> useCaseDependencies;
  private final Provider<Picasso> picasso;
  /**
   * From here to userSetLocation the providers are not wrapped. Each get() calls the module method
   * or factory again, and nothing in this class caches the result, so an injector receiving one of
   * these decides when and how often it calls get().
   */
  private final Provider<UCComingSoonSubmission> comingSoonSubmission;
  private final Provider<UCCreateStripeSubscription> createStripeSubscription;
  private final Provider<UCFacebookShare> facebookShare;
  private final Provider<UCGalleryGet> galleryGet;
  private final Provider<UCGetBusinessProfile> getBusinessProfile;
  private final Provider<UCGetHelpSlides> getHelpSlides;
  private final Provider<UCGetOrderPrepTime> getOrderPrepTime;
  private final Provider<UCGetStoreTables> getStoreTables;
  private final Provider<UCGetStoreTimeSlots> getStoreTimeSlots;
  private final Provider<UCGetSubscriptions> getSubscriptions;
  private final Provider<UCGetUberDeliveryEstimate> getUberDeliveryEstimate;
  private final Provider<UCGetVersionUrl> getVersionUrl;
  private final Provider<UCRestoreSession> restoreSession;
  private final Provider<UCSelectTable> selectTable;
  private final Provider<UCAddressLookUp> addressLookUp;
  private final Provider<UCDeleteUserAddress> deleteUserAddress;
  private final Provider<UCGetMemberDeliveryAddresses> getMemberDeliveryAddresses;
  private final Provider<UCUpdateUserAddress> updateUserAddress;
  private final Provider<UCAppStyleCheckUpdate> appStyleCheckUpdate;
  private final Provider<UCAppStyleGet> appStyleGet;
  private final Provider<UCBasketApplyCoupon> basketApplyCoupon;
  private final Provider<UCBasketChangeItemQuantity> basketChangeItemQuantity;
  private final Provider<UCBasketChangeLineQuantity> basketChangeLineQuantity;
  private final Provider<UCBasketClear> basketClear;
  private final Provider<UCBasketGet> basketGet;
  private final Provider<UCBasketRedeemLoyaltyPoints> basketRedeemLoyaltyPoints;
  private final Provider<UCBasketRemoveCoupon> basketRemoveCoupon;
  private final Provider<UCBasketRemoveLine> basketRemoveLine;
  private final Provider<UCBasketRemoveLoyaltyPoints> basketRemoveLoyaltyPoints;
  private final Provider<UCBasketRemoveRestrictedItems> basketRemoveRestrictedItems;
  private final Provider<UCBasketSetAddress> basketSetAddress;
  private final Provider<UCBasketToggleSurcharge> basketToggleSurcharge;
  private final Provider<UCSetDriverTip> setDriverTip;
  private final Provider<UCGetNotificationAction> getNotificationAction;
  private final Provider<UCRecordPopupDisplay> recordPopupDisplay;
  private final Provider<UCEndDriverShift> endDriverShift;
  private final Provider<UCGetDriverOrders> getDriverOrders;
  private final Provider<UCUpdateDriverLocation> updateDriverLocation;
  private final Provider<UCUpdateDriverOrder> updateDriverOrder;
  private final Provider<UCGetCustomPlaces> getCustomPlaces;
  private final Provider<UCGetSubCustomPlaces> getSubCustomPlaces;
  private final Provider<UCGetStoreRooms> getStoreRooms;
  private final Provider<UCGetGlobalSearchDetails> getGlobalSearchDetails;
  private final Provider<UCGlobalSearch> globalSearch;
  private final Provider<UCItemGetCategories> itemGetCategories;
  private final Provider<UCItemGetItem> itemGetItem;
  private final Provider<UCGetMemberLoyaltyCardData> getMemberLoyaltyCardData;
  private final Provider<UCGetLocationMatchingCampaign> getLocationMatchingCampaign;
  private final Provider<UCCreateSourceOrder> createSourceOrder;
  private final Provider<UCGetDriverLocationForOrder> getDriverLocationForOrder;
  private final Provider<UCGetPastOrder> getPastOrder;
  private final Provider<UCMyOrdersGet> myOrdersGet;
  private final Provider<UCMyOrdersRepeatOrder> myOrdersRepeatOrder;
  private final Provider<UCOrderVerifyPayment> orderVerifyPayment;
  private final Provider<UCConfirmPayPalPayment> confirmPayPalPayment;
  private final Provider<UCGetQrCodeForOrder> getQrCodeForOrder;
  private final Provider<UCGetRealexCards> getRealexCards;
  private final Provider<UCRealexAddCard> realexAddCard;
  private final Provider<UCRealexDeleteCard> realexDeleteCard;
  private final Provider<UCCheckMobileVerificationCode> checkMobileVerificationCode;
  private final Provider<UCRequestVerificationCode> requestVerificationCode;
  private final Provider<UCGetSquareCards> getSquareCards;
  private final Provider<UCSquareAddCard> squareAddCard;
  private final Provider<UCSquareDeleteCard> squareDeleteCard;
  private final Provider<UCSubmitStoreReview> submitStoreReview;
  private final Provider<UCCreateStripeSetupIntent> createStripeSetupIntent;
  private final Provider<UCGetStripeCustomer> getStripeCustomer;
  private final Provider<UCUpdateStripePaymentMethod> updateStripePaymentMethod;
  private final Provider<UCUpdateStripeSource> updateStripeSource;
  private final Provider<UCAddSubscriptionHoliday> addSubscriptionHoliday;
  private final Provider<UCCancelSubscription> cancelSubscription;
  private final Provider<UCDeleteSubscriptionHoliday> deleteSubscriptionHoliday;
  private final Provider<UCGetSubscriptionHolidays> getSubscriptionHolidays;
  private final Provider<UCRevertToCurrentSubscription> revertToCurrentSubscription;
  private final Provider<UCUpdateSubscription> updateSubscription;
  private final Provider<UCUpdateProfile> updateProfile;
  private final Provider<UCUpdateSubscriptionPaymentCard> updateSubscriptionPaymentCard;
  private final Provider<UCUserChangeSelectedStore> userChangeSelectedStore;
  private final Provider<UCUserGetMemberSummary> userGetMemberSummary;
  private final Provider<UCUserLogin> userLogin;
  private final Provider<UCUserLogout> userLogout;
  private final Provider<UCUserPasswordReset> userPasswordReset;
  private final Provider<UCUserPickBestStore> userPickBestStore;
  private final Provider<UCUserRegisterFCM> userRegisterFCM;
  private final Provider<UCUserSendPasswordResetCode> userSendPasswordResetCode;
  private final Provider<UCUserSetLocation> userSetLocation;
  /**
   * The view model and presenter providers are not wrapped in DoubleCheck either, and their
   * factories receive providers rather than instances.
   */
  private final Provider<OrderMethodViewModel> orderMethodViewModel;
  private final Provider<HostFragmentViewModel> hostFragmentViewModel;
  private final Provider<StoreFinderViewModel> storeFinderViewModel;
  private final Provider<StartResources> startResources;
  private final Provider<StoreListAdapter> storeListAdapter;
  private final Provider<StoreListViewModel> storeListViewModel;
  private final Provider<GdkHomeViewModel> gdkHomeViewModel;
  /**
   * The startactivity OrderMethodViewModel. The unqualified name in this class means the
   * brewdog_flow class, because its single-type import shadows the on-demand package imports.
   */
  private final Provider<com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.OrderMethodViewModel> orderMethodOrderMethodViewModel;
  /**
   * Maps each view model class to its provider. It is built with MapProviderFactory, so the values
   * stay providers and reading the map creates no view model.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels;
  private final Provider<LoyaltyViewModelFactory> loyaltyViewModelFactory;
  private final Provider<TablesPresenter> tablesPresenter;
  private final Provider<PrivacyPreferences> privacyPreferences;
  private final Provider<CartHelper> cartHelper;
  private final Provider<StoreViewModelFactory> storeViewModelFactory;
  private final Provider<ViewModelProvider.Factory> viewModelProviderFactory;
  private final Provider<SubscriptionCreator> subscriptionCreator;
  /**
   * Resolves to the StepSubject singleton, so a consumer of ProgressState and a consumer of
   * StepSubject see the same object.
   */
  private final Provider<ProgressState> progressState;

  /**
   * Private: only Builder.build calls it, after checking that all three modules are present.
   */
  private AppComponentImpl(AppModule appModule, NetworkModule networkModule,
      UseCaseModule useCaseModule) {
    // Each final provider field must be assigned before a later factory or lambda reads it. Java's
    // definite-assignment rule rejects any other order, so a new binding must go after the
    // bindings it depends on.
    connectivityManager = DoubleCheck.provider(ConnectivityManagerFactory.create(appModule));
    callbackManager = DoubleCheck.provider(FacebookCallbackManagerFactory.create(appModule));
    appPreferences = DoubleCheck.provider(AppPreferencesFactory.create(appModule));
    // Assigned before sharedPreferences, appConfig, titleStack, the style factories, OkHttp and
    // Picasso, all of which take it, and before the analytics and privacy lambdas that read it.
    whitelabelApp = DoubleCheck.provider(AppFactory.create(appModule));
    sharedPreferences = DoubleCheck.provider(SharedPreferencesFactory.create(appModule,
        whitelabelApp));
    appConfig = DoubleCheck.provider(AppConfigFactory.create(appModule, whitelabelApp));
    contextHolder = DoubleCheck.provider(ContextHolderFactory.create(appModule));
    // The stack gets the application so that pushResource can resolve string ids without an
    // activity.
    titleStack = DoubleCheck.provider(TitleStackFactory.create(appModule, whitelabelApp));
    fulfilmentScheduler = DoubleCheck.provider(FulfilmentSchedulerFactory.create(appModule));
    locationUpdater = DoubleCheck.provider(LocationUpdaterFactory.create(appModule));
    countryRepository = DoubleCheck.provider(CountryRepositoryFactory.create(appModule));
    dismissedCampaignStore = DoubleCheck.provider(DismissedCampaignStoreFactory.create(appModule));
    // Built through the module. When DriverLocationTracker.showDialog finds its activityProvider
    // null, it fills that field through injectDriverLocationTracker.
    driverLocationTracker = DoubleCheck.provider(DriverLocationTrackerFactory.create(appModule));
    hostController = DoubleCheck.provider(HostControllerFactory.create(appModule));
    sessionTokenStore = DoubleCheck.provider(SessionTokenStoreFactory.create(appModule, sharedPreferences));
    appStyleStore = DoubleCheck.provider(AppStyleStoreFactory.create(appModule));
    styleConfig = DoubleCheck.provider(StyleConfigFactory.create(appModule, whitelabelApp,
        appStyleStore));
    brewdogStyle = DoubleCheck.provider(BrewdogStyleFactory.create(appModule, whitelabelApp));
    styleDatabaseHelper = DoubleCheck.provider(StyleDatabaseHelperFactory.create(appModule, whitelabelApp));
    // AddressFormFactory calls the module on each get(), and DoubleCheck turns that into one form
    // shared by the basket, checkout, login, logout and payment injectors.
    addressForm = DoubleCheck.provider(AddressFormFactory.create(appModule));
    searchResultSubject = DoubleCheck.provider(SearchResultSubjectFactory.create(appModule));
    businessSettings = DoubleCheck.provider(BusinessSettingsFactory.create(appModule));
    // The explicit cast gives the lambda a target type, which the generic parameter of
    // DoubleCheck.provider cannot supply. whitelabelApp and businessSettings are read inside the
    // lambda, so they are resolved on the first analytics get(), not here.
    analytics = DoubleCheck.provider((Provider<Analytics>)
        () -> appModule.createAnalytics(whitelabelApp.get(), businessSettings.get()));
    memberSession = DoubleCheck.provider(MemberSessionFactory.create(appModule, sharedPreferences));
    memberSummarySubject = DoubleCheck.provider(MemberSummarySubjectFactory.create(appModule));
    // storeManager reads appConfig and businessSettings, and basket then reads storeManager, so
    // these lines keep this order.
    storeManager = DoubleCheck.provider(StoreManagerFactory.create(appModule, appConfig,
        businessSettings));
    // Built from the address form, store manager, fulfilment scheduler and app config singletons,
    // so the basket sees the same instances the screens do.
    basket = DoubleCheck.provider(BasketFactory.create(appModule, addressForm, storeManager,
        fulfilmentScheduler, appConfig));
    // categoryCache depends on basket, so it comes after it.
    categoryCache = DoubleCheck.provider(CategoryCacheFactory.create(appModule, storeManager,
        basket));
    deepLinkSubject = DoubleCheck.provider(DeepLinkSubjectFactory.create(appModule));
    deliveryAddressesSubject = DoubleCheck.provider(DeliveryAddressesSubjectFactory.create(appModule));
    galleryCategories = DoubleCheck.provider(GalleryCategoriesFactory.create(appModule));
    subscriptionHolidaysSubject = DoubleCheck.provider(SubscriptionHolidaysSubjectFactory.create(appModule));
    pastOrdersSubject = DoubleCheck.provider(PastOrdersSubjectFactory.create(appModule));
    paymentMethodSubject = DoubleCheck.provider(PaymentMethodSubjectFactory.create(appModule));
    proofOfAgeSettingsCache = DoubleCheck.provider(ProofOfAgeSettingsCacheFactory.create(appModule,
        whitelabelApp));
    // The AddressLookup singleton comes from ApiClientFactory with the application. It is a
    // separate binding from the addressLookUp use case provider further down, whose name differs
    // only by case.
    addressLookup = DoubleCheck.provider(ApiClientFactory.create(appModule, whitelabelApp));
    resetSubject = DoubleCheck.provider(ResetSubjectFactory.create(appModule));
    enRouteOrderStore = DoubleCheck.provider(EnRouteOrderStoreFactory.create(appModule));
    enRouteTracker = DoubleCheck.provider(EnRouteTrackerFactory.create(appModule));
    delayedDriverOrderStore = DoubleCheck.provider(DelayedDriverOrderStoreFactory.create(appModule));
    driverOrderNotesState = DoubleCheck.provider(DriverOrderNotesStateFactory.create(appModule));
    checkoutStatusStore = DoubleCheck.provider(CheckoutStatusStoreFactory.create(appModule));
    // Like analytics, this is a cast lambda that calls the module directly; DoubleCheck still
    // keeps a single DriverOrderFlow.
    driverOrderFlow = DoubleCheck.provider((Provider<DriverOrderFlow>)
        () -> appModule.createDriverOrderFlow());
    driverOrderStore = DoubleCheck.provider(DriverOrderStoreFactory.create(appModule));
    stepSubject = DoubleCheck.provider(StepSubjectFactory.create(appModule));
    // Network singletons come from networkModule: gson first, then the client, then api, which
    // needs both plus appConfig.
    gson = DoubleCheck.provider(GsonFactory.create(networkModule));
    okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, whitelabelApp));
    api = DoubleCheck.provider(ApiFactory.create(networkModule, gson, okHttpClient, appConfig));
    // Bundles preferences, api, gson, the context holder, app config, the session token store and
    // connectivity. It is a singleton, so all use cases share one bundle.
    useCaseDependencies = DoubleCheck.provider(UseCaseDependenciesFactory.create(appModule, appPreferences, api,
        gson, contextHolder, appConfig, sessionTokenStore, connectivityManager));
    // Picasso is given the same OkHttpClient singleton that api uses.
    picasso = DoubleCheck.provider(PicassoFactory.create(networkModule, whitelabelApp,
        okHttpClient));
    // The unwrapped use case providers start here. A lambda calls the module on every get(),
    // passing the current shared dependencies bundle.
    comingSoonSubmission =
        () -> useCaseModule.createComingSoonSubmission(useCaseDependencies.get());
    // The _Factory style receives the dependencies provider itself, while the lambda style passes
    // the bundle. Either way, the use case works from the same singleton bundle.
    createStripeSubscription = UCCreateStripeSubscription_Factory.create(useCaseDependencies);
    facebookShare = () -> useCaseModule.createFacebookShare(useCaseDependencies.get());
    galleryGet = () -> useCaseModule.createGalleryGet(useCaseDependencies.get());
    getBusinessProfile = () -> useCaseModule.createGetBusinessProfile(useCaseDependencies.get());
    getHelpSlides = () -> useCaseModule.createGetHelpSlides(useCaseDependencies.get());
    getOrderPrepTime = UCGetOrderPrepTime_Factory.create(useCaseDependencies);
    getStoreTables = () -> useCaseModule.createGetStoreTables(useCaseDependencies.get());
    getStoreTimeSlots = () -> useCaseModule.createGetStoreTimeSlots(useCaseDependencies.get());
    getSubscriptions = UCGetSubscriptions_Factory.create(useCaseDependencies);
    // This use case also receives the member session, settings, store manager and address form
    // providers alongside the bundle.
    getUberDeliveryEstimate = UCGetUberDeliveryEstimate_Factory.create(useCaseDependencies,
        memberSession, businessSettings, storeManager, addressForm);
    getVersionUrl = () -> useCaseModule.createGetVersionUrl(useCaseDependencies.get());
    restoreSession = () -> useCaseModule.createRestoreSession(useCaseDependencies.get());
    // Module-backed Factory classes take the module and the dependencies provider. Like the
    // lambdas, they are not cached here.
    selectTable = SelectTableFactory.create(useCaseModule, useCaseDependencies);
    addressLookUp = AddressLookUpFactory.create(useCaseModule, useCaseDependencies);
    deleteUserAddress = () -> useCaseModule.createDeleteUserAddress(useCaseDependencies.get());
    getMemberDeliveryAddresses =
        () -> useCaseModule.createGetMemberDeliveryAddresses(useCaseDependencies.get());
    updateUserAddress = UpdateUserAddressFactory.create(useCaseModule, useCaseDependencies);
    appStyleCheckUpdate = AppStyleCheckUpdateFactory.create(useCaseModule, useCaseDependencies);
    appStyleGet = () -> useCaseModule.createAppStyleGet(useCaseDependencies.get());
    basketApplyCoupon = BasketApplyCouponFactory.create(useCaseModule, useCaseDependencies);
    basketChangeItemQuantity = BasketChangeItemQuantityFactory.create(useCaseModule,
        useCaseDependencies);
    basketChangeLineQuantity = BasketChangeLineQuantityFactory.create(useCaseModule,
        useCaseDependencies);
    basketClear = BasketClearFactory.create(useCaseModule, useCaseDependencies);
    basketGet = BasketGetFactory.create(useCaseModule, useCaseDependencies);
    basketRedeemLoyaltyPoints = BasketRedeemLoyaltyPointsFactory.create(useCaseModule,
        useCaseDependencies);
    basketRemoveCoupon = BasketRemoveCouponFactory.create(useCaseModule, useCaseDependencies);
    basketRemoveLine = BasketRemoveLineFactory.create(useCaseModule, useCaseDependencies);
    basketRemoveLoyaltyPoints = BasketRemoveLoyaltyPointsFactory.create(useCaseModule,
        useCaseDependencies);
    basketRemoveRestrictedItems = BasketRemoveRestrictedItemsFactory.create(useCaseModule,
        useCaseDependencies);
    basketSetAddress = BasketSetAddressFactory.create(useCaseModule, useCaseDependencies);
    basketToggleSurcharge = BasketToggleSurchargeFactory.create(useCaseModule, useCaseDependencies);
    setDriverTip = () -> useCaseModule.createSetDriverTip(useCaseDependencies.get());
    getNotificationAction =
        () -> useCaseModule.createGetNotificationAction(useCaseDependencies.get());
    recordPopupDisplay = () -> useCaseModule.createRecordPopupDisplay(useCaseDependencies.get());
    endDriverShift = () -> useCaseModule.createEndDriverShift(useCaseDependencies.get());
    getDriverOrders = () -> useCaseModule.createGetDriverOrders(useCaseDependencies.get());
    updateDriverLocation =
        () -> useCaseModule.createUpdateDriverLocation(useCaseDependencies.get());
    updateDriverOrder = () -> useCaseModule.createUpdateDriverOrder(useCaseDependencies.get());
    getCustomPlaces = UCGetCustomPlaces_Factory.create(useCaseDependencies);
    getSubCustomPlaces = UCGetSubCustomPlaces_Factory.create(useCaseDependencies);
    getStoreRooms = UCGetStoreRooms_Factory.create(useCaseDependencies);
    getGlobalSearchDetails =
        () -> useCaseModule.createGetGlobalSearchDetails(useCaseDependencies.get());
    globalSearch = () -> useCaseModule.createGlobalSearch(useCaseDependencies.get());
    itemGetCategories = () -> useCaseModule.createItemGetCategories(useCaseDependencies.get());
    itemGetItem = () -> useCaseModule.createItemGetItem(useCaseDependencies.get());
    getMemberLoyaltyCardData = UCGetMemberLoyaltyCardData_Factory.create(useCaseDependencies);
    getLocationMatchingCampaign =
        () -> useCaseModule.createGetLocationMatchingCampaign(useCaseDependencies.get());
    createSourceOrder = () -> useCaseModule.createCreateSourceOrder(useCaseDependencies.get());
    // The same provider object is passed to MainActivity, the app, StartActivityPresenter, the
    // messaging service and the order screens, so each of them decides when to call get().
    getDriverLocationForOrder =
        () -> useCaseModule.createGetDriverLocationForOrder(useCaseDependencies.get());
    getPastOrder = () -> useCaseModule.createGetPastOrder(useCaseDependencies.get());
    myOrdersGet = () -> useCaseModule.createMyOrdersGet(useCaseDependencies.get());
    myOrdersRepeatOrder = () -> useCaseModule.createMyOrdersRepeatOrder(useCaseDependencies.get());
    orderVerifyPayment = () -> useCaseModule.createOrderVerifyPayment(useCaseDependencies.get());
    confirmPayPalPayment = UCConfirmPayPalPayment_Factory.create(useCaseDependencies);
    getQrCodeForOrder = UCGetQrCodeForOrder_Factory.create(useCaseDependencies);
    getRealexCards = () -> useCaseModule.createGetRealexCards(useCaseDependencies.get());
    realexAddCard = () -> useCaseModule.createRealexAddCard(useCaseDependencies.get());
    realexDeleteCard = () -> useCaseModule.createRealexDeleteCard(useCaseDependencies.get());
    checkMobileVerificationCode =
        () -> useCaseModule.createCheckMobileVerificationCode(useCaseDependencies.get());
    requestVerificationCode =
        () -> useCaseModule.createRequestVerificationCode(useCaseDependencies.get());
    getSquareCards = () -> useCaseModule.createGetSquareCards(useCaseDependencies.get());
    squareAddCard = () -> useCaseModule.createSquareAddCard(useCaseDependencies.get());
    squareDeleteCard = () -> useCaseModule.createSquareDeleteCard(useCaseDependencies.get());
    submitStoreReview = () -> useCaseModule.createSubmitStoreReview(useCaseDependencies.get());
    createStripeSetupIntent =
        () -> useCaseModule.createCreateStripeSetupIntent(useCaseDependencies.get());
    getStripeCustomer = () -> useCaseModule.createGetStripeCustomer(useCaseDependencies.get());
    updateStripePaymentMethod =
        () -> useCaseModule.createUpdateStripePaymentMethod(useCaseDependencies.get());
    updateStripeSource = () -> useCaseModule.createUpdateStripeSource(useCaseDependencies.get());
    addSubscriptionHoliday = AddSubscriptionHolidayFactory.create(useCaseModule,
        useCaseDependencies);
    cancelSubscription = () -> useCaseModule.createCancelSubscription(useCaseDependencies.get());
    deleteSubscriptionHoliday =
        () -> useCaseModule.createDeleteSubscriptionHoliday(useCaseDependencies.get());
    getSubscriptionHolidays =
        () -> useCaseModule.createGetSubscriptionHolidays(useCaseDependencies.get());
    revertToCurrentSubscription =
        () -> useCaseModule.createRevertToCurrentSubscription(useCaseDependencies.get());
    updateSubscription = UpdateSubscriptionFactory.create(useCaseModule, useCaseDependencies);
    updateProfile = () -> useCaseModule.createUpdateProfile(useCaseDependencies.get());
    updateSubscriptionPaymentCard = UpdateSubscriptionPaymentCardFactory.create(useCaseModule,
        useCaseDependencies);
    userChangeSelectedStore = UserChangeSelectedStoreFactory.create(useCaseModule,
        useCaseDependencies);
    userGetMemberSummary = UserGetMemberSummaryFactory.create(useCaseModule, useCaseDependencies);
    userLogin = UserLoginFactory.create(useCaseModule, useCaseDependencies);
    userLogout = UserLogoutFactory.create(useCaseModule, useCaseDependencies);
    userPasswordReset = UserPasswordResetFactory.create(useCaseModule, useCaseDependencies);
    userPickBestStore = UserPickBestStoreFactory.create(useCaseModule, useCaseDependencies);
    userRegisterFCM = UserRegisterFcmFactory.create(useCaseModule, useCaseDependencies);
    userSendPasswordResetCode = UserSendPasswordResetCodeFactory.create(useCaseModule,
        useCaseDependencies);
    userSetLocation = UserSetLocationFactory.create(useCaseModule, useCaseDependencies);
    // The brewdog_flow OrderMethodViewModel provider, built by
    // CheckoutPresenterFactory.newInstance from eleven providers and registered in viewModels
    // below.
    orderMethodViewModel = CheckoutPresenterFactory.newInstance(addressLookup, analytics,
        storeManager, userSetLocation, memberSession, businessSettings, fulfilmentScheduler,
        basketGet, basket, basketClear, categoryCache);
    // The host view model gets the startup use case providers (profile, style update check,
    // session restore, categories, gallery, FCM and version URL) plus analytics and shared
    // preferences.
    hostFragmentViewModel = HostPresenterFactory.create(businessSettings, getBusinessProfile,
        appStyleCheckUpdate, restoreSession, itemGetCategories, galleryGet, userRegisterFCM,
        getVersionUrl, analytics, sharedPreferences);
    // The store selection provider receives thirteen providers, mixing singletons with uncalled
    // use case providers such as userPickBestStore and comingSoonSubmission.
    storeFinderViewModel = StoreSelectionPresenterFactory.newInstance(analytics, businessSettings,
        userSetLocation, basket, userPickBestStore, categoryCache, basketClear,
        comingSoonSubmission, userChangeSelectedStore, storeManager, fulfilmentScheduler,
        addressLookup, memberSession);
    // startResources is given only the application provider and is later passed to the
    // startactivity order method view model.
    startResources = StartActivityModuleFactory.createFactory(whitelabelApp);
    // Each get() makes a new StoreListAdapter from the style store and settings singletons.
    storeListAdapter = () -> new StoreListAdapter(appStyleStore.get(), businessSettings.get());
    storeListViewModel = DeliveryPresenterFactory.create(storeManager, fulfilmentScheduler,
        memberSession, userSetLocation, userChangeSelectedStore, basket, basketClear, categoryCache,
        businessSettings);
    // The GDK home view model provider depends only on the member session.
    gdkHomeViewModel = GdkProviderFactory.create(memberSession);
    // The startactivity OrderMethodViewModel provider is the only view model here that gets
    // titleStack and startResources.
    orderMethodOrderMethodViewModel = StorePresenterFactory.create(businessSettings,
        fulfilmentScheduler, storeManager, memberSession, userSetLocation, userChangeSelectedStore,
        basket, basketClear, categoryCache, basketGet, titleStack, startResources);
    // The size 6 matches the six put calls. Each value is a method reference that turns a typed
    // provider into a Provider<ViewModel> without changing when the view model is built.
    viewModels = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6)
        .put(OrderMethodViewModel.class, orderMethodViewModel::get)
        .put(HostFragmentViewModel.class, hostFragmentViewModel::get)
        .put(StoreFinderViewModel.class, storeFinderViewModel::get)
        .put(StoreListViewModel.class, storeListViewModel::get)
        .put(GdkHomeViewModel.class, gdkHomeViewModel::get)
        .put(com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.OrderMethodViewModel.class, orderMethodOrderMethodViewModel::get)
        .build();
    // Loyalty screens use this separate factory over the loyalty card use case instead of the view
    // model map.
    loyaltyViewModelFactory = LoyaltyPresenterFactory.create(getMemberLoyaltyCardData);
    // Each get() makes a new TablesPresenter with the results of new get() calls on the two use
    // case providers.
    tablesPresenter = () -> new TablesPresenter(getStoreTables.get(), selectTable.get());
    // Each get() makes a new PrivacyPreferences over the application.
    privacyPreferences = () -> new PrivacyPreferences(whitelabelApp.get());
    // cartHelper is not wrapped in DoubleCheck; its factory gets the application, member session
    // and app config providers.
    cartHelper = CheckoutServiceFactory.create(whitelabelApp, memberSession, appConfig);
    // ViewModelFactory receives the whole map provider, so all six view models are reachable
    // through it.
    storeViewModelFactory = ViewModelFactory.create(viewModels);
    // A method reference turns the StoreViewModelFactory provider into a
    // Provider<ViewModelProvider.Factory>, which compiles only because StoreViewModelFactory is a
    // ViewModelProvider.Factory.
    viewModelProviderFactory = storeViewModelFactory::get;
    // Written with the full package name to name the util package's CheckoutFactory. It gets
    // titleStack and contextHolder along with the Stripe use case providers and the order state
    // singletons.
    subscriptionCreator = com.garrevio.whitelabel.util.CheckoutFactory.create(getStripeCustomer,
        createStripeSubscription, storeManager, businessSettings, pastOrdersSubject, titleStack,
        contextHolder);
    // The same technique makes the StepSubject provider serve as a Provider<ProgressState>, which
    // compiles only because StepSubject is a ProgressState.
    progressState = stepSubject::get;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three modules. Each setter rejects null immediately, and build rejects a module
   * that was never set.
   */
  public static final class Builder {
    private AppModule appModule;
    private NetworkModule networkModule;
    private UseCaseModule useCaseModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws NullPointerException here, at the setter's call site.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    public AppComponent build() {
      // An unset module throws IllegalStateException naming the module class before any provider
      // is created.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      Preconditions.checkBuilderRequirement(useCaseModule, UseCaseModule.class);
      // DoubleCheck and the lambdas defer creating objects until their first get().
      return new AppComponentImpl(appModule, networkModule, useCaseModule);
    }
  }

  /**
   * Returns the context holder singleton, the same object that BaseActivity and
   * DriverLocationTracker receive.
   */
  @Override public ContextHolder<BaseActivity> getActivityInjector() { return contextHolder.get(); }
  /**
   * The injector is built on each call and handed providers, not instances. driverLocationTracker,
   * appPreferences, locationUpdater and appConfig are singletons, while getDriverLocationForOrder
   * is passed uncalled.
   */
  @Override public void injectApp(WhitelabelApp m) {
    new AppInjector(driverLocationTracker, appPreferences, getDriverLocationForOrder,
        locationUpdater, appConfig).injectMembers(m);
  }
  /**
   * ImageDetailFragment is the nested class imported explicitly from ImageDetailActivity; only
   * Picasso is injected into it.
   */
  @Override public void inject(ImageDetailFragment m) {
    new ImageDetailFragmentMembersInjector(picasso).injectMembers(m);
  }
  /**
   * These three getters return singleton instances, so repeated calls give the same objects.
   */
  @Override public BusinessSettings getBusinessModel() { return businessSettings.get(); }
  @Override public StoreManager getSessionModel() { return storeManager.get(); }
  @Override public AppStyleStore getAppStyleStore() { return appStyleStore.get(); }
  /**
   * MainActivity receives 26 providers, bound by position, so the list must follow the injector
   * constructor's order. Swapping two parameters of the same type would still compile.
   */
  @Override public void inject(MainActivity m) {
    new MainActivityMembersInjector(picasso, appStyleStore, styleConfig, businessSettings,
        memberSession, storeManager, basket, categoryCache, appConfig, hostController,
        getBusinessProfile, userSetLocation, basketClear, basketGet, getDriverLocationForOrder,
        userRegisterFCM, userGetMemberSummary, memberSummarySubject, deepLinkSubject,
        fulfilmentScheduler, callbackManager, myOrdersGet, pastOrdersSubject, driverLocationTracker,
        locationUpdater, sharedPreferences).injectMembers(m);
  }
  /**
   * Shares the galleryCategories singleton with the gallery fragments and UCGalleryGet.
   */
  @Override public void inject(ImageDetailActivity m) {
    new ImageDetailActivityMembersInjector(galleryCategories).injectMembers(m);
  }
  /**
   * Every BaseActivity gets the single TitleStack and context holder, so all activities feed the
   * same progress stack.
   */
  @Override public void injectActivityHost(BaseActivity m) {
    new BaseActivityMembersInjector(titleStack, contextHolder, appPreferences,
        callbackManager).injectMembers(m);
  }
  @Override public void inject(BrewdogFlowActivity m) { injectFields(m); }
  /**
   * The unqualified OrderMethodFragment is the brewdog_flow class named by the explicit import;
   * the startactivity class has its own overload further down.
   */
  @Override public void inject(OrderMethodFragment m) {
    new CheckoutFragmentMembersInjector(viewModelProviderFactory, businessSettings, titleStack,
        memberSession, storeManager, fulfilmentScheduler).injectMembers(m);
  }
  /**
   * Receives storeViewModelFactory, while other screens receive viewModelProviderFactory; both
   * lead to the same factory provider.
   */
  @Override public void inject(ChooseStoreFragment m) {
    new StoreSelectionFragmentMembersInjector(whitelabelApp, appStyleStore, appConfig,
        businessSettings, titleStack, memberSession, storeManager, fulfilmentScheduler,
        storeViewModelFactory, picasso, styleConfig).injectMembers(m);
  }
  /**
   * picasso and appStyleStore each fill two slots. userLogout is the only use case provider and is
   * passed uncalled.
   */
  @Override public void inject(F1HostFragment m) {
    new HostFragmentMembersInjector(businessSettings, appStyleStore, picasso,
        viewModelProviderFactory, styleConfig, picasso, appStyleStore, memberSession, titleStack,
        userLogout).injectMembers(m);
  }
  /**
   * Receives only singletons: Picasso, settings, the style store, style config and the store
   * manager.
   */
  @Override public void inject(HelperPresenter m) {
    new HelperInjector(picasso, businessSettings, appStyleStore, styleConfig,
        storeManager).injectMembers(m);
  }
  /**
   * userSetLocation, basket and businessSettings each appear twice, so one provider fills two
   * parameter slots. The use case providers among them are passed uncalled.
   */
  @Override public void inject(LocationFinderPresenter m) {
    new LocationFinderPresenterInjector(businessSettings, addressLookup, analytics, storeManager,
        memberSession, basket, userSetLocation, userPickBestStore, fulfilmentScheduler, titleStack,
        userSetLocation, basketClear, basketGet, categoryCache, basket, businessSettings,
        userChangeSelectedStore).injectMembers(m);
  }
  /**
   * StartActivityInjector2 serves the activity, while StartActivityInjector below serves
   * StartActivityPresenter.
   */
  @Override public void inject(StartActivity m) {
    new StartActivityInjector2(analytics, appConfig, businessSettings, memberSession, storeManager,
        fulfilmentScheduler, appStyleStore, styleConfig).injectMembers(m);
  }
  /**
   * Sixteen providers. The use case providers among them (basketClear, userChangeSelectedStore,
   * userPickBestStore and comingSoonSubmission) are passed uncalled, and the rest are singletons.
   */
  @Override public void inject(StoresResultsPresenter m) {
    new StoresResultsPresenterInjector(basket, categoryCache, analytics, basketClear,
        userChangeSelectedStore, userPickBestStore, comingSoonSubmission, picasso, businessSettings,
        storeManager, titleStack, appConfig, memberSession, appStyleStore, fulfilmentScheduler,
        styleConfig).injectMembers(m);
  }
  /**
   * Nineteen providers, including the driver location tracker singleton, its use case provider and
   * the past orders subject.
   */
  @Override public void inject(StartActivityPresenter m) {
    new StartActivityInjector(businessSettings, basket, getBusinessProfile, appStyleCheckUpdate,
        restoreSession, itemGetCategories, galleryGet, userRegisterFCM, getVersionUrl,
        appPreferences, analytics, brewdogStyle, myOrdersGet, getDriverLocationForOrder,
        pastOrdersSubject, driverLocationTracker, categoryCache, basketClear,
        locationUpdater).injectMembers(m);
  }
  /**
   * The start screen view shares the TitleStack singleton and receives the login and logout use
   * case providers uncalled.
   */
  @Override public void inject(StartScreenView m) {
    new StartScreenViewInjector(titleStack, businessSettings, memberSession, userLogin, userLogout,
        appConfig).injectMembers(m);
  }
  /**
   * The startactivity OrderMethodFragment, named in full because the short name belongs to the
   * brewdog_flow import.
   */
  @Override public void inject(com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.OrderMethodFragment m) {
    new StoreMembersInjector(storeViewModelFactory, storeManager, memberSession, userSetLocation,
        fulfilmentScheduler, businessSettings, titleStack, userChangeSelectedStore,
        categoryCache).injectMembers(m);
  }
  /**
   * PostcodeSearchFragment gets only singletons: analytics, config, settings, session, store
   * manager and scheduler.
   */
  @Override public void inject(PostcodeSearchFragment m) {
    new CheckoutMembersInjector(analytics, appConfig, businessSettings, memberSession, storeManager,
        fulfilmentScheduler).injectMembers(m);
  }
  /**
   * storeListAdapter is passed as a provider, so each get() on it makes a new StoreListAdapter.
   */
  @Override public void inject(StoreListFlowFragment m) {
    new DeliveryMembersInjector(storeManager, storeViewModelFactory, storeListAdapter,
        addressLookup, titleStack, userSetLocation, businessSettings, memberSession,
        styleConfig).injectMembers(m);
  }
  /**
   * The GDK home screen shares TitleStack, the style singletons and storeViewModelFactory with the
   * other start screens.
   */
  @Override public void inject(GdkHomeScreenFragment m) {
    new GdkMembersInjector(styleConfig, memberSession, titleStack, businessSettings,
        storeViewModelFactory, appStyleStore, picasso).injectMembers(m);
  }
  /**
   * The messaging service shares the tracker, the reset subject and the driver location use case
   * provider with the order screens.
   */
  @Override public void inject(MyFirebaseMessagingService m) {
    new FirebaseServiceInjector(appConfig, businessSettings, userRegisterFCM, contextHolder,
        memberSession, myOrdersGet, driverLocationTracker, resetSubject, getDriverLocationForOrder,
        picasso).injectMembers(m);
  }
  /**
   * userPasswordReset is the only per-call provider; the rest are singletons shared with the other
   * account screens.
   */
  @Override public void inject(ForgetPasswordFragment m) {
    new ForgetPasswordFragmentInjector(analytics, titleStack, memberSession, styleConfig,
        appStyleStore, picasso, userPasswordReset).injectMembers(m);
  }
  /**
   * Shares the single TitleStack with every other screen or presenter that shows progress.
   */
  @Override public void inject(ForgotPasswordPresenter m) {
    new ForgotPasswordPresenterInjector(userSendPasswordResetCode, titleStack).injectMembers(m);
  }
  /**
   * The fulfilmentScheduler provider builds this object through the module; this call is what sets
   * its business settings field.
   */
  @Override public void inject(FulfilmentScheduler m) {
    new BusinessMembersInjector(businessSettings).injectMembers(m);
  }
  /**
   * LocationUpdater follows the same pattern: the module builds it and this call fills its fields.
   */
  @Override public void inject(LocationUpdater m) {
    new LocationUpdaterInjector(getBusinessProfile, userSetLocation,
        memberSession).injectMembers(m);
  }
  /**
   * The map fragment receives only singletons.
   */
  @Override public void inject(MapFragment m) {
    new MapFragmentInjector(picasso, analytics, businessSettings, appStyleStore, memberSession,
        storeManager).injectMembers(m);
  }
  /**
   * Receives only the settings singleton.
   */
  @Override public void inject(OrderMethodPickerDialog m) {
    new OrderMethodPickerDialogInjector(businessSettings).injectMembers(m);
  }
  /**
   * Receives only style singletons and Picasso.
   */
  @Override public void inject(ToolbarForDialogHelper m) {
    new ToolbarForDialogHelperInjector(appStyleStore, styleConfig, picasso).injectMembers(m);
  }
  /**
   * Uses loyaltyViewModelFactory, which is separate from the six-entry view model map.
   */
  @Override public void inject(LoyaltyWalkInFragment m) {
    new LoyaltyCardFragment_MembersInjector(loyaltyViewModelFactory, appStyleStore,
        picasso).injectMembers(m);
  }
  @Override public void inject(AboutFragment m) {
    new AboutFragment_MembersInjector(analytics, businessSettings, storeManager, appStyleStore,
        memberSession, picasso, styleConfig).injectMembers(m);
  }
  /**
   * The static setters run now. Each singleton is fetched, and each use case provider's get() is
   * called once, at injection time.
   */
  @Override public void inject(AccountFragment m) {
    AccountFragmentMembersInjector.injectAnalytics(m, analytics.get());
    AccountFragmentMembersInjector.injectAppSettings(m, appConfig.get());
    // injectProgressDialogs receives the TitleStack singleton under that setter name.
    AccountFragmentMembersInjector.injectProgressDialogs(m, titleStack.get());
    AccountFragmentMembersInjector.injectBasketStore(m, pastOrdersSubject.get());
    AccountFragmentMembersInjector.injectAppContext(m, styleConfig.get());
    AccountFragmentMembersInjector.injectUserSession(m, memberSession.get());
    AccountFragmentMembersInjector.injectLoyaltyRepository(m, memberSummarySubject.get());
    // From here, get() is called once per injection on four use case providers, from myOrdersGet
    // through userLogout.
    AccountFragmentMembersInjector.injectMyOrdersUseCase(m, myOrdersGet.get());
    AccountFragmentMembersInjector.injectMemberSummaryUseCase(m, userGetMemberSummary.get());
    AccountFragmentMembersInjector.injectCancelSubscriptionUseCase(m, cancelSubscription.get());
    AccountFragmentMembersInjector.injectLogoutUseCase(m, userLogout.get());
    AccountFragmentMembersInjector.injectStoreConfig(m, businessSettings.get());
    AccountFragmentMembersInjector.injectOrderStore(m, storeManager.get());
    AccountFragmentMembersInjector.injectSubscriptionStore(m, basket.get());
  }
  /**
   * Seventeen providers. addressLookUp is the use case provider, not the addressLookup singleton
   * whose name differs only by case.
   */
  @Override public void inject(DeliveryAddressesListFragment m) {
    new DeliveryAddressesListFragment_MembersInjector(businessSettings, storeManager, basket,
        analytics, titleStack, pastOrdersSubject, styleConfig, memberSession, fulfilmentScheduler,
        myOrdersGet, userLogout, getMemberDeliveryAddresses, userChangeSelectedStore,
        deliveryAddressesSubject, addressForm, addressLookUp, deleteUserAddress).injectMembers(m);
  }
  /**
   * deliveryAddressesSubject is passed twice, so both slots refer to the one subject.
   */
  @Override public void inject(UpdateAddressFragment m) {
    new UpdateAddressFragment_MembersInjector(picasso, appStyleStore, updateUserAddress,
        deliveryAddressesSubject, titleStack, basketSetAddress, deliveryAddressesSubject,
        memberSession, businessSettings, analytics, styleConfig).injectMembers(m);
  }
  /**
   * Gets the TitleStack singleton and the addressLookUp use case provider, which is a different
   * binding from the addressLookup singleton.
   */
  @Override public void inject(AddressLookupPresenter m) {
    new AddressLookupPresenter_MembersInjector(titleStack, addressLookUp,
        businessSettings).injectMembers(m);
  }
  @Override public void inject(AppUpdateFragment m) {
    new AppUpdateFragmentInjector(businessSettings).injectMembers(m);
  }
  /**
   * Receives the application and three config singletons.
   */
  @Override public void inject(AutocompletePlacesPresenter m) {
    new AutocompletePlacesPresenterInjector(whitelabelApp, businessSettings, styleConfig,
        appConfig).injectMembers(m);
  }
  /**
   * getLocationMatchingCampaign is passed uncalled, alongside settings and session.
   */
  @Override public void inject(CommonDialogHelper m) {
    new CommonDialogHelper_MembersInjector(businessSettings, getLocationMatchingCampaign,
        memberSession).injectMembers(m);
  }
  /**
   * Twenty-eight providers passed by position. The use case providers among them are handed over
   * uncalled, so each get() inside the injector is made when it chooses.
   */
  @Override public void inject(BasketFragment m) {
    new BasketFragment_MembersInjector(styleConfig, analytics, basket, businessSettings,
        storeManager, memberSession, memberSummarySubject, titleStack, appConfig, deepLinkSubject,
        categoryCache, fulfilmentScheduler, basketToggleSurcharge, basketChangeLineQuantity,
        userPickBestStore, userChangeSelectedStore, basketApplyCoupon, basketRemoveCoupon,
        basketRemoveRestrictedItems, basketRedeemLoyaltyPoints, basketRemoveLoyaltyPoints,
        userGetMemberSummary, getStoreTables, revertToCurrentSubscription, updateSubscription,
        getStoreRooms, getCustomPlaces, getSubCustomPlaces).injectMembers(m);
  }
  /**
   * View holders in the basket list receive the same basket and settings singletons as the
   * fragment.
   */
  @Override public void inject(BasketItemVH m) {
    new BasketItemVH_MembersInjector(businessSettings, storeManager, styleConfig,
        basket).injectMembers(m);
  }
  @Override public void inject(BasketMissedDiscountVH m) {
    new BasketMissedDiscountVHMembersInjector(businessSettings, storeManager, styleConfig,
        basket).injectMembers(m);
  }
  @Override public void inject(DiscountsAdapter m) {
    new DiscountsAdapterMembersInjector(basket, styleConfig, pastOrdersSubject, businessSettings,
        storeManager).injectMembers(m);
  }
  /**
   * setDriverTip is passed uncalled, and the presenter also shares the TitleStack singleton.
   */
  @Override public void inject(DriverTipPresenter m) {
    new DriverTipPresenterMembersInjector(businessSettings, storeManager, basket, titleStack,
        setDriverTip).injectMembers(m);
  }
  @Override public void inject(RecommendedItemsPresenter m) {
    new RecommendedItemsPresenterMembersInjector(storeManager, basket, picasso, styleConfig,
        appConfig, businessSettings).injectMembers(m);
  }
  @Override public void inject(SurchargesAdapter m) {
    new SurchargesAdapterMembersInjector(basket, styleConfig, pastOrdersSubject, businessSettings,
        storeManager).injectMembers(m);
  }
  /**
   * Realex payment gets sessionTokenStore, the same singleton the dependencies bundle carries.
   */
  @Override public void inject(RealexPaymentFragment m) {
    new RealexPaymentFragmentInjector(appConfig, businessSettings, pastOrdersSubject,
        sessionTokenStore, memberSession, storeManager).injectMembers(m);
  }
  @Override public void inject(DeliveryAddressFragment m) { injectFields(m); }
  @Override public void inject(LoginForCheckoutFragment m) { injectFields(m); }
  @Override public void inject(SelectPaymentCardFragment m) { injectFields(m); }
  @Override public void inject(UserDetailsFragment m) { injectFields(m); }
  /**
   * The countries adapter and CountryRepository share the countryRepository singleton, which has
   * its own inject method below.
   */
  @Override public void inject(RVCountriesAdapter m) {
    new RVCountriesAdapter_MembersInjector(countryRepository, storeManager).injectMembers(m);
  }
  /**
   * CountryRepository is built by its module factory, and this call sets its settings and store
   * manager fields.
   */
  @Override public void inject(CountryRepository m) {
    new CountryRepository_MembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  /**
   * PaymentGatewayFragment is filled reflectively as well.
   */
  @Override public void inject(PaymentGatewayFragment m) { injectFields(m); }
  /**
   * Seventeen providers, including six use case providers: createSourceOrder, orderVerifyPayment,
   * basketGet, getStoreRooms, getOrderPrepTime and getUberDeliveryEstimate, whose factory received
   * extra singleton providers in the constructor.
   */
  @Override public void inject(OrderTimeFragment m) {
    new OrderTimeFragment_MembersInjector(basket, businessSettings, appStyleStore, storeManager,
        titleStack, pastOrdersSubject, analytics, appConfig, styleConfig, createSourceOrder,
        orderVerifyPayment, basketGet, addressForm, getStoreRooms, memberSession, getOrderPrepTime,
        getUberDeliveryEstimate).injectMembers(m);
  }
  /**
   * getStoreTimeSlots is passed uncalled.
   */
  @Override public void inject(TimeSlotPresenter m) {
    new TimeSlotPresenterMembersInjector(getStoreTimeSlots).injectMembers(m);
  }
  /**
   * This is the dates package's OrderTimePresenter. The short name in the overload below is the
   * ordertime class from the explicit import.
   */
  @Override public void inject(com.garrevio.whitelabel.fragments.checkout.ordertime.dates.OrderTimePresenter m) {
    new OrderTimePresenterMembersInjector(businessSettings).injectMembers(m);
  }
  @Override public void inject(TimeSlotPicker m) {
    new TimeSlotPickerInjector(businessSettings, fulfilmentScheduler).injectMembers(m);
  }
  /**
   * ordertime.OrderTimePresenter, resolved through the explicit import.
   */
  @Override public void inject(OrderTimePresenter m) {
    new OrderTimePresenter_MembersInjector(businessSettings, storeManager, basket,
        fulfilmentScheduler).injectMembers(m);
  }
  /**
   * itemGetItem, basketRemoveLine and basketChangeItemQuantity are per-call providers; the others
   * are the shared basket, cache and session singletons.
   */
  @Override public void inject(ComplexItemFragment m) {
    new ComplexItemFragmentInjector(titleStack, picasso, analytics, categoryCache, basket,
        storeManager, businessSettings, memberSession, styleConfig, appConfig, fulfilmentScheduler,
        itemGetItem, basketRemoveLine, basketChangeItemQuantity).injectMembers(m);
  }
  /**
   * The grid holders and the other option view holders below each get the settings and store
   * manager singletons, and some also get style config or app config.
   */
  @Override public void inject(GridAddersHolder m) {
    new GridAddersHolderBinder(businessSettings, storeManager).injectMembers(m);
  }
  @Override public void inject(GridCheckboxHolder m) {
    new GridCheckboxHolderBinder(businessSettings, storeManager, styleConfig).injectMembers(m);
  }
  @Override public void inject(MultiInstanceValueHolder m) {
    new MultiInstanceValueHolderBinder(businessSettings, storeManager).injectMembers(m);
  }
  @Override public void inject(QuantityButtonsStrategy m) {
    new QuantityButtonsStrategyBinder(styleConfig, appConfig).injectMembers(m);
  }
  @Override public void inject(SingleInstanceViewHolder m) {
    new SingleInstanceViewHolderBinder(businessSettings, storeManager).injectMembers(m);
  }
  /**
   * itemGetItem is the only use case provider; the basket and category cache are the shared
   * singletons.
   */
  @Override public void inject(SteppedOptionsFragment m) {
    new SteppedOptionsFragmentInjector(titleStack, analytics, categoryCache, basket, storeManager,
        businessSettings, memberSession, itemGetItem).injectMembers(m);
  }
  @Override public void inject(SteppedOptionsInstanceViewHolder m) {
    new SteppedOptionsInstanceViewHolderInjector(businessSettings, storeManager).injectMembers(m);
  }
  /**
   * The cuisine picker receives only singletons.
   */
  @Override public void inject(CuisinePickerFragment m) {
    new CuisinePickerFragmentInjector(businessSettings, storeManager, styleConfig,
        fulfilmentScheduler).injectMembers(m);
  }
  /**
   * getSubscriptions is passed uncalled, alongside the TitleStack singleton.
   */
  @Override public void inject(SubscriptionsFragment m) {
    new SubscriptionsFragmentInjector(getSubscriptions, businessSettings, titleStack, analytics,
        storeManager, styleConfig).injectMembers(m);
  }
  /**
   * The deep link dialog and the store review dialog both receive the recordPopupDisplay use case
   * provider.
   */
  @Override public void inject(DeepLinkDialog m) {
    new DeepLinkDialogInjector(businessSettings, picasso, styleConfig, appConfig,
        recordPopupDisplay).injectMembers(m);
  }
  /**
   * DeepLinkHandler shares dismissedCampaignStore with UCGetLocationMatchingCampaign and
   * UCUserSetLocation.
   */
  @Override public void inject(DeepLinkHandler m) {
    new DeepLinkHandlerInjector(getNotificationAction, appConfig, deepLinkSubject, titleStack,
        dismissedCampaignStore).injectMembers(m);
  }
  /**
   * DismissedCampaignStore is built by its module factory and gets its database helper through
   * this call.
   */
  @Override public void inject(DismissedCampaignStore m) {
    new DismissedCampaignStoreInjector(styleDatabaseHelper).injectMembers(m);
  }
  @Override public void injectDriverLocationDialog(DriverLocationDialog m) { injectFields(m); }
  /**
   * Sets the tracker's activityProvider from contextHolder. The tracker makes this call itself the
   * first time it shows the dialog with that field still null.
   */
  @Override public void injectDriverLocationTracker(DriverLocationTracker m) { injectFields(m); }
  /**
   * galleryGet is passed uncalled; galleryCategories is the same singleton UCGalleryGet receives.
   */
  @Override public void inject(GalleryCategoryFragment m) {
    new GalleryCategoryFragmentMembersInjector(styleConfig, analytics, galleryCategories,
        galleryGet).injectMembers(m);
  }
  @Override public void inject(GalleryImagesFragment m) {
    new GalleryImagesFragmentMembersInjector(galleryCategories, picasso).injectMembers(m);
  }
  @Override public void injectBaseFragment(BaseFragment m) { injectFields(m); }
  /**
   * getHelpSlides is passed uncalled; brewdogStyle is a singleton.
   */
  @Override public void inject(CarouselDialog m) {
    new CarouselDialog_MembersInjector(businessSettings, styleConfig, getHelpSlides, picasso,
        appConfig, brewdogStyle).injectMembers(m);
  }
  /**
   * Here too the walk starts from the runtime class: a BaseFullScreenDialog passed in is walked
   * through BaseDialogFragment, DialogFragment and up to Object.
   */
  @Override public void injectBaseDialogFragment(BaseDialogFragment m) { injectFields(m); }
  @Override public void injectBaseFullScreenDialog(BaseFullScreenDialog m) { injectFields(m); }
  /**
   * basketRedeemLoyaltyPoints is passed uncalled, alongside the basket and TitleStack singletons.
   */
  @Override public void inject(LoyaltyCirclesFragment m) {
    new LoyaltyCirclesFragment_MembersInjector(basket, businessSettings, titleStack,
        basketRedeemLoyaltyPoints, storeManager, memberSession).injectMembers(m);
  }
  @Override public void inject(LoyaltyCircles m) {
    new LoyaltyCirclesMembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  /**
   * Receives only config singletons.
   */
  @Override public void inject(DateOfBirthStrategy m) {
    new DateOfBirthStrategy_MembersInjector(styleConfig, appConfig,
        businessSettings).injectMembers(m);
  }
  /**
   * Twenty providers; countryRepository and cartHelper come in alongside the address and profile
   * use case providers.
   */
  @Override public void inject(EditMemberProfileFragment m) {
    new EditMemberProfileFragment_MembersInjector(analytics, titleStack, pastOrdersSubject,
        styleConfig, memberSession, deliveryAddressesSubject, businessSettings, appStyleStore,
        picasso, myOrdersGet, userLogout, updateProfile, getMemberDeliveryAddresses, addressLookUp,
        deleteUserAddress, basketSetAddress, appConfig, storeManager, countryRepository,
        cartHelper).injectMembers(m);
  }
  /**
   * searchResultSubject is the singleton that UCGlobalSearch also receives, so the search use case
   * and this fragment hold the same subject.
   */
  @Override public void inject(MenuFragment m) {
    new MenuFragmentMembersInjector(sessionTokenStore, titleStack, analytics, picasso, appConfig,
        styleConfig, basket, categoryCache, businessSettings, storeManager, appStyleStore,
        memberSession, searchResultSubject, globalSearch, getGlobalSearchDetails, itemGetCategories,
        itemGetItem, basketChangeItemQuantity, basketChangeLineQuantity, basketApplyCoupon,
        deepLinkSubject, appPreferences).injectMembers(m);
  }
  @Override public void inject(RewardViewHolder m) {
    new RewardViewHolder_MembersInjector(appStyleStore, businessSettings, storeManager,
        basket).injectMembers(m);
  }
  @Override public void inject(QuantityViewHolder m) {
    new QuantityViewHolder_MembersInjector(basket, businessSettings, storeManager).injectMembers(m);
  }
  /**
   * The grid adapter also holds searchResultSubject, the same subject as MenuFragment and
   * MenuAdapter.
   */
  @Override public void inject(MenuItemGridAdapter m) {
    new MenuItemGridAdapterMembersInjector(appConfig, picasso, basket, styleConfig, storeManager,
        businessSettings, searchResultSubject, appStyleStore).injectMembers(m);
  }
  /**
   * Mixes the shared basket and TitleStack singletons with six use case providers passed uncalled.
   */
  @Override public void inject(MenuItemPresenter m) {
    new MenuItemPresenterMembersInjector(sessionTokenStore, analytics, storeManager, titleStack,
        fulfilmentScheduler, basket, categoryCache, basketChangeItemQuantity,
        basketChangeLineQuantity, itemGetItem, getStoreTables, basketApplyCoupon).injectMembers(m);
  }
  @Override public void inject(MenuAdapter m) {
    new MenuAdapterInjector(basket, categoryCache, picasso, appStyleStore, styleConfig,
        storeManager, fulfilmentScheduler, businessSettings, searchResultSubject).injectMembers(m);
  }
  /**
   * Three static setters, each given an instance fetched now.
   */
  @Override public void inject(SearchResultsAdapter m) {
    SearchResultsAdapter_MembersInjector.injectAppStyle(m, appStyleStore.get());
    SearchResultsAdapter_MembersInjector.injectAppComponent(m, styleConfig.get());
    SearchResultsAdapter_MembersInjector.injectPicasso(m, picasso.get());
  }
  /**
   * Gets the tracker singleton and the driver location use case provider together with cartHelper
   * and the QR code use case provider.
   */
  @Override public void inject(OrderCompleteFragment m) {
    new OrderCompleteFragment_MembersInjector(businessSettings, storeManager, analytics, basket,
        pastOrdersSubject, driverLocationTracker, myOrdersGet, hostController,
        getDriverLocationForOrder, cartHelper, getQrCodeForOrder, picasso,
        styleConfig).injectMembers(m);
  }
  /**
   * callbackManager is the same singleton given to BaseActivity and MainActivity.
   */
  @Override public void inject(LoginForAccountFragment m) {
    new LoginForAccountFragmentMembersInjector(analytics, titleStack, memberSession,
        businessSettings, userLogin, callbackManager, cartHelper).injectMembers(m);
  }
  /**
   * resetSubject is shared with the messaging service and the driver order list.
   */
  @Override public void inject(MyOrdersFragment m) {
    new MyOrdersFragmentMembersInjector(analytics, titleStack, pastOrdersSubject, styleConfig,
        memberSession, driverLocationTracker, resetSubject, getDriverLocationForOrder, myOrdersGet,
        userLogout).injectMembers(m);
  }
  /**
   * myOrdersRepeatOrder and getQrCodeForOrder are passed uncalled.
   */
  @Override public void inject(PastOrderDetailsProvider m) {
    new PastOrderDetailsProviderMembersInjector(memberSession, businessSettings, titleStack, basket,
        analytics, pastOrdersSubject, myOrdersRepeatOrder, storeManager, picasso,
        getQrCodeForOrder).injectMembers(m);
  }
  @Override public void inject(PastOrderDialog m) {
    new PastOrderDialogMembersInjector(businessSettings, styleConfig,
        getPastOrder).injectMembers(m);
  }
  @Override public void inject(PastOrderDiscountsAdapter m) {
    new PastOrderDiscountsAdapterMembersInjector(basket, styleConfig, pastOrdersSubject,
        businessSettings, storeManager).injectMembers(m);
  }
  @Override public void inject(PastOrderLineViewHolder m) {
    new PastOrderLineViewHolderMembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  @Override public void inject(PastOrderOptionsDialog m) {
    new PastOrderOptionsDialogMembersInjector(businessSettings).injectMembers(m);
  }
  @Override public void inject(PastOrderRepeatFragment m) {
    new PastOrderRepeatFragmentMembersInjector(pastOrdersSubject, analytics,
        storeManager).injectMembers(m);
  }
  @Override public void inject(PastOrderViewHolder m) {
    new PastOrderViewHolderMembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  /**
   * Twenty-one providers, covering the Stripe, Realex and Square card use cases, all of which are
   * passed uncalled.
   */
  @Override public void inject(StoredPaymentCardsFragment m) {
    new StoredPaymentCardsFragmentInjector(titleStack, styleConfig, basket, myOrdersGet,
        pastOrdersSubject, memberSession, storeManager, businessSettings, userLogout,
        getStripeCustomer, getRealexCards, getSquareCards, addressLookUp, deleteUserAddress,
        updateStripeSource, updateStripePaymentMethod, realexDeleteCard,
        updateSubscriptionPaymentCard, squareAddCard, squareDeleteCard, analytics).injectMembers(m);
  }
  /**
   * realexAddCard is passed uncalled.
   */
  @Override public void inject(UpdateRealexCardFragment m) {
    new UpdateRealexCardMembersInjector(analytics, businessSettings, titleStack,
        realexAddCard).injectMembers(m);
  }
  /**
   * subscriptionCreator is not wrapped here; countryRepository is the shared singleton.
   */
  @Override public void inject(UpdateStripeCardFragment m) {
    new UpdateStripeCardMembersInjector(analytics, businessSettings, titleStack, updateStripeSource,
        createStripeSetupIntent, updateStripePaymentMethod, memberSession, countryRepository,
        storeManager, subscriptionCreator).injectMembers(m);
  }
  @Override public void inject(InviteVerificationDialog m) {
    new InviteVerificationDialogMembersInjector(businessSettings).injectMembers(m);
  }
  @Override public void inject(ReferFriendInfoFragment m) {
    new ReferFriendInfoFragmentMembersInjector(businessSettings, memberSession, pastOrdersSubject,
        userGetMemberSummary, memberSummarySubject).injectMembers(m);
  }
  /**
   * Shares memberSummarySubject with UCCheckMobileVerificationCode.
   */
  @Override public void inject(ReferFriendVerifier m) {
    new ReferFriendVerifierInjector(memberSession, titleStack, requestVerificationCode,
        checkMobileVerificationCode, memberSummarySubject, basketGet).injectMembers(m);
  }
  /**
   * StoreHolderWithLogo and StoreHolderForTable are the nested holder classes named by their
   * explicit imports.
   */
  @Override public void inject(StoreHolderWithLogo m) {
    new StoreHolderWithLogoInjector(picasso, businessSettings, whitelabelApp, fulfilmentScheduler,
        appConfig).injectMembers(m);
  }
  @Override public void inject(StoreAdapter m) {
    new StoreAdapterInjector(businessSettings, storeManager, styleConfig, basket,
        fulfilmentScheduler).injectMembers(m);
  }
  @Override public void inject(StoreHolderForTable m) {
    new StoreHolderForTableInjector(picasso, businessSettings).injectMembers(m);
  }
  @Override public void inject(StoreAdapterForTable m) {
    new StoreAdapterForTableInjector(businessSettings, storeManager, fulfilmentScheduler,
        styleConfig, basket).injectMembers(m);
  }
  /**
   * userChangeSelectedStore and basketClear are passed uncalled; the rest are singletons.
   */
  @Override public void inject(StorePickerFragment m) {
    new StorePickerFragmentInjector(businessSettings, styleConfig, storeManager, basket,
        memberSession, appStyleStore, picasso, userChangeSelectedStore, titleStack, basketClear,
        categoryCache, fulfilmentScheduler).injectMembers(m);
  }
  /**
   * The table variant also receives basketGet and userSetLocation providers uncalled.
   */
  @Override public void inject(StorePickerFragmentForTable m) {
    new StorePickerFragmentForTableInjector(businessSettings, styleConfig, storeManager,
        memberSession, appStyleStore, picasso, userChangeSelectedStore, titleStack, basketGet,
        basketClear, userSetLocation, basket, categoryCache, appConfig).injectMembers(m);
  }
  @Override public void inject(StoreReviewDialog m) {
    new StoreReviewDialogInjector(businessSettings, picasso, styleConfig, appConfig,
        recordPopupDisplay).injectMembers(m);
  }
  /**
   * submitStoreReview is passed uncalled.
   */
  @Override public void inject(StoreReviewPresenter m) {
    new StoreReviewPresenterInjector(submitStoreReview, appStyleStore, appConfig, businessSettings,
        titleStack, styleConfig).injectMembers(m);
  }
  /**
   * Values are fetched at injection: titleStack, basket and the other singletons are the shared
   * instances, while updateStripeSource, orderVerifyPayment and basketGet each produce their
   * object with one get().
   */
  @Override public void inject(CardPaymentCheckoutFragment m) {
    CardPaymentCheckoutFragmentInjector.setProgressTracker(m, titleStack.get());
    CardPaymentCheckoutFragmentInjector.setBasket(m, basket.get());
    CardPaymentCheckoutFragmentInjector.setConfig(m, businessSettings.get());
    CardPaymentCheckoutFragmentInjector.setSession(m, storeManager.get());
    CardPaymentCheckoutFragmentInjector.setOrderState(m, pastOrdersSubject.get());
    CardPaymentCheckoutFragmentInjector.setAppSettings(m, styleConfig.get());
    CardPaymentCheckoutFragmentInjector.setCustomerDetails(m, addressForm.get());
    CardPaymentCheckoutFragmentInjector.setUpdateStripeSource(m, updateStripeSource.get());
    CardPaymentCheckoutFragmentInjector.setVerifyPaymentUseCase(m, orderVerifyPayment.get());
    CardPaymentCheckoutFragmentInjector.setBasketGetUseCase(m, basketGet.get());
    CardPaymentCheckoutFragmentInjector.setPreferences(m, memberSession.get());
    CardPaymentCheckoutFragmentInjector.setLoyaltyService(m, subscriptionCreator.get());
    // setOrderCompletionNotifier receives the DriverLocationTracker singleton.
    CardPaymentCheckoutFragmentInjector.setOrderCompletionNotifier(m, driverLocationTracker.get());
  }
  /**
   * The Realex gateway follows the same pattern: updateStripeSource, orderVerifyPayment and
   * realexAddCard each get one get() per injection.
   */
  @Override public void inject(RealexPaymentGateway m) {
    RealexPaymentGatewayInjector.setConfig(m, businessSettings.get());
    RealexPaymentGatewayInjector.setSession(m, storeManager.get());
    RealexPaymentGatewayInjector.setBasket(m, basket.get());
    RealexPaymentGatewayInjector.setProgressTracker(m, titleStack.get());
    RealexPaymentGatewayInjector.setCustomerDetails(m, addressForm.get());
    RealexPaymentGatewayInjector.setUpdateStripeSource(m, updateStripeSource.get());
    RealexPaymentGatewayInjector.setOrderState(m, pastOrdersSubject.get());
    RealexPaymentGatewayInjector.setVerifyPaymentUseCase(m, orderVerifyPayment.get());
    RealexPaymentGatewayInjector.setAddCardUseCase(m, realexAddCard.get());
  }
  /**
   * Stripe presenter: appConfig and countryRepository are singletons, while updateStripeSource,
   * orderVerifyPayment and subscriptionCreator give their values at injection.
   */
  @Override public void inject(StripePaymentPresenter m) {
    StripePaymentPresenter_MembersInjector.injectBusinessSettings(m, businessSettings.get());
    StripePaymentPresenter_MembersInjector.injectStoreManager(m, storeManager.get());
    StripePaymentPresenter_MembersInjector.injectBasket(m, basket.get());
    StripePaymentPresenter_MembersInjector.injectTitleStack(m, titleStack.get());
    StripePaymentPresenter_MembersInjector.injectAddressForm(m, addressForm.get());
    StripePaymentPresenter_MembersInjector.injectUpdateSourceUseCase(m, updateStripeSource.get());
    StripePaymentPresenter_MembersInjector.injectPastOrdersSubject(m, pastOrdersSubject.get());
    StripePaymentPresenter_MembersInjector.injectVerifyPaymentUseCase(m, orderVerifyPayment.get());
    StripePaymentPresenter_MembersInjector.injectAppConfig(m, appConfig.get());
    StripePaymentPresenter_MembersInjector.injectCountryRepository(m, countryRepository.get());
    StripePaymentPresenter_MembersInjector.injectSubscriptionCreator(m, subscriptionCreator.get());
  }
  @Override public void inject(SubscriptionHolidayPickerDialog m) {
    new SubscriptionHolidayPickerDialogInjector(businessSettings, styleConfig).injectMembers(m);
  }
  /**
   * Shares subscriptionHolidaysSubject with the three holiday use cases injected below.
   */
  @Override public void inject(SubscriptionHolidaysFragment m) {
    new SubscriptionHolidaysFragmentInjector(businessSettings, analytics, titleStack,
        pastOrdersSubject, styleConfig, memberSession, subscriptionHolidaysSubject,
        getSubscriptionHolidays, addSubscriptionHoliday,
        deleteSubscriptionHoliday).injectMembers(m);
  }
  /**
   * The three static setters fill the presenter, preferences and store manager at injection.
   */
  @Override public void inject(TableOrderDialog m) {
    // tablesPresenter.get() builds a new TablesPresenter for each dialog injected.
    TableOrderMembersInjector.injectPresenter(m, tablesPresenter.get());
    TableOrderMembersInjector.injectPreferences(m, sharedPreferences.get());
    TableOrderMembersInjector.injectBusinessManager(m, storeManager.get());
  }
  @Override public void inject(TablesPresenter m) { injectFields(m); }
  @Override public void inject(GpsLocator m) {
    new GpsLocatorMembersInjector(titleStack).injectMembers(m);
  }
  @Override public void injectWhitelabelHolder(AppSupport m) { injectFields(m); }
  /**
   * From here to injectUserSetLocation, each use case can be given its own singletons after a
   * provider above has built it.
   */
  @Override public void injectBeaconUpdate(UCBeaconUpdate m) {
    new UCBeaconUpdate_MembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  @Override public void injectComingSoonSubmission(UCComingSoonSubmission m) {
    new UCComingSoonSubmission_MembersInjector(whitelabelApp).injectMembers(m);
  }
  @Override public void injectGalleryGet(UCGalleryGet m) {
    new UCGalleryGet_MembersInjector(businessSettings, galleryCategories).injectMembers(m);
  }
  @Override public void injectGetBusinessProfile(UCGetBusinessProfile m) {
    new UCGetBusinessProfile_MembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  @Override public void injectGetHelpSlides(UCGetHelpSlides m) {
    new UCGetHelpSlides_MembersInjector(businessSettings).injectMembers(m);
  }
  @Override public void injectGetStoreTables(UCGetStoreTables m) {
    new UCGetStoreTables_MembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  @Override public void injectGetStoreTimeSlots(UCGetStoreTimeSlots m) {
    new UCGetStoreTimeSlots_MembersInjector(businessSettings, storeManager).injectMembers(m);
  }
  /**
   * Session restore receives the basket, address form, session and proof-of-age cache singletons.
   */
  @Override public void injectRestoreSession(UCRestoreSession m) {
    new UCRestoreSession_MembersInjector(basket, businessSettings, addressForm, memberSession,
        proofOfAgeSettingsCache, storeManager).injectMembers(m);
  }
  @Override public void injectSelectTable(UCSelectTable m) {
    new UCSelectTable_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectAddressLookUp(UCAddressLookUp m) {
    new UCAddressLookUp_MembersInjector(businessSettings).injectMembers(m);
  }
  @Override public void injectDeleteUserAddress(UCDeleteUserAddress m) {
    new UCDeleteUserAddress_MembersInjector(businessSettings).injectMembers(m);
  }
  @Override public void injectGetMemberDeliveryAddresses(UCGetMemberDeliveryAddresses m) {
    new UCGetMemberDeliveryAddresses_MembersInjector(deliveryAddressesSubject,
        memberSession).injectMembers(m);
  }
  @Override public void injectUpdateUserAddress(UCUpdateUserAddress m) {
    new UCUpdateUserAddress_MembersInjector(businessSettings).injectMembers(m);
  }
  /**
   * appStyleGet is handed to the update check as a provider, uncalled.
   */
  @Override public void injectAppStyleCheckUpdate(UCAppStyleCheckUpdate m) {
    new UCAppStyleCheckUpdate_MembersInjector(whitelabelApp, appStyleStore, styleDatabaseHelper,
        appStyleGet).injectMembers(m);
  }
  @Override public void injectAppStyleGet(UCAppStyleGet m) {
    new UCAppStyleGet_MembersInjector(whitelabelApp, appStyleStore,
        styleDatabaseHelper).injectMembers(m);
  }
  /**
   * UCGetNotificationColor, UCEndDriverShift and UCConfirmPayPalPayment are filled reflectively,
   * like the other classes passed to injectFields.
   */
  @Override public void injectGetNotificationColor(UCGetNotificationColor m) { injectFields(m); }
  @Override public void injectBasketApplyCoupon(UCBasketApplyCoupon m) {
    new UCBasketApplyCoupon_MembersInjector(sessionTokenStore, basket, whitelabelApp, storeManager,
        businessSettings, memberSession).injectMembers(m);
  }
  @Override public void injectBasketChangeItemQuantity(UCBasketChangeItemQuantity m) {
    new UCBasketChangeItemQuantity_MembersInjector(basket, memberSession,
        storeManager).injectMembers(m);
  }
  @Override public void injectBasketChangeLineQuantity(UCBasketChangeLineQuantity m) {
    new UCBasketChangeLineQuantity_MembersInjector(sessionTokenStore, basket).injectMembers(m);
  }
  @Override public void injectBasketClear(UCBasketClear m) {
    new UCBasketClear_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectBasketGet(UCBasketGet m) {
    new UCBasketGet_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectBasketRedeemLoyaltyPoints(UCBasketRedeemLoyaltyPoints m) {
    new UCBasketRedeemLoyaltyPoints_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectBasketRemoveCoupon(UCBasketRemoveCoupon m) {
    new UCBasketRemoveCoupon_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectBasketRemoveLine(UCBasketRemoveLine m) {
    new UCBasketRemoveLine_MembersInjector(basket, sessionTokenStore).injectMembers(m);
  }
  @Override public void injectBasketRemoveLoyaltyPoints(UCBasketRemoveLoyaltyPoints m) {
    new UCBasketRemoveLoyaltyPoints_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectBasketRemoveRestrictedItems(UCBasketRemoveRestrictedItems m) {
    new UCBasketRemoveRestrictedItems_MembersInjector(basket).injectMembers(m);
  }
  /**
   * Setting the basket address shares the address form singleton with checkout and login.
   */
  @Override public void injectBasketSetAddress(UCBasketSetAddress m) {
    new UCBasketSetAddress_MembersInjector(sessionTokenStore, basket, addressForm, memberSession,
        businessSettings, whitelabelApp).injectMembers(m);
  }
  @Override public void injectBasketToggleSurcharge(UCBasketToggleSurcharge m) {
    new UCBasketToggleSurcharge_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectSetDriverTip(UCSetDriverTip m) {
    new UCSetDriverTip_MembersInjector(sessionTokenStore, basket).injectMembers(m);
  }
  @Override public void injectGetNotificationAction(UCGetNotificationAction m) {
    new UCGetNotificationAction_MembersInjector(whitelabelApp, memberSession, basket, storeManager,
        businessSettings, categoryCache, deepLinkSubject).injectMembers(m);
  }
  @Override public void injectRecordPopupDisplay(UCRecordPopupDisplay m) {
    new UCRecordPopupDisplay_MembersInjector(memberSession).injectMembers(m);
  }
  @Override public void injectEndDriverShift(UCEndDriverShift m) { injectFields(m); }
  @Override public void injectGetDriverOrders(UCGetDriverOrders m) {
    new UCGetDriverOrders_MembersInjector(memberSession, driverOrderStore,
        storeManager).injectMembers(m);
  }
  @Override public void injectUpdateDriverLocation(UCUpdateDriverLocation m) {
    // progressState resolves to the StepSubject singleton, the same object SecondTicker receives
    // as stepSubject.
    new UCUpdateDriverLocation_MembersInjector(memberSession, driverOrderStore, progressState,
        enRouteTracker).injectMembers(m);
  }
  @Override public void injectUpdateDriverOrder(UCUpdateDriverOrder m) {
    new UCUpdateDriverOrder_MembersInjector(memberSession, driverOrderStore).injectMembers(m);
  }
  @Override public void injectGetGlobalSearchDetails(UCGetGlobalSearchDetails m) {
    new UCGetGlobalSearchDetails_MembersInjector(businessSettings, storeManager,
        categoryCache).injectMembers(m);
  }
  @Override public void injectGlobalSearch(UCGlobalSearch m) {
    new UCGlobalSearch_MembersInjector(businessSettings, storeManager,
        searchResultSubject).injectMembers(m);
  }
  @Override public void injectItemGetCategories(UCItemGetCategories m) {
    new UCItemGetCategories_MembersInjector(businessSettings, categoryCache,
        storeManager).injectMembers(m);
  }
  @Override public void injectItemGetItem(UCItemGetItem m) {
    new UCItemGetItem_MembersInjector(businessSettings, categoryCache).injectMembers(m);
  }
  /**
   * Shares dismissedCampaignStore with DeepLinkHandler and UCUserSetLocation.
   */
  @Override public void injectGetLocationMatchingCampaign(UCGetLocationMatchingCampaign m) {
    new UCGetLocationMatchingCampaign_MembersInjector(whitelabelApp, memberSession, basket,
        storeManager, businessSettings, categoryCache, deepLinkSubject,
        dismissedCampaignStore).injectMembers(m);
  }
  @Override public void injectCreateSourceOrder(UCCreateSourceOrder m) {
    new UCCreateSourceOrder_MembersInjector(pastOrdersSubject, basket, storeManager,
        businessSettings, memberSession, analytics, driverLocationTracker,
        whitelabelApp).injectMembers(m);
  }
  /**
   * The driver location use case receives the tracker singleton, the same one its callers and
   * DriverLocationDialog read.
   */
  @Override public void injectGetDriverLocationForOrder(UCGetDriverLocationForOrder m) {
    new UCGetDriverLocationForOrder_MembersInjector(pastOrdersSubject,
        driverLocationTracker).injectMembers(m);
  }
  @Override public void injectGetOrderCheckoutStatus(UCGetOrderCheckoutStatus m) {
    new UCGetOrderCheckoutStatus_MembersInjector(businessSettings,
        checkoutStatusStore).injectMembers(m);
  }
  @Override public void injectGetPastOrder(UCGetPastOrder m) {
    new UCGetPastOrder_MembersInjector(pastOrdersSubject).injectMembers(m);
  }
  @Override public void injectMyOrdersGet(UCMyOrdersGet m) {
    new UCMyOrdersGet_MembersInjector(pastOrdersSubject).injectMembers(m);
  }
  @Override public void injectMyOrdersRepeatOrder(UCMyOrdersRepeatOrder m) {
    new UCMyOrdersRepeatOrder_MembersInjector(pastOrdersSubject, businessSettings, basket,
        storeManager).injectMembers(m);
  }
  @Override public void injectOrderCreate(UCOrderCreate m) {
    new UCOrderCreate_MembersInjector(memberSession, pastOrdersSubject, basket,
        storeManager).injectMembers(m);
  }
  @Override public void injectOrderVerifyPayment(UCOrderVerifyPayment m) {
    // Payment verification also receives the tracker, alongside the basket, analytics and store
    // state singletons.
    new UCOrderVerifyPayment_MembersInjector(pastOrdersSubject, driverLocationTracker,
        whitelabelApp, basket, analytics, storeManager, businessSettings, appConfig,
        memberSession).injectMembers(m);
  }
  @Override public void injectConfirmPayPalPayment(UCConfirmPayPalPayment m) { injectFields(m); }
  @Override public void injectGetRealexCards(UCGetRealexCards m) {
    new UCGetRealexCards_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectRealexAddCard(UCRealexAddCard m) {
    new UCRealexAddCard_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectRealexDeleteCard(UCRealexDeleteCard m) {
    new UCRealexDeleteCard_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectCheckMobileVerificationCode(UCCheckMobileVerificationCode m) {
    new UCCheckMobileVerificationCode_MembersInjector(businessSettings, memberSession,
        memberSummarySubject).injectMembers(m);
  }
  @Override public void injectRequestVerificationCode(UCRequestVerificationCode m) {
    new UCRequestVerificationCode_MembersInjector(businessSettings, memberSession).injectMembers(m);
  }
  @Override public void injectGetSquareCards(UCGetSquareCards m) {
    new UCGetSquareCards_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectSquareAddCard(UCSquareAddCard m) {
    new UCSquareAddCard_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectSquareDeleteCard(UCSquareDeleteCard m) {
    new UCSquareDeleteCard_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectSubmitStoreReview(UCSubmitStoreReview m) {
    new UCSubmitStoreReview_MembersInjector(memberSession).injectMembers(m);
  }
  /**
   * The three Stripe payment use cases share paymentMethodSubject.
   */
  @Override public void injectCreateStripeSetupIntent(UCCreateStripeSetupIntent m) {
    new UCCreateStripeSetupIntent_MembersInjector(storeManager, paymentMethodSubject,
        appConfig).injectMembers(m);
  }
  @Override public void injectGetStripeCustomer(UCGetStripeCustomer m) {
    new UCGetStripeCustomer_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectUpdateStripePaymentMethod(UCUpdateStripePaymentMethod m) {
    new UCUpdateStripePaymentMethod_MembersInjector(storeManager,
        paymentMethodSubject).injectMembers(m);
  }
  @Override public void injectUpdateStripeSource(UCUpdateStripeSource m) {
    new UCUpdateStripeSource_MembersInjector(storeManager, paymentMethodSubject).injectMembers(m);
  }
  @Override public void injectAddSubscriptionHoliday(UCAddSubscriptionHoliday m) {
    new UCAddSubscriptionHoliday_MembersInjector(subscriptionHolidaysSubject).injectMembers(m);
  }
  @Override public void injectCancelSubscription(UCCancelSubscription m) {
    new UCCancelSubscription_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectDeleteSubscriptionHoliday(UCDeleteSubscriptionHoliday m) {
    new UCDeleteSubscriptionHoliday_MembersInjector(subscriptionHolidaysSubject).injectMembers(m);
  }
  @Override public void injectGetSubscriptionHolidays(UCGetSubscriptionHolidays m) {
    new UCGetSubscriptionHolidays_MembersInjector(subscriptionHolidaysSubject).injectMembers(m);
  }
  @Override public void injectRevertToCurrentSubscription(UCRevertToCurrentSubscription m) {
    new UCRevertToCurrentSubscription_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectUpdateSubscription(UCUpdateSubscription m) {
    new UCUpdateSubscription_MembersInjector(basket).injectMembers(m);
  }
  @Override public void injectUpdateProfile(UCUpdateProfile m) {
    new UCUpdateProfile_MembersInjector(memberSession, whitelabelApp).injectMembers(m);
  }
  @Override public void injectUpdateSubscriptionPaymentCard(UCUpdateSubscriptionPaymentCard m) {
    new UCUpdateSubscriptionPaymentCard_MembersInjector(storeManager).injectMembers(m);
  }
  @Override public void injectUserChangeSelectedStore(UCUserChangeSelectedStore m) {
    new UCUserChangeSelectedStore_MembersInjector(businessSettings, basket, memberSession,
        storeManager).injectMembers(m);
  }
  @Override public void injectUserGetMemberSummary(UCUserGetMemberSummary m) {
    new UCUserGetMemberSummary_MembersInjector(businessSettings, storeManager, memberSession,
        memberSummarySubject).injectMembers(m);
  }
  /**
   * Login receives cartHelper, which is not wrapped here, along with the address form and
   * proof-of-age cache singletons.
   */
  @Override public void injectUserLogin(UCUserLogin m) {
    new UCUserLogin_MembersInjector(memberSession, addressForm, pastOrdersSubject, basket,
        proofOfAgeSettingsCache, cartHelper).injectMembers(m);
  }
  /**
   * Logout receives the tracker singleton alongside the member session and the address form.
   */
  @Override public void injectUserLogout(UCUserLogout m) {
    new UCUserLogout_MembersInjector(memberSession, addressForm,
        driverLocationTracker).injectMembers(m);
  }
  @Override public void injectUserPasswordReset(UCUserPasswordReset m) {
    new UCUserPasswordReset_MembersInjector(memberSession, addressForm,
        pastOrdersSubject).injectMembers(m);
  }
  /**
   * userChangeSelectedStore is handed to this use case as an uncalled provider.
   */
  @Override public void injectUserPickBestStore(UCUserPickBestStore m) {
    new UCUserPickBestStore_MembersInjector(businessSettings, basket, storeManager,
        userChangeSelectedStore, whitelabelApp, memberSession,
        fulfilmentScheduler).injectMembers(m);
  }
  @Override public void injectUserRegisterFCM(UCUserRegisterFCM m) {
    new UCUserRegisterFCM_MembersInjector(memberSession, businessSettings).injectMembers(m);
  }
  @Override public void injectUserSendPasswordResetCode(UCUserSendPasswordResetCode m) {
    new UCUserSendPasswordResetCode_MembersInjector(businessSettings,
        memberSession).injectMembers(m);
  }
  /**
   * Shares dismissedCampaignStore with the campaign lookup and DeepLinkHandler.
   */
  @Override public void injectUserSetLocation(UCUserSetLocation m) {
    new UCUserSetLocation_MembersInjector(businessSettings, memberSession, storeManager,
        dismissedCampaignStore).injectMembers(m);
  }
  /**
   * DeliveryAddressesSubject and BusinessSettings are module-built singletons that get these
   * fields when this call is made.
   */
  @Override public void injectDeliveryAddressesSubject(DeliveryAddressesSubject m) {
    new DeliveryAddressesInjector(addressForm).injectMembers(m);
  }
  @Override public void injectBusinessSettings(BusinessSettings m) {
    new BusinessSettingsMembersInjector(memberSession).injectMembers(m);
  }
  /**
   * privacyPreferences gives a new PrivacyPreferences on each get().
   */
  @Override public void injectPrivacyDisclosureActivity(PrivacyDisclosureActivity m) {
    new PrivacyDisclosureInjector(appConfig, privacyPreferences).injectMembers(m);
  }
  /**
   * The styled views below take only style and config singletons, and brewdogStyle appears in most
   * of them.
   */
  @Override public void inject(AutofitTextViewStyled m) {
    new AutofitTextViewStyledInjector(styleConfig, appStyleStore, brewdogStyle,
        appConfig).injectMembers(m);
  }
  @Override public void inject(ButtonPlus m) {
    new ButtonPlusInjector(businessSettings).injectMembers(m);
  }
  @Override public void inject(CustomToggleButton m) {
    new CustomToggleButtonInjector(brewdogStyle, appConfig).injectMembers(m);
  }
  @Override public void inject(EditTextSimple m) {
    new EditTextSimpleInjector(appStyleStore, brewdogStyle, appConfig, styleConfig,
        businessSettings).injectMembers(m);
  }
  /**
   * The share button receives callbackManager and the facebookShare use case provider, uncalled.
   */
  @Override public void inject(FacebookShareButton m) {
    new FacebookShareButtonInjector(businessSettings, callbackManager,
        facebookShare).injectMembers(m);
  }
  @Override public void inject(GrayToggleButton m) {
    new GrayToggleButtonInjector(styleConfig, appStyleStore, brewdogStyle,
        appConfig).injectMembers(m);
  }
  @Override public void inject(ImageViewStyled m) {
    new ImageViewStyledInjector(appStyleStore, brewdogStyle, appConfig).injectMembers(m);
  }
  @Override public void inject(QuantityButtonStyled m) {
    new QuantityButtonStyledInjector(styleConfig).injectMembers(m);
  }
  @Override public void inject(StyledButton m) {
    new StyledButtonInjector(appStyleStore, brewdogStyle, appConfig, styleConfig).injectMembers(m);
  }
  @Override public void inject(StyledCheckBox m) {
    new StyledCheckBoxBinder(appStyleStore, brewdogStyle, appConfig, styleConfig).injectMembers(m);
  }
  @Override public void inject(StyledHorizontalDivider m) {
    new StyledHorizontalDividerBinder(appStyleStore).injectMembers(m);
  }
  @Override public void inject(TextViewStyled m) {
    new TextViewStyledBinder(styleConfig, appStyleStore, brewdogStyle, appConfig).injectMembers(m);
  }
  @Override public void inject(TextViewTwoLabels m) {
    new TextViewTwoLabelsBinder(styleConfig, appStyleStore, brewdogStyle,
        appConfig).injectMembers(m);
  }
  @Override public void inject(TintableImageView m) {
    new TintableImageViewBinder(appStyleStore).injectMembers(m);
  }
  @Override public void injectStyledView(StyledView m) { injectFields(m); }
  @Override public void inject(SimpleWebViewDialog m) {
    new ThemedViewInjector(appStyleStore).injectMembers(m);
  }
  /**
   * SecondTicker gets stepSubject, the same singleton UCUpdateDriverLocation receives as
   * progressState.
   */
  @Override public void inject(SecondTicker m) {
    new SecondTickerBinder(stepSubject).injectMembers(m);
  }
  @Override public void injectDriverActivity(DriverActivity m) { injectFields(m); }
  @Override public void inject(DriverEnRouteWarningDialog m) {
    new DriverEnRouteWarningDialog_MembersInjector(businessSettings).injectMembers(m);
  }
  @Override public void inject(DriverToolbarPresenter m) {
    new DriverToolbarPresenter_MembersInjector(memberSession).injectMembers(m);
  }
  /**
   * updateDriverOrder is passed uncalled; driverOrderStore is shared with the other driver
   * screens.
   */
  @Override public void inject(DriverUnableToDeliverFragment m) {
    new DriverUnableToDeliverFragment_MembersInjector(updateDriverOrder, titleStack, memberSession,
        driverOrderStore).injectMembers(m);
  }
  /**
   * EnRouteTracker and EnRouteOrderStore are singletons whose fields are set after creation
   * through these two methods.
   */
  @Override public void inject(EnRouteTracker m) {
    new EnRouteTrackerMembersInjector(enRouteOrderStore, driverOrderStore, storeManager,
        memberSession).injectMembers(m);
  }
  @Override public void inject(EnRouteOrderStore m) {
    new EnRouteOrderStoreMembersInjector(styleDatabaseHelper).injectMembers(m);
  }
  /**
   * driverOrderFlow is a singleton, so the age proof, order details and order notes screens share
   * one flow.
   */
  @Override public void inject(AgeProofFragment m) {
    new AgeProofFragmentInjector(driverOrderStore, proofOfAgeSettingsCache, memberSession,
        titleStack, updateDriverOrder, driverOrderFlow).injectMembers(m);
  }
  @Override public void inject(DelayedDriverOrderStore m) {
    // The delayed order store receives gson, the same network singleton that api uses.
    new DelayedDriverOrderStoreInjector(styleDatabaseHelper, gson).injectMembers(m);
  }
  /**
   * updateDriverOrder is passed uncalled; the delayed order store and TitleStack are singletons.
   */
  @Override public void inject(DriverOrderUpdater m) {
    new DriverOrderUpdater_MembersInjector(updateDriverOrder, delayedDriverOrderStore, titleStack,
        appPreferences, driverOrderStore).injectMembers(m);
  }
  @Override public void inject(DriverCashOwedFragment m) {
    new DriverCashOwedFragmentInjector(driverOrderStore, memberSession,
        getDriverOrders).injectMembers(m);
  }
  /**
   * The static setters fetch six singletons now; driverOrderNotesState is also shared with the
   * notes and quantity screens.
   */
  @Override public void inject(DriverOrderDetailsFragment m) {
    DriverOrderDetailsFragment_MembersInjector.injectDriverOrderStore(m, driverOrderStore.get());
    DriverOrderDetailsFragment_MembersInjector.injectProofOfAgeSettingsCache(m, proofOfAgeSettingsCache.get());
    DriverOrderDetailsFragment_MembersInjector.injectMemberSession(m, memberSession.get());
    DriverOrderDetailsFragment_MembersInjector.injectTitleStack(m, titleStack.get());
    DriverOrderDetailsFragment_MembersInjector.injectDriverOrderFlow(m, driverOrderFlow.get());
    DriverOrderDetailsFragment_MembersInjector.injectDriverOrderNotesState(m, driverOrderNotesState.get());
  }
  /**
   * endDriverShift, userLogout and updateDriverOrder are passed uncalled; resetSubject is shared
   * with the messaging service.
   */
  @Override public void inject(DriverOrderListFragment m) {
    new DriverOrderListFragmentMembersInjector(titleStack, driverOrderStore, resetSubject,
        memberSession, userLogout, updateDriverOrder, endDriverShift, appConfig).injectMembers(m);
  }
  @Override public void inject(DriverOrderNotesFragment m) {
    new DriverOrderNotesFragment_MembersInjector(driverOrderFlow, driverOrderNotesState,
        proofOfAgeSettingsCache, memberSession, titleStack, updateDriverOrder,
        driverOrderStore).injectMembers(m);
  }
  @Override public void inject(RefundOptionsDialog m) {
    new RefundOptionsDialog_MembersInjector(businessSettings, styleConfig).injectMembers(m);
  }
  @Override public void inject(QuantityUpdateFragment m) {
    new QuantityUpdateFragmentInjector(driverOrderStore, driverOrderNotesState).injectMembers(m);
  }
  /**
   * The location broadcast receiver receives the driver location update use case provider with the
   * driver order store and en-route tracker singletons.
   */
  @Override public void inject(LocationBroadcastReceiver m) {
    new LocationReceiverInjector(updateDriverLocation, driverOrderStore,
        enRouteTracker).injectMembers(m);
  }

  /**
   * For a class that has no MembersInjector: sets each @Inject field (its superclasses' too) from
   * this component's provider of that field's type; a dagger.Lazy field gets a Lazy of it.
   */
  private void injectFields(Object target) {
    try {
      // getDeclaredFields is used on each class in turn, which reaches private fields that
      // getFields would miss.
      for (Class<?> c = target.getClass(); c != Object.class; c = c.getSuperclass()) {
        for (Field field : c.getDeclaredFields()) {
          // Only javax.inject.Inject counts; all other fields are left alone.
          if (!field.isAnnotationPresent(Inject.class)) continue;
          // A field typed Provider is not unwrapped; it is looked up as the type Provider<X> and
          // so finds no binding.
          boolean lazy = field.getType() == Lazy.class;
          // Example: a Lazy<Basket> field gives the key Basket, and a ContextHolder<BaseActivity>
          // field keeps its full parameterized type as the key.
          Type key = lazy ? ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]
              : field.getGenericType();
          // Throws IllegalStateException naming the type when no Provider field matches, which
          // leaves earlier fields of this target already set.
          Provider<?> provider = providerOf(key);
          // Needed for private fields and for package-private fields in other packages.
          field.setAccessible(true);
          // For a DoubleCheck provider, DoubleCheck.lazy returns that same object, so the
          // singleton stays shared. Any other provider gets a new memoizing wrapper for each
          // field, so a use case is made once for that field, on its first get().
          field.set(target, lazy ? DoubleCheck.lazy(provider) : provider.get());
        }
      }
    } catch (IllegalAccessException e) {
      // The IllegalAccessException is wrapped so that the inject methods need no throws clause.
      throw new IllegalStateException(e);
    }
  }

  private Provider<?> providerOf(Type type) throws IllegalAccessException {
    for (Field field : AppComponentImpl.class.getDeclaredFields()) {
      // Matches on the Provider's type argument with equals: Provider<AppConfig> matches the key
      // AppConfig, and a parameterized key must match in full. If two Provider fields had the same
      // argument, the result would depend on getDeclaredFields order, which Java leaves
      // unspecified, so each type argument should stay unique.
      if (field.getType() == Provider.class && type.equals(
          ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0])) {
        // Returns the provider object itself, so DoubleCheck singletons are the same instances the
        // MembersInjector paths receive.
        return (Provider<?>) field.get(this);
      }
    }
    // Reached when a reflectively injected class gains an @Inject field whose type no Provider
    // field carries.
    throw new IllegalStateException("No binding for " + type);
  }
}
