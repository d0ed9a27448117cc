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

/**
 * Static setters, one per BasketFragment field. Each only assigns, so a field stays null until its
 * setter has run. Method names follow the field, not the type.
 */
public final class BasketFragment_MembersInjector implements a.b_2<BasketFragment> {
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
     * Several fields are named apart from their types: storeConfig holds BusinessSettings,
     * tableSelection a StoreManager, userSession a MemberSession, and loyaltyRepository a
     * MemberSummarySubject.
     */
    public static void injectStoreConfig(BasketFragment instance, BusinessSettings storeConfig) {
        instance.storeConfig = storeConfig;
    }

    public static void injectTableSelection(BasketFragment instance, StoreManager tableSelection) {
        instance.tableSelection = tableSelection;
    }

    public static void injectUserSession(BasketFragment instance, MemberSession userSession) {
        instance.userSession = userSession;
    }

    public static void injectLoyaltyRepository(BasketFragment instance, MemberSummarySubject loyaltyRepository) {
        instance.loyaltyRepository = loyaltyRepository;
    }

    /**
     * progressDialogManager holds a TitleStack, featureFlags an AppConfig, restaurantSettings a
     * DeepLinkSubject, cartSummary a CategoryCache, and storeSelectionHelper a
     * FulfilmentScheduler.
     */
    public static void injectProgressDialogManager(BasketFragment instance, TitleStack progressDialogManager) {
        instance.progressDialogManager = progressDialogManager;
    }

    public static void injectFeatureFlags(BasketFragment instance, AppConfig featureFlags) {
        instance.featureFlags = featureFlags;
    }

    public static void injectRestaurantSettings(BasketFragment instance, DeepLinkSubject restaurantSettings) {
        instance.restaurantSettings = restaurantSettings;
    }

    public static void injectCartSummary(BasketFragment instance, CategoryCache cartSummary) {
        instance.cartSummary = cartSummary;
    }

    public static void injectStoreSelectionHelper(BasketFragment instance, FulfilmentScheduler storeSelectionHelper) {
        instance.storeSelectionHelper = storeSelectionHelper;
    }

    /**
     * setSurchargeTogglerUseCase holds UCBasketToggleSurcharge and setBasketQuantityUseCase holds
     * UCBasketChangeLineQuantity. Both are fields, not setter methods.
     */
    public static void injectSetSurchargeTogglerUseCase(BasketFragment instance, UCBasketToggleSurcharge setSurchargeTogglerUseCase) {
        instance.setSurchargeTogglerUseCase = setSurchargeTogglerUseCase;
    }

    public static void injectSetBasketQuantityUseCase(BasketFragment instance, UCBasketChangeLineQuantity setBasketQuantityUseCase) {
        instance.setBasketQuantityUseCase = setBasketQuantityUseCase;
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

    public static void injectRevertToCurrentSubscriptionUseCase(BasketFragment instance, UCRevertToCurrentSubscription revertToCurrentSubscriptionUseCase) {
        instance.revertToCurrentSubscriptionUseCase = revertToCurrentSubscriptionUseCase;
    }

    /**
     * setSubscriptionForBasketUseCase is a field holding UCUpdateSubscription, not a setter.
     */
    public static void injectSetSubscriptionForBasketUseCase(BasketFragment instance, UCUpdateSubscription setSubscriptionForBasketUseCase) {
        instance.setSubscriptionForBasketUseCase = setSubscriptionForBasketUseCase;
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
