/*
 * Constructs the app-wide objects that the rest of the app is wired from, holding only the
 * WhitelabelApp passed at construction. Most methods return a fresh object built with no
 * arguments. Others take earlier products as arguments and form chains, such as SharedPreferences
 * into SessionTokenStore and MemberSession, or AppConfig and BusinessSettings into StoreManager,
 * then Basket, then CategoryCache. The class keeps no reference to what it returns, so whoever
 * calls these methods decides whether one instance is shared. Callers must also build a method's
 * inputs before calling it.
 */
package com.garrevio.whitelabel.injection;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.fragments.deeplink.DismissedCampaignStore;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.hostcontract.HostController;
import com.garrevio.whitelabel.hostcontract.NoOpHostController;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.util.AddressLookup;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.BrewdogStyle;
import com.garrevio.whitelabel.models.appstyle.schema.StyleDatabaseHelper;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import com.garrevio.whitelabel.models.gallery.GalleryCategories;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.payment.PaymentMethodSubject;
import com.garrevio.whitelabel.models.proofofage.ProofOfAgeSettingsCache;
import com.garrevio.whitelabel.models.holiday.SubscriptionHolidaysSubject;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ResetSubject;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates.DelayedDriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesState;
import com.garrevio.whitelabel.youmesushistyling.model.CheckoutStatusStore;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderFlow;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.model.StepSubject;

import dagger.Lazy;

public final class AppModule {

    /**
     * This is the only state. getApp and createConnectivityManager read it, while the other
     * methods use the app they are passed.
     */
    private final WhitelabelApp app;

    public AppModule(WhitelabelApp app) {
        this.app = app;
    }

    /**
     * Returns the exact object given to the constructor, so the app itself can be supplied to code
     * that asks for a WhitelabelApp.
     */
    WhitelabelApp getApp() {
        return app;
    }

    AppConfig createAppConfig(WhitelabelApp app) {
        return new AppConfig(app);
    }

    AddressLookup createAddressLookup(WhitelabelApp app) {
        return new AddressLookup(app);
    }

    AppPreferences createAppPreferences() {
        return new AppPreferences();
    }

    /**
     * Needs a BusinessSettings, so one must be produced first, for example by
     * createBusinessSettings. Analytics is built from both arguments as given.
     */
    Analytics createAnalytics(WhitelabelApp app, BusinessSettings businessSettings) {
        return new Analytics(app, businessSettings);
    }

    /**
     * Typed to BaseActivity. The same holder type is one of the inputs of
     * createUseCaseDependencies.
     */
    ContextHolder<BaseActivity> createContextHolder() {
        return new ContextHolder<>();
    }

    TitleStack createTitleStack(WhitelabelApp app) { return new TitleStack(app); }

