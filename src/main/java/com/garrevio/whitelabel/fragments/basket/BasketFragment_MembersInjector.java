/*
 * Fills the 28 dependency fields of a BasketFragment from javax.inject providers. The constructor
 * only stores the providers. injectMembers later asks each provider for a value and hands it to a
 * matching static method, which writes one field of the fragment. These static methods assign
 * fields directly from another class in the same package, so the fragment's target fields cannot
 * be private. Several method and parameter names differ from the field they write, so the field
 * named in each method body is the one that counts.
 */
package com.garrevio.whitelabel.fragments.basket;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;
import com.garrevio.whitelabel.logic.usecases.get_custom_places.UCGetCustomPlaces;
import com.garrevio.whitelabel.logic.usecases.get_custom_places.UCGetSubCustomPlaces;
import com.garrevio.whitelabel.logic.usecases.get_rooms.UCGetStoreRooms;
import com.garrevio.whitelabel.logic.usecases.subscription.UCRevertToCurrentSubscription;
import com.garrevio.whitelabel.logic.usecases.subscription.UCUpdateSubscription;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.deeplink.DeepLinkSubject;
import javax.inject.Provider;

/**
 * Each fragment field stays at its default until injectMembers runs, because nothing else in this
 * class assigns them. The fragment must therefore be injected before it uses any of them.
 */
public final class BasketFragment_MembersInjector implements dagger.MembersInjector<BasketFragment> {
    /**
     * Storing a provider does not call it. Building the injector obtains no dependency values.
     */
    private final Provider<StyleConfig> settingsProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<Basket> basketProvider;
    private final Provider<BusinessSettings> storeConfigProvider;
    /**
     * Supplies a StoreManager, which is written to the fragment's tableSelection field.
     */
    private final Provider<StoreManager> tableSelectionProvider;
    private final Provider<MemberSession> userSessionProvider;
    private final Provider<MemberSummarySubject> loyaltyRepositoryProvider;
    /**
     * Supplies a TitleStack, which is written to progressDialogManager.
     */
    private final Provider<TitleStack> progressDialogManagerProvider;
    private final Provider<AppConfig> featureFlagsProvider;
    /**
     * Supplies a DeepLinkSubject, which is written to restaurantSettings.
     */
    private final Provider<DeepLinkSubject> restaurantSettingsProvider;
    /**
     * Supplies a CategoryCache, which is written to cartSummary.
     */
    private final Provider<CategoryCache> cartSummaryProvider;
    /**
     * Supplies a FulfilmentScheduler, which is written to storeSelectionHelper.
     */
    private final Provider<FulfilmentScheduler> storeSelectionHelperProvider;
    private final Provider<UCBasketToggleSurcharge> setSurchargeTogglerUseCaseProvider;
    private final Provider<UCBasketChangeLineQuantity> setBasketQuantityUseCaseProvider;
    private final Provider<UCUserPickBestStore> pickBestStoreUseCaseProvider;
    private final Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider;
    private final Provider<UCBasketApplyCoupon> applyCouponUseCaseProvider;
    private final Provider<UCBasketRemoveCoupon> removeCouponUseCaseProvider;
    private final Provider<UCBasketRemoveRestrictedItems> removeRestrictedItemsUseCaseProvider;
    private final Provider<UCBasketRedeemLoyaltyPoints> redeemLoyaltyPointsUseCaseProvider;
    private final Provider<UCBasketRemoveLoyaltyPoints> removeLoyaltyPointsUseCaseProvider;
    private final Provider<UCUserGetMemberSummary> getMemberSummaryUseCaseProvider;
    private final Provider<UCGetStoreTables> getStoreTablesUseCaseProvider;
    private final Provider<UCRevertToCurrentSubscription> revertToCurrentSubscriptionUseCaseProvider;
    private final Provider<UCUpdateSubscription> setSubscriptionForBasketUseCaseProvider;
    private final Provider<UCGetStoreRooms> getStoreRoomsUseCaseProvider;
    private final Provider<UCGetCustomPlaces> getCustomPlacesUseCaseProvider;
    private final Provider<UCGetSubCustomPlaces> getSubCustomPlacesUseCaseProvider;

