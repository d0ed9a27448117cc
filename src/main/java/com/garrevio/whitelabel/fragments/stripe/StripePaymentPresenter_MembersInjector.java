/*
 * Sets the presenter's eleven injected fields, one static method per field, each assigning the
 * given value directly. The instance method injectMembers cannot be used and throws
 * UnsupportedOperationException. Direct assignment works because the presenter's @Inject fields
 * have package access and this class is in the same package.
 */
package com.garrevio.whitelabel.fragments.stripe;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.util.SubscriptionCreator;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;

import dagger.MembersInjector;

public final class StripePaymentPresenter_MembersInjector implements MembersInjector<StripePaymentPresenter> {
    @Override
    public void injectMembers(StripePaymentPresenter instance) {
        // Only the static inject methods are used
        throw new UnsupportedOperationException();
    }

    /**
     * No null check or validation: whatever is passed, including null, replaces the field, and
     * every other inject method follows the same pattern.
     */
    public static void injectBusinessSettings(StripePaymentPresenter instance, BusinessSettings businessSettings) {
        instance.businessSettings = businessSettings;
    }

    /**
     * Must be set before the presenter's constructor reads the selected store from it.
     */
    public static void injectStoreManager(StripePaymentPresenter instance, StoreManager storeManager) {
        instance.storeManager = storeManager;
    }

    public static void injectBasket(StripePaymentPresenter instance, Basket basket) { instance.basket = basket; }

    public static void injectTitleStack(StripePaymentPresenter instance, TitleStack titleStack) { instance.titleStack = titleStack; }

    public static void injectAddressForm(StripePaymentPresenter instance, AddressForm addressForm) {
        instance.addressForm = addressForm;
    }

    public static void injectUpdateSourceUseCase(StripePaymentPresenter instance, UCUpdateStripeSource updateSourceUseCase) {
        instance.updateSourceUseCase = updateSourceUseCase;
    }

    public static void injectPastOrdersSubject(StripePaymentPresenter instance, PastOrdersSubject pastOrdersSubject){
        instance.pastOrdersSubject = pastOrdersSubject;
    }

    public static void injectVerifyPaymentUseCase(StripePaymentPresenter instance, UCOrderVerifyPayment verifyPaymentUseCase){
        instance.verifyPaymentUseCase = verifyPaymentUseCase;
    }

    public static void injectAppConfig(StripePaymentPresenter instance, AppConfig appConfig){
        instance.appConfig = appConfig;
    }

    public static void injectCountryRepository(StripePaymentPresenter instance, CountryRepository countryRepository){
        instance.countryRepository = countryRepository;
    }

    /**
     * Must be set before the presenter's constructor runs its last line, which hands this object
     * to the PaymentAuthHandler it builds.
     */
    public static void injectSubscriptionCreator(StripePaymentPresenter instance, SubscriptionCreator subscriptionCreator) { instance.subscriptionCreator = subscriptionCreator;}

}
