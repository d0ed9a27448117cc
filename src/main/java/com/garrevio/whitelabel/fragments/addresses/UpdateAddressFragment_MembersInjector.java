/*
 * Dagger members injector for UpdateAddressFragment, filling eleven fields from eleven providers.
 * They cover image loading, app style, the update-address and set-basket-address use cases,
 * progress titles, member session, business settings, analytics and style config, plus two
 * DeliveryAddressesSubject fields. injectMembers calls get on each provider once, in constructor
 * order, and passes the value to a static setter that assigns one field. Two providers of the same
 * type feed userAddresses and currentAddresses separately, so whether those fields share one
 * subject depends on how the providers are scoped.
 */
package com.garrevio.whitelabel.fragments.addresses;

import dagger.MembersInjector;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class UpdateAddressFragment_MembersInjector implements MembersInjector<com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment> {
    private final Provider<Picasso> picassoProvider;
    private final Provider<AppStyleStore> appStyleProvider;
    private final Provider<UCUpdateUserAddress> updateAddressUseCaseProvider;
    private final Provider<DeliveryAddressesSubject> userAddressesProvider;
    private final Provider<TitleStack> progressProvider;
    private final Provider<UCBasketSetAddress> setBasketAddressUseCaseProvider;
    private final Provider<DeliveryAddressesSubject> selectedAddressProvider;
    private final Provider<MemberSession> sessionStoreProvider;
    private final Provider<BusinessSettings> addressModelProvider;
    private final Provider<Analytics> appConfigProvider;
    private final Provider<StyleConfig> navigatorProvider;

    /**
     * Providers are stored unchecked; a null one throws only when injectMembers calls get on it.
     */
    public UpdateAddressFragment_MembersInjector(Provider<Picasso> picassoProvider,
            Provider<AppStyleStore> appStyleProvider,
            Provider<UCUpdateUserAddress> updateAddressUseCaseProvider,
            Provider<DeliveryAddressesSubject> userAddressesProvider,
            Provider<TitleStack> progressProvider,
            Provider<UCBasketSetAddress> setBasketAddressUseCaseProvider,
            Provider<DeliveryAddressesSubject> selectedAddressProvider,
            Provider<MemberSession> sessionStoreProvider,
            Provider<BusinessSettings> addressModelProvider,
            Provider<Analytics> appConfigProvider,
            Provider<StyleConfig> navigatorProvider) {
        this.picassoProvider = picassoProvider;
        this.appStyleProvider = appStyleProvider;
        this.updateAddressUseCaseProvider = updateAddressUseCaseProvider;
        this.userAddressesProvider = userAddressesProvider;
        this.progressProvider = progressProvider;
        this.setBasketAddressUseCaseProvider = setBasketAddressUseCaseProvider;
        this.selectedAddressProvider = selectedAddressProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.addressModelProvider = addressModelProvider;
        this.appConfigProvider = appConfigProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance) {
        injectPicasso(instance, picassoProvider.get());
        injectAppStyle(instance, appStyleProvider.get());
        injectUpdateAddressUseCase(instance, updateAddressUseCaseProvider.get());
        injectUserAddresses(instance, userAddressesProvider.get());
        injectProgress(instance, progressProvider.get());
        injectSetBasketAddressUseCase(instance, setBasketAddressUseCaseProvider.get());
        // selectedAddressProvider is asked separately from userAddressesProvider, even though both
        // yield a DeliveryAddressesSubject.
        injectSelectedAddress(instance, selectedAddressProvider.get());
        injectSessionStore(instance, sessionStoreProvider.get());
        injectAddressModel(instance, addressModelProvider.get());
        injectAppConfig(instance, appConfigProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }

    /**
     * Stores the Picasso instance from picassoProvider in the picasso field.
     */
    public static void injectPicasso(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    /**
     * Stores the AppStyleStore from appStyleProvider in appStyle.
     */
    public static void injectAppStyle(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, AppStyleStore appStyle) {
        instance.appStyle = appStyle;
    }

    /**
     * Stores the UCUpdateUserAddress use case in updateAddress.
     */
    public static void injectUpdateAddressUseCase(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, UCUpdateUserAddress updateAddress) {
        instance.updateAddress = updateAddress;
    }

    /**
     * Receives userAddressesProvider's subject and writes the userAddresses field.
     */
    public static void injectUserAddresses(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, DeliveryAddressesSubject userAddresses) {
        instance.userAddresses = userAddresses;
    }

    /**
     * Stores the TitleStack in progress, the same type the lookup presenter uses for its progress
     * titles.
     */
    public static void injectProgress(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, TitleStack progress) {
        instance.progress = progress;
    }

    /**
     * Stores the UCBasketSetAddress use case from setBasketAddressUseCaseProvider in
     * basketSetAddress.
     */
    public static void injectSetBasketAddressUseCase(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, UCBasketSetAddress basketSetAddress) {
        instance.basketSetAddress = basketSetAddress;
    }

    /**
     * Fed by selectedAddressProvider; writes currentAddresses, the second DeliveryAddressesSubject
     * field.
     */
    public static void injectSelectedAddress(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, DeliveryAddressesSubject currentAddresses) {
        instance.currentAddresses = currentAddresses;
    }

    /**
     * The MemberSession from sessionStoreProvider is written to lookupSettings.
     */
    public static void injectSessionStore(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, MemberSession lookupSettings) {
        instance.lookupSettings = lookupSettings;
    }

    /**
     * The BusinessSettings from addressModelProvider is written to business.
     */
    public static void injectAddressModel(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, BusinessSettings business) {
        instance.business = business;
    }

    /**
     * The Analytics value from appConfigProvider is written to analytics.
     */
    public static void injectAppConfig(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The StyleConfig from navigatorProvider is written to appContext; it is the last value
     * injectMembers assigns.
     */
    public static void injectNavigator(com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment instance, StyleConfig appContext) {
        instance.appContext = appContext;
    }
}