    /**
     * Every parameter has a different Provider type, so passing two arguments in swapped order
     * fails to compile rather than filling the wrong field.
     */
    public BasketFragment_MembersInjector(Provider<StyleConfig> settingsProvider,
            Provider<Analytics> analyticsProvider,
            Provider<Basket> basketProvider,
            Provider<BusinessSettings> storeConfigProvider,
            Provider<StoreManager> tableSelectionProvider,
            Provider<MemberSession> userSessionProvider,
            Provider<MemberSummarySubject> loyaltyRepositoryProvider,
            Provider<TitleStack> progressDialogManagerProvider,
            Provider<AppConfig> featureFlagsProvider,
            Provider<DeepLinkSubject> restaurantSettingsProvider,
            Provider<CategoryCache> cartSummaryProvider,
            Provider<FulfilmentScheduler> storeSelectionHelperProvider,
            Provider<UCBasketToggleSurcharge> setSurchargeTogglerUseCaseProvider,
            Provider<UCBasketChangeLineQuantity> setBasketQuantityUseCaseProvider,
            Provider<UCUserPickBestStore> pickBestStoreUseCaseProvider,
            Provider<UCUserChangeSelectedStore> changeSelectedStoreUseCaseProvider,
            Provider<UCBasketApplyCoupon> applyCouponUseCaseProvider,
            Provider<UCBasketRemoveCoupon> removeCouponUseCaseProvider,
            Provider<UCBasketRemoveRestrictedItems> removeRestrictedItemsUseCaseProvider,
            Provider<UCBasketRedeemLoyaltyPoints> redeemLoyaltyPointsUseCaseProvider,
            Provider<UCBasketRemoveLoyaltyPoints> removeLoyaltyPointsUseCaseProvider,
            Provider<UCUserGetMemberSummary> getMemberSummaryUseCaseProvider,
            Provider<UCGetStoreTables> getStoreTablesUseCaseProvider,
            Provider<UCRevertToCurrentSubscription> revertToCurrentSubscriptionUseCaseProvider,
            Provider<UCUpdateSubscription> setSubscriptionForBasketUseCaseProvider,
            Provider<UCGetStoreRooms> getStoreRoomsUseCaseProvider,
            Provider<UCGetCustomPlaces> getCustomPlacesUseCaseProvider,
            Provider<UCGetSubCustomPlaces> getSubCustomPlacesUseCaseProvider) {
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
        this.basketProvider = basketProvider;
        this.storeConfigProvider = storeConfigProvider;
        this.tableSelectionProvider = tableSelectionProvider;
        this.userSessionProvider = userSessionProvider;
        this.loyaltyRepositoryProvider = loyaltyRepositoryProvider;
        this.progressDialogManagerProvider = progressDialogManagerProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.restaurantSettingsProvider = restaurantSettingsProvider;
        this.cartSummaryProvider = cartSummaryProvider;
        this.storeSelectionHelperProvider = storeSelectionHelperProvider;
        this.setSurchargeTogglerUseCaseProvider = setSurchargeTogglerUseCaseProvider;
        this.setBasketQuantityUseCaseProvider = setBasketQuantityUseCaseProvider;
        this.pickBestStoreUseCaseProvider = pickBestStoreUseCaseProvider;
        this.changeSelectedStoreUseCaseProvider = changeSelectedStoreUseCaseProvider;
        this.applyCouponUseCaseProvider = applyCouponUseCaseProvider;
        this.removeCouponUseCaseProvider = removeCouponUseCaseProvider;
        this.removeRestrictedItemsUseCaseProvider = removeRestrictedItemsUseCaseProvider;
        this.redeemLoyaltyPointsUseCaseProvider = redeemLoyaltyPointsUseCaseProvider;
        this.removeLoyaltyPointsUseCaseProvider = removeLoyaltyPointsUseCaseProvider;
        this.getMemberSummaryUseCaseProvider = getMemberSummaryUseCaseProvider;
        this.getStoreTablesUseCaseProvider = getStoreTablesUseCaseProvider;
        this.revertToCurrentSubscriptionUseCaseProvider = revertToCurrentSubscriptionUseCaseProvider;
        this.setSubscriptionForBasketUseCaseProvider = setSubscriptionForBasketUseCaseProvider;
        this.getStoreRoomsUseCaseProvider = getStoreRoomsUseCaseProvider;
        this.getCustomPlacesUseCaseProvider = getCustomPlacesUseCaseProvider;
        this.getSubCustomPlacesUseCaseProvider = getSubCustomPlacesUseCaseProvider;
    }

