/*
 * Dagger members injector for DeliveryAddressesListFragment, covering seventeen dependencies:
 * business settings, store manager, basket, analytics, progress titles, past orders, style config,
 * member session, fulfilment scheduler, several address, order and user use cases, the address
 * subject and the address form. Each provider is held from construction. injectMembers calls get
 * on every provider once, in constructor order, and passes each value to a static setter that
 * assigns one fragment field. Provider, setter and field names often differ, so the type is the
 * reliable link: the StyleConfig from navigatorProvider ends up in the fragment's appConfig field.
 */
package com.garrevio.whitelabel.fragments.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import javax.inject.Provider;

/**
 * Providers are final and never replaced, so one injector always draws from the same seventeen
 * sources.
 */
public final class DeliveryAddressesListFragment_MembersInjector implements MembersInjector<com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment> {
    private final Provider<BusinessSettings> addressModelProvider;
    private final Provider<StoreManager> storeManagerProvider;
    private final Provider<Basket> basketProvider;
    private final Provider<Analytics> appConfigProvider;
    private final Provider<TitleStack> progressProvider;
    private final Provider<PastOrdersSubject> pastOrdersProvider;
    private final Provider<StyleConfig> navigatorProvider;
    private final Provider<MemberSession> addressSettingsProvider;
    private final Provider<FulfilmentScheduler> fragmentNavigatorProvider;
    private final Provider<UCMyOrdersGet> ordersUseCaseProvider;
    private final Provider<UCUserLogout> logoutUseCaseProvider;
    private final Provider<UCGetMemberDeliveryAddresses> getAddressesUseCaseProvider;
    private final Provider<UCUserChangeSelectedStore> changeStoreUseCaseProvider;
    private final Provider<DeliveryAddressesSubject> addressListProvider;
    private final Provider<AddressForm> basketModelProvider;
    private final Provider<UCAddressLookUp> lookUpUseCaseProvider;
    private final Provider<UCDeleteUserAddress> deleteAddressUseCaseProvider;

    /**
     * Each provider is stored unchanged and unchecked, so a null provider only surfaces as an
     * exception on the first injectMembers call.
     */
    public DeliveryAddressesListFragment_MembersInjector(Provider<BusinessSettings> addressModelProvider,
            Provider<StoreManager> storeManagerProvider,
            Provider<Basket> basketProvider,
            Provider<Analytics> appConfigProvider,
            Provider<TitleStack> progressProvider,
            Provider<PastOrdersSubject> pastOrdersProvider,
            Provider<StyleConfig> navigatorProvider,
            Provider<MemberSession> addressSettingsProvider,
            Provider<FulfilmentScheduler> fragmentNavigatorProvider,
            Provider<UCMyOrdersGet> ordersUseCaseProvider,
            Provider<UCUserLogout> logoutUseCaseProvider,
            Provider<UCGetMemberDeliveryAddresses> getAddressesUseCaseProvider,
            Provider<UCUserChangeSelectedStore> changeStoreUseCaseProvider,
            Provider<DeliveryAddressesSubject> addressListProvider,
            Provider<AddressForm> basketModelProvider,
            Provider<UCAddressLookUp> lookUpUseCaseProvider,
            Provider<UCDeleteUserAddress> deleteAddressUseCaseProvider) {
        this.addressModelProvider = addressModelProvider;
        this.storeManagerProvider = storeManagerProvider;
        this.basketProvider = basketProvider;
        this.appConfigProvider = appConfigProvider;
        this.progressProvider = progressProvider;
        this.pastOrdersProvider = pastOrdersProvider;
        this.navigatorProvider = navigatorProvider;
        this.addressSettingsProvider = addressSettingsProvider;
        this.fragmentNavigatorProvider = fragmentNavigatorProvider;
        this.ordersUseCaseProvider = ordersUseCaseProvider;
        this.logoutUseCaseProvider = logoutUseCaseProvider;
        this.getAddressesUseCaseProvider = getAddressesUseCaseProvider;
        this.changeStoreUseCaseProvider = changeStoreUseCaseProvider;
        this.addressListProvider = addressListProvider;
        this.basketModelProvider = basketModelProvider;
        this.lookUpUseCaseProvider = lookUpUseCaseProvider;
        this.deleteAddressUseCaseProvider = deleteAddressUseCaseProvider;
    }

