/*
 * Gives a PastOrderDiscountsAdapter five dependencies: a Basket, style config, the shared
 * PastOrdersSubject, business settings and the StoreManager. Providers are captured at
 * construction and resolved only in injectMembers, and each result is written through a static
 * setter into a package-visible field. Provider and setter names do not line up with the types
 * they carry, so the setters below are the reliable map from provider to field.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import javax.inject.Provider;

public final class PastOrderDiscountsAdapterMembersInjector implements dagger.MembersInjector<PastOrderDiscountsAdapter> {
    /**
     * Carries a Basket, which the setter stores as pricing.
     */
    private final Provider<Basket> discountListProvider;
    /**
     * Carries the StyleConfig that ends in the field theme.
     */
    private final Provider<StyleConfig> navigatorProvider;
    private final Provider<PastOrdersSubject> pastOrdersProvider;
    private final Provider<BusinessSettings> businessProvider;
    /**
     * Carries a StoreManager, stored as basketRepository.
     */
    private final Provider<StoreManager> basketProvider;

    public PastOrderDiscountsAdapterMembersInjector(Provider<Basket> discountListProvider,
            Provider<StyleConfig> navigatorProvider,
            Provider<PastOrdersSubject> pastOrdersProvider,
            Provider<BusinessSettings> businessProvider,
            Provider<StoreManager> basketProvider) {
        this.discountListProvider = discountListProvider;
        this.navigatorProvider = navigatorProvider;
        this.pastOrdersProvider = pastOrdersProvider;
        this.businessProvider = businessProvider;
        this.basketProvider = basketProvider;
    }

    /**
     * Pulls each provider once, in declaration order, and assigns the results. An exception leaves
     * the later fields unset.
     */
    @Override
    public void injectMembers(PastOrderDiscountsAdapter instance) {
        injectDiscountList(instance, discountListProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectPastOrders(instance, pastOrdersProvider.get());
        injectBusiness(instance, businessProvider.get());
        injectBasket(instance, basketProvider.get());
    }

    public static void injectDiscountList(PastOrderDiscountsAdapter instance, Basket pricing) {
        instance.pricing = pricing;
    }

    public static void injectNavigator(PastOrderDiscountsAdapter instance, StyleConfig theme) {
        instance.theme = theme;
    }

    /**
     * The PastOrdersSubject is stored in the field named mapper.
     */
    public static void injectPastOrders(PastOrderDiscountsAdapter instance, PastOrdersSubject mapper) {
        instance.mapper = mapper;
    }

    public static void injectBusiness(PastOrderDiscountsAdapter instance, BusinessSettings business) {
        instance.business = business;
    }

    public static void injectBasket(PastOrderDiscountsAdapter instance, StoreManager basketRepository) {
        instance.basketRepository = basketRepository;
    }
}