    @Override
    public void injectMembers(BasketFragment instance) {
        injectSettings(instance, settingsProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
        injectBasket(instance, basketProvider.get());
        injectStoreConfig(instance, storeConfigProvider.get());
        injectTableSelection(instance, tableSelectionProvider.get());
        injectUserSession(instance, userSessionProvider.get());
        injectLoyaltyRepository(instance, loyaltyRepositoryProvider.get());
        injectProgressDialogManager(instance, progressDialogManagerProvider.get());
        injectFeatureFlags(instance, featureFlagsProvider.get());
        injectRestaurantSettings(instance, restaurantSettingsProvider.get());
        injectCartSummary(instance, cartSummaryProvider.get());
        injectStoreSelectionHelper(instance, storeSelectionHelperProvider.get());
        injectSetSurchargeTogglerUseCase(instance, setSurchargeTogglerUseCaseProvider.get());
        injectSetBasketQuantityUseCase(instance, setBasketQuantityUseCaseProvider.get());
        injectPickBestStoreUseCase(instance, pickBestStoreUseCaseProvider.get());
        injectChangeSelectedStoreUseCase(instance, changeSelectedStoreUseCaseProvider.get());
        injectApplyCouponUseCase(instance, applyCouponUseCaseProvider.get());
        injectRemoveCouponUseCase(instance, removeCouponUseCaseProvider.get());
        injectRemoveRestrictedItemsUseCase(instance, removeRestrictedItemsUseCaseProvider.get());
        injectRedeemLoyaltyPointsUseCase(instance, redeemLoyaltyPointsUseCaseProvider.get());
        injectRemoveLoyaltyPointsUseCase(instance, removeLoyaltyPointsUseCaseProvider.get());
        injectGetMemberSummaryUseCase(instance, getMemberSummaryUseCaseProvider.get());
        injectGetStoreTablesUseCase(instance, getStoreTablesUseCaseProvider.get());
        injectRevertToCurrentSubscriptionUseCase(instance, revertToCurrentSubscriptionUseCaseProvider.get());
        injectSetSubscriptionForBasketUseCase(instance, setSubscriptionForBasketUseCaseProvider.get());
        injectGetStoreRoomsUseCase(instance, getStoreRoomsUseCaseProvider.get());
        injectGetCustomPlacesUseCase(instance, getCustomPlacesUseCaseProvider.get());
        injectGetSubCustomPlacesUseCase(instance, getSubCustomPlacesUseCaseProvider.get());
    }

    /**
     * Each static setter below writes one field. It can be called on its own, without any
     * provider, to set just that dependency.
     */
    public static void injectSettings(BasketFragment instance, StyleConfig settings) {
        instance.settings = settings;
    }

    public static void injectAnalytics(BasketFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectBasket(BasketFragment instance, Basket basket) {
        instance.basket = basket;
    }

    /**
     * The BusinessSettings value goes into the fragment's storeConfig field.
     */
    public static void injectStoreConfig(BasketFragment instance, BusinessSettings storeConfig) {
        instance.storeConfig = storeConfig;
    }

    /**
     * Writes tableSelection, although the value is a StoreManager.
     */
    public static void injectTableSelection(BasketFragment instance, StoreManager tableSelection) {
        instance.tableSelection = tableSelection;
    }

    public static void injectUserSession(BasketFragment instance, MemberSession userSession) {
        instance.userSession = userSession;
    }

    /**
     * The MemberSummarySubject goes into the field named loyaltyRepository.
     */
    public static void injectLoyaltyRepository(BasketFragment instance, MemberSummarySubject loyaltyRepository) {
        instance.loyaltyRepository = loyaltyRepository;
    }

    /**
     * The TitleStack goes into the field named progressDialogManager.
     */
    public static void injectProgressDialogManager(BasketFragment instance, TitleStack progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    /**
     * The AppConfig goes into the field named featureFlags.
     */
    public static void injectFeatureFlags(BasketFragment instance, AppConfig featureFlags) {
        instance.featureFlags = featureFlags;
    }

    /**
     * The DeepLinkSubject goes into the field named restaurantSettings.
     */
    public static void injectRestaurantSettings(BasketFragment instance, DeepLinkSubject restaurantSettings) {
        instance.restaurantSettings = restaurantSettings;
    }

    /**
     * The CategoryCache goes into the field named cartSummary.
     */
    public static void injectCartSummary(BasketFragment instance, CategoryCache cartSummary) {
        instance.cartSummary = cartSummary;
    }

    /**
     * The FulfilmentScheduler goes into the field named storeSelectionHelper.
     */
    public static void injectStoreSelectionHelper(BasketFragment instance, FulfilmentScheduler storeSelectionHelper) {
        instance.storeSelectionHelper = storeSelectionHelper;
    }

    /**
     * The method name says setSurchargeToggler, but the field written is toggleSurchargeUseCase.
     * Renaming that field means changing this body, not the method name.
     */
    public static void injectSetSurchargeTogglerUseCase(BasketFragment instance, UCBasketToggleSurcharge setSurchargeTogglerUseCase) {
        instance.toggleSurchargeUseCase = setSurchargeTogglerUseCase;
    }

    /**
     * The method name says setBasketQuantity, but the field written is changeLineQuantityUseCase.
     */
    public static void injectSetBasketQuantityUseCase(BasketFragment instance, UCBasketChangeLineQuantity setBasketQuantityUseCase) {
        instance.changeLineQuantityUseCase = setBasketQuantityUseCase;
    }

    public static void injectPickBestStoreUseCase(BasketFragment instance, UCUserPickBestStore pickBestStoreUseCase) {
        instance.pickBestStoreUseCase = pickBestStoreUseCase;
    }

    public static void injectChangeSelectedStoreUseCase(BasketFragment instance, UCUserChangeSelectedStore changeSelectedStoreUseCase) {
        instance.changeSelectedStoreUseCase = changeSelectedStoreUseCase;
    }

    public static void injectApplyCouponUseCase(BasketFragment instance, UCBasketApplyCoupon applyCouponUseCase) {
        instance.applyCouponUseCase = applyCouponUseCase;
    }

    public static void injectRemoveCouponUseCase(BasketFragment instance, UCBasketRemoveCoupon removeCouponUseCase) {
        instance.removeCouponUseCase = removeCouponUseCase;
    }

    public static void injectRemoveRestrictedItemsUseCase(BasketFragment instance, UCBasketRemoveRestrictedItems removeRestrictedItemsUseCase) {
        instance.removeRestrictedItemsUseCase = removeRestrictedItemsUseCase;
    }

    public static void injectRedeemLoyaltyPointsUseCase(BasketFragment instance, UCBasketRedeemLoyaltyPoints redeemLoyaltyPointsUseCase) {
        instance.redeemLoyaltyPointsUseCase = redeemLoyaltyPointsUseCase;
    }

    public static void injectRemoveLoyaltyPointsUseCase(BasketFragment instance, UCBasketRemoveLoyaltyPoints removeLoyaltyPointsUseCase) {
        instance.removeLoyaltyPointsUseCase = removeLoyaltyPointsUseCase;
    }

    public static void injectGetMemberSummaryUseCase(BasketFragment instance, UCUserGetMemberSummary getMemberSummaryUseCase) {
        instance.getMemberSummaryUseCase = getMemberSummaryUseCase;
    }

    public static void injectGetStoreTablesUseCase(BasketFragment instance, UCGetStoreTables getStoreTablesUseCase) {
        instance.getStoreTablesUseCase = getStoreTablesUseCase;
    }

    /**
     * The method name says revertToCurrentSubscription, but the field written is
     * revertSubscriptionUseCase.
     */
    public static void injectRevertToCurrentSubscriptionUseCase(BasketFragment instance, UCRevertToCurrentSubscription revertToCurrentSubscriptionUseCase) {
        instance.revertSubscriptionUseCase = revertToCurrentSubscriptionUseCase;
    }

    /**
     * The method name says setSubscriptionForBasket, but the field written is
     * updateSubscriptionUseCase.
     */
    public static void injectSetSubscriptionForBasketUseCase(BasketFragment instance, UCUpdateSubscription setSubscriptionForBasketUseCase) {
        instance.updateSubscriptionUseCase = setSubscriptionForBasketUseCase;
    }

    public static void injectGetStoreRoomsUseCase(BasketFragment instance, UCGetStoreRooms getStoreRoomsUseCase) {
        instance.getStoreRoomsUseCase = getStoreRoomsUseCase;
    }

    public static void injectGetCustomPlacesUseCase(BasketFragment instance, UCGetCustomPlaces getCustomPlacesUseCase) {
        instance.getCustomPlacesUseCase = getCustomPlacesUseCase;
    }

    public static void injectGetSubCustomPlacesUseCase(BasketFragment instance, UCGetSubCustomPlaces getSubCustomPlacesUseCase) {
        instance.getSubCustomPlacesUseCase = getSubCustomPlacesUseCase;
    }
}
