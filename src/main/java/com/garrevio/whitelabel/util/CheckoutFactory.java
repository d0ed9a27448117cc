/*
 * Supplies SubscriptionCreator instances to the dependency-injection graph as a Dagger Factory. It
 * holds seven providers, and each get() call resolves every one of them and passes the results, in
 * a fixed order, to the SubscriptionCreator constructor through newInstance. The static create
 * method only wraps the providers, so no dependency is built until get() runs.
 */
package com.garrevio.whitelabel.util;

import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.UCCreateStripeSubscription;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckoutFactory implements Factory<SubscriptionCreator> {

    /**
     * Each provider field is paired by its position in newInstance, not by its name, with a
     * SubscriptionCreator constructor argument.
     */
    private final Provider<UCGetStripeCustomer> createPresenter;

    private final Provider<UCCreateStripeSubscription> subscriptionProvider;

    private final Provider<StoreManager> cartProvider;

    private final Provider<BusinessSettings> orderProvider;

    private final Provider<PastOrdersSubject> addressProvider;

    private final Provider<TitleStack> settingsProvider;

    private final Provider<ContextHolder<BaseActivity>> navigatorProvider;

    public CheckoutFactory(Provider<UCGetStripeCustomer> createPresenter, Provider<UCCreateStripeSubscription> subscriptionProvider, Provider<StoreManager> cartProvider, Provider<BusinessSettings> orderProvider, Provider<PastOrdersSubject> addressProvider, Provider<TitleStack> settingsProvider, Provider<ContextHolder<BaseActivity>> navigatorProvider) {
        this.createPresenter = createPresenter;
        this.subscriptionProvider = subscriptionProvider;
        this.cartProvider = cartProvider;
        this.orderProvider = orderProvider;
        this.addressProvider = addressProvider;
        this.settingsProvider = settingsProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public SubscriptionCreator get() {
        // Delegates to createPresenter, so both paths build the object the same way.
        return createPresenter();
    }

    public SubscriptionCreator createPresenter() {
        // Calls get() on all seven providers on every invocation. Whether SubscriptionCreator
        // instances share dependencies therefore depends on how those providers are scoped.
        return newInstance(createPresenter.get(), subscriptionProvider.get(), cartProvider.get(), orderProvider.get(), addressProvider.get(), settingsProvider.get(), navigatorProvider.get());
    }

    /**
     * Static entry point used when wiring the graph. It stores the providers and resolves none of
     * them.
     */
    public static CheckoutFactory create(Provider<UCGetStripeCustomer> createPresenter, Provider<UCCreateStripeSubscription> subscriptionProvider, Provider<StoreManager> cartProvider, Provider<BusinessSettings> orderProvider, Provider<PastOrdersSubject> addressProvider, Provider<TitleStack> settingsProvider, Provider<ContextHolder<BaseActivity>> navigatorProvider) {
        return new CheckoutFactory(createPresenter, subscriptionProvider, cartProvider, orderProvider, addressProvider, settingsProvider, navigatorProvider);
    }

    /**
     * Builds a SubscriptionCreator from dependencies that are already resolved, in the same
     * argument order that createPresenter uses.
     */
    public static SubscriptionCreator newInstance(UCGetStripeCustomer createPresenter, UCCreateStripeSubscription subscriptionProvider, StoreManager cartProvider, BusinessSettings orderProvider, PastOrdersSubject addressProvider, TitleStack settingsProvider, ContextHolder<BaseActivity> navigatorProvider) {
        return new SubscriptionCreator(createPresenter, subscriptionProvider, cartProvider, orderProvider, addressProvider, settingsProvider, navigatorProvider);
    }
}