    /**
     * Uses the default preferences of the passed app. The result is the input to
     * createSessionTokenStore and createMemberSession, so if callers feed it to both, they read
     * and write the same preferences.
     */
    SharedPreferences createSharedPreferences(WhitelabelApp app) {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    AppStyleStore createAppStyleStore() {
        return new AppStyleStore();
    }

    /**
     * Depends on AppStyleStore, so the product of createAppStyleStore must be available before
     * this is called.
     */
    StyleConfig createStyleConfig(WhitelabelApp app, AppStyleStore appStyleStore) {
        return new StyleConfig(app, appStyleStore);
    }

    StyleDatabaseHelper createStyleDatabaseHelper(WhitelabelApp app) {
        return new StyleDatabaseHelper(app);
    }

    BusinessSettings createBusinessSettings() {
        return new BusinessSettings();
    }

    SessionTokenStore createSessionTokenStore(SharedPreferences prefs) {
        return new SessionTokenStore(prefs);
    }

    MemberSession createMemberSession(SharedPreferences prefs) {
        return new MemberSession(prefs);
    }

    AddressForm createAddressForm() {
        return new AddressForm();
    }

    /**
     * First link of the basket chain. StoreManager feeds createBasket, which in turn feeds
     * createCategoryCache.
     */
    StoreManager createStoreManager(AppConfig appConfig, BusinessSettings businessSettings) {
        return new StoreManager(appConfig, businessSettings);
    }

    /**
     * Takes four collaborators, including the FulfilmentScheduler from createFulfilmentScheduler,
     * which is declared near the end of this class. The order of declarations here has no effect
     * on the order of construction.
     */
    Basket createBasket(AddressForm addressForm, StoreManager storeManager, FulfilmentScheduler scheduler, AppConfig appConfig) {
        return new Basket(addressForm, storeManager, scheduler, appConfig);
    }

    /**
     * Needs both the StoreManager and the Basket, so it sits at the end of the chain started by
     * createStoreManager.
     */
    CategoryCache createCategoryCache(StoreManager storeManager, Basket basket) {
        return new CategoryCache(storeManager, basket);
    }

    SearchResultSubject createSearchResultSubject() {
        return new SearchResultSubject();
    }

    GalleryCategories createGalleryCategories() {
        return new GalleryCategories();
    }

    PastOrdersSubject createPastOrdersSubject() {
        return new PastOrdersSubject();
    }

    MemberSummarySubject createMemberSummarySubject() {
        return new MemberSummarySubject();
    }

    DriverLocationTracker createDriverLocationTracker() {
        return new DriverLocationTracker();
    }

    ProofOfAgeSettingsCache createProofOfAgeSettingsCache(WhitelabelApp whitelabelApp) {
        return new ProofOfAgeSettingsCache(whitelabelApp);
    }

    ResetSubject createResetSubject() {
        return new ResetSubject();
    }

    DriverOrderStore createDriverOrderStore() {
        return new DriverOrderStore();
    }

    DriverOrderNotesState createDriverOrderNotesState() {
        return new DriverOrderNotesState();
    }

    StepSubject createStepSubject() {
        return new StepSubject();
    }

    CheckoutStatusStore createCheckoutStatusStore() {
        return new CheckoutStatusStore();
    }

    DriverOrderFlow createDriverOrderFlow() {
        return new DriverOrderFlow();
    }

    DeepLinkSubject createDeepLinkSubject() {
        return new DeepLinkSubject();
    }

    /**
     * Looks the service up through the stored app field rather than a parameter. The cast relies
     * on the Android platform returning a ConnectivityManager for CONNECTIVITY_SERVICE.
     */
    ConnectivityManager createConnectivityManager() {
        return (ConnectivityManager) (app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Bundles the seven shared inputs that the use-case factories in this package pass to
     * UseCaseModule. SessionTokenStore arrives wrapped in Lazy, so building the dependencies does
     * not build the token store. It is obtained on the first Lazy.get() and then reused.
     */
    UseCaseDependencies createUseCaseDependencies(
            AppPreferences prefs,
            Api api,
            Gson gson,
            ContextHolder<BaseActivity> context,
            AppConfig appConfig,
            Lazy<SessionTokenStore> lazySessionTokenStore,
            ConnectivityManager connectivityManager) {
        return new UseCaseDependencies(prefs, api, gson, context, appConfig, lazySessionTokenStore, connectivityManager);
    }

    /**
     * Returns the NoOpHostController implementation behind the HostController type, so callers
     * depend only on the interface.
     */
    HostController createHostController() {
        return new NoOpHostController();
    }

    /**
     * Each call creates a new Facebook CallbackManager through its own factory. If one manager
     * must be shared, the caller has to arrange it.
     */
    CallbackManager createCallbackManager(){
        return CallbackManager.Factory.create();
    }

    DeliveryAddressesSubject createDeliveryAddressesSubject() {
        return new DeliveryAddressesSubject();
    }

    PaymentMethodSubject createPaymentMethodSubject() {
        return new PaymentMethodSubject();
    }


    SubscriptionHolidaysSubject createSubscriptionHolidaysSubject(){
        return new SubscriptionHolidaysSubject();
    }

    /**
     * Declared to return the concrete style class rather than an interface, so callers are tied to
     * that one class.
     */
    BrewdogStyle createBrandStyle(WhitelabelApp app){
        return new BrewdogStyle(app);
    }

    DismissedCampaignStore createDismissedCampaignStore() {
        return new DismissedCampaignStore();
    }

    DelayedDriverOrderStore createDelayedDriverOrderStore() {
        return new DelayedDriverOrderStore();
    }

    DriverOrderUpdater createDriverOrderUpdater() {
        return new DriverOrderUpdater();
    }

    EnRouteTracker createEnRouteTracker() {
        return new EnRouteTracker();
    }

    EnRouteOrderStore createEnRouteOrderStore() {
        return new EnRouteOrderStore();
    }

    CountryRepository createCountryRepository() {
        return new CountryRepository();
    }

    /**
     * Produces the scheduler that createBasket takes as an argument.
     */
    FulfilmentScheduler createFulfilmentScheduler() {
        return new FulfilmentScheduler();
    }

    LocationUpdater createLocationUpdater() {
        return new LocationUpdater();
    }
}