    @Override
    public void injectMembers(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance) {
        injectAddressModel(instance, addressModelProvider.get());
        injectStoreManager(instance, storeManagerProvider.get());
        injectBasket(instance, basketProvider.get());
        injectAppConfig(instance, appConfigProvider.get());
        injectProgress(instance, progressProvider.get());
        injectPastOrders(instance, pastOrdersProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectAddressSettings(instance, addressSettingsProvider.get());
        injectFragmentNavigator(instance, fragmentNavigatorProvider.get());
        injectOrdersUseCase(instance, ordersUseCaseProvider.get());
        injectLogoutUseCase(instance, logoutUseCaseProvider.get());
        injectGetAddressesUseCase(instance, getAddressesUseCaseProvider.get());
        injectChangeStoreUseCase(instance, changeStoreUseCaseProvider.get());
        injectAddressList(instance, addressListProvider.get());
        injectBasketModel(instance, basketModelProvider.get());
        injectLookUpUseCase(instance, lookUpUseCaseProvider.get());
        injectDeleteAddressUseCase(instance, deleteAddressUseCaseProvider.get());
    }

    /**
     * Receives addressModelProvider's BusinessSettings in injectMembers and stores it in the
     * fragment's business field.
     */
    public static void injectAddressModel(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, BusinessSettings business) {
        instance.business = business;
    }

    /**
     * Stores the StoreManager in storeManager; it can be called alone to replace just this
     * dependency on an existing fragment.
     */
    public static void injectStoreManager(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, StoreManager storeManager) {
        instance.storeManager = storeManager;
    }

    /**
     * Stores the Basket from basketProvider in the fragment's basket field.
     */
    public static void injectBasket(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, Basket basket) {
        instance.basket = basket;
    }

    /**
     * Takes the Analytics value from appConfigProvider and writes it to the analytics field.
     */
    public static void injectAppConfig(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Stores the TitleStack in progress, the same type the lookup presenter uses to push and
     * remove progress titles.
     */
    public static void injectProgress(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, TitleStack progress) {
        instance.progress = progress;
    }

    /**
     * The PastOrdersSubject from pastOrdersProvider lands in the fragment's settings field.
     */
    public static void injectPastOrders(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, PastOrdersSubject settings) {
        instance.settings = settings;
    }

    /**
     * The StyleConfig from navigatorProvider lands in the fragment's appConfig field.
     */
    public static void injectNavigator(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, StyleConfig appConfig) {
        instance.appConfig = appConfig;
    }

    /**
     * Stores the MemberSession from addressSettingsProvider in addressSettings.
     */
    public static void injectAddressSettings(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, MemberSession addressSettings) {
        instance.addressSettings = addressSettings;
    }

    /**
     * The FulfilmentScheduler from fragmentNavigatorProvider is written to the storeUtils field.
     */
    public static void injectFragmentNavigator(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, FulfilmentScheduler storeUtils) {
        instance.storeUtils = storeUtils;
    }

    /**
     * Stores the UCMyOrdersGet use case, from ordersUseCaseProvider, in myOrdersGet.
     */
    public static void injectOrdersUseCase(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, UCMyOrdersGet myOrdersGet) {
        instance.myOrdersGet = myOrdersGet;
    }

    /**
     * Stores the UCUserLogout use case from logoutUseCaseProvider in userLogout.
     */
    public static void injectLogoutUseCase(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, UCUserLogout userLogout) {
        instance.userLogout = userLogout;
    }

    /**
     * The UCGetMemberDeliveryAddresses use case from getAddressesUseCaseProvider goes into
     * getDeliveryAddresses.
     */
    public static void injectGetAddressesUseCase(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, UCGetMemberDeliveryAddresses getDeliveryAddresses) {
        instance.getDeliveryAddresses = getDeliveryAddresses;
    }

    /**
     * The UCUserChangeSelectedStore use case from changeStoreUseCaseProvider goes into
     * changeSelectedStore.
     */
    public static void injectChangeStoreUseCase(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, UCUserChangeSelectedStore changeSelectedStore) {
        instance.changeSelectedStore = changeSelectedStore;
    }

    /**
     * Stores the DeliveryAddressesSubject in addressList; the update fragment's injector receives
     * this same type through two separate providers.
     */
    public static void injectAddressList(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, DeliveryAddressesSubject addressList) {
        instance.addressList = addressList;
    }

    /**
     * The AddressForm from basketModelProvider is written to the addressFormatter field.
     */
    public static void injectBasketModel(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, AddressForm addressFormatter) {
        instance.addressFormatter = addressFormatter;
    }

    /**
     * Stores the UCAddressLookUp use case in addressLookUp, the same type the lookup presenter
     * receives.
     */
    public static void injectLookUpUseCase(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, UCAddressLookUp addressLookUp) {
        instance.addressLookUp = addressLookUp;
    }

    /**
     * Stores the UCDeleteUserAddress use case in deleteAddress; it is the last value injectMembers
     * assigns.
     */
    public static void injectDeleteAddressUseCase(com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment instance, UCDeleteUserAddress deleteAddress) {
        instance.deleteAddress = deleteAddress;
    }
}
