/*
 * Supplies a PastOrderDetailsProvider with the ten collaborators it reads: member session,
 * business settings, a TitleStack, the Basket, analytics, the shared PastOrdersSubject, the
 * repeat-order and QR-code use cases, the StoreManager and a Picasso image loader. The constructor
 * keeps javax.inject providers. injectMembers resolves each one and stores it through a static
 * setter into a package-visible field of the target.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;
import com.garrevio.whitelabel.logic.usecases.qr.UCGetQrCodeForOrder;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;

import com.squareup.picasso.Picasso;
import javax.inject.Provider;

/**
 * There is one provider per target field. The setter names follow the providers, while several
 * field names on the target differ from them.
 */
public final class PastOrderDetailsProviderMembersInjector implements dagger.MembersInjector<PastOrderDetailsProvider> {
    private final Provider<MemberSession> memberSessionProvider;
    private final Provider<BusinessSettings> businessProvider;
    private final Provider<TitleStack> progressStackProvider;
    private final Provider<Basket> basketManagerProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<PastOrdersSubject> orderRepositoryProvider;
    private final Provider<UCMyOrdersRepeatOrder> repeatOrderProvider;
    private final Provider<StoreManager> storeInfoProviderProvider;
    /**
     * Supplies the Picasso image loader stored in the target's picasso field.
     */
    private final Provider<Picasso> picassoProvider;
    private final Provider<UCGetQrCodeForOrder> getQrCodeProvider;

    /**
     * Stores the providers without calling them, so none of the ten dependencies is created until
     * injection.
     */
    public PastOrderDetailsProviderMembersInjector(Provider<MemberSession> memberSessionProvider,
            Provider<BusinessSettings> businessProvider,
            Provider<TitleStack> progressStackProvider,
            Provider<Basket> basketManagerProvider,
            Provider<Analytics> analyticsProvider,
            Provider<PastOrdersSubject> orderRepositoryProvider,
            Provider<UCMyOrdersRepeatOrder> repeatOrderProvider,
            Provider<StoreManager> storeInfoProviderProvider,
            Provider<Picasso> picassoProvider,
            Provider<UCGetQrCodeForOrder> getQrCodeProvider) {
        this.memberSessionProvider = memberSessionProvider;
        this.businessProvider = businessProvider;
        this.progressStackProvider = progressStackProvider;
        this.basketManagerProvider = basketManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.repeatOrderProvider = repeatOrderProvider;
        this.storeInfoProviderProvider = storeInfoProviderProvider;
        this.picassoProvider = picassoProvider;
        this.getQrCodeProvider = getQrCodeProvider;
    }

    /**
     * Resolves the providers in declaration order, each exactly once per call, and a failure
     * partway leaves the remaining fields unset. Calling it a second time replaces every field
     * with whatever the providers return then.
     */
    @Override
    public void injectMembers(PastOrderDetailsProvider instance) {
        injectMemberSession(instance, memberSessionProvider.get());
        injectBusiness(instance, businessProvider.get());
        injectProgressStack(instance, progressStackProvider.get());
        injectBasketManager(instance, basketManagerProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectOrderRepository(instance, orderRepositoryProvider.get());
        injectRepeatOrder(instance, repeatOrderProvider.get());
        injectStoreInfoProvider(instance, storeInfoProviderProvider.get());
        injectPicasso(instance, picassoProvider.get());
        injectGetQrCode(instance, getQrCodeProvider.get());
    }

    public static void injectMemberSession(PastOrderDetailsProvider instance, MemberSession memberSession) {
        instance.memberSession = memberSession;
    }

    /**
     * BusinessSettings ends up in the field businessConfig.
     */
    public static void injectBusiness(PastOrderDetailsProvider instance, BusinessSettings businessConfig) {
        instance.businessConfig = businessConfig;
    }

    public static void injectProgressStack(PastOrderDetailsProvider instance, TitleStack progressStack) {
        instance.progressStack = progressStack;
    }

    /**
     * The Basket is stored as basketManager.
     */
    public static void injectBasketManager(PastOrderDetailsProvider instance, Basket basketManager) {
        instance.basketManager = basketManager;
    }

    public static void injectAnalytics(PastOrderDetailsProvider instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The PastOrdersSubject is stored as orderRepository; the adapters in this package read orders
     * from the same type.
     */
    public static void injectOrderRepository(PastOrderDetailsProvider instance, PastOrdersSubject orderRepository) {
        instance.orderRepository = orderRepository;
    }

    /**
     * UCMyOrdersRepeatOrder is stored as repeatOrderUseCase.
     */
    public static void injectRepeatOrder(PastOrderDetailsProvider instance, UCMyOrdersRepeatOrder repeatOrderUseCase) {
        instance.repeatOrderUseCase = repeatOrderUseCase;
    }

    /**
     * The StoreManager from storeInfoProviderProvider becomes storeInfoProvider.
     */
    public static void injectStoreInfoProvider(PastOrderDetailsProvider instance, StoreManager storeInfoProvider) {
        instance.storeInfoProvider = storeInfoProvider;
    }

    public static void injectPicasso(PastOrderDetailsProvider instance, Picasso picasso) {
        instance.picasso = picasso;
    }

    /**
     * UCGetQrCodeForOrder is stored as qrCodeUseCase.
     */
    public static void injectGetQrCode(PastOrderDetailsProvider instance, UCGetQrCodeForOrder qrCodeUseCase) {
        instance.qrCodeUseCase = qrCodeUseCase;
    }
}
