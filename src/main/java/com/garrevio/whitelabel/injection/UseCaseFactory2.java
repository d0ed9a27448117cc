/*
 * Builds use case objects: each method takes one UseCaseDependencies value, passes it unchanged to
 * the matching use case constructor and returns the new instance. The class has no fields, so
 * calls never affect one another and may come in any order. Any state the created use cases share
 * can reach them only through the dependencies object the caller passes in. No method caches,
 * checks or transforms its argument, and none has an access modifier, so only code in the same
 * package can call them.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission;
import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetHelpSlides;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.UCGetVersionUrl;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.UCSelectTable;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;
import com.garrevio.whitelabel.logic.usecases.basket.UCSetDriverTip;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCGetNotificationAction;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.logic.usecases.driver.UCEndDriverShift;
import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverLocation;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetPastOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.refer.UCCheckMobileVerificationCode;
import com.garrevio.whitelabel.logic.usecases.refer.UCRequestVerificationCode;
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareAddCard;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareDeleteCard;
import com.garrevio.whitelabel.logic.usecases.storereview.UCSubmitStoreReview;
import com.garrevio.whitelabel.logic.usecases.stripe.UCCreateStripeSetupIntent;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripePaymentMethod;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.subscription.UCAddSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCCancelSubscription;
import com.garrevio.whitelabel.logic.usecases.subscription.UCDeleteSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCGetSubscriptionHolidays;
import com.garrevio.whitelabel.logic.usecases.subscription.UCRevertToCurrentSubscription;
import com.garrevio.whitelabel.logic.usecases.subscription.UCUpdateSubscription;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateSubscriptionPaymentCard;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;

/**
 * Creates use case instances from shared {@link UseCaseDependencies}.
 */
public class UseCaseFactory2 {

    /**
     * Each call runs the constructor again, so two calls with the same dependencies object return
     * two distinct UCGetVersionUrl objects. A caller that wants one shared instance has to keep
     * the first result itself, because this class keeps nothing between calls.
     */
    UCGetVersionUrl createGetVersionUrl(UseCaseDependencies useCaseDependencies) {
        // The argument is passed on without a null check, so what happens on null is decided only
        // by the use case constructor; the same holds for every factory method below.
        return new UCGetVersionUrl(useCaseDependencies);
    }

    /**
     * Neither this method nor any other here has an access modifier, so only classes in the
     * com.garrevio.whitelabel.injection package can call these factories, and a subclass in
     * another package cannot reach them either.
     */
    UCRestoreSession createRestoreSession(UseCaseDependencies useCaseDependencies) {
        // The return type is the concrete use case class, so callers need no cast. A change to
        // this constructor's parameters has to be mirrored only on this one line.
        return new UCRestoreSession(useCaseDependencies);
    }

    /**
     * The two app style factories take the same parameter type. Passing them one dependencies
     * object lets both use cases see whatever that object holds, while passing different objects
     * keeps them apart.
     */
    UCAppStyleGet createAppStyleGet(UseCaseDependencies useCaseDependencies) {
        return new UCAppStyleGet(useCaseDependencies);
    }

    UCAppStyleCheckUpdate createAppStyleCheckUpdate(UseCaseDependencies useCaseDependencies) {
        return new UCAppStyleCheckUpdate(useCaseDependencies);
    }

    /**
     * These factories do not depend on the ones above. None reads or writes any field, so the
     * order in which a caller invokes them never changes what they return.
     */
    UCRecordPopupDisplay createRecordPopupDisplay(UseCaseDependencies useCaseDependencies) {
        return new UCRecordPopupDisplay(useCaseDependencies);
    }

    /**
     * The result is built fresh and handed straight back, so the factory holds no reference that
     * could keep it alive after the caller drops it.
     */
    UCSubmitStoreReview createSubmitStoreReview(UseCaseDependencies useCaseDependencies) {
        return new UCSubmitStoreReview(useCaseDependencies);
    }

    /**
     * The basket factories, from this one through createSetDriverTip, each build their own object
     * and keep no reference to it. Any state those objects have in common can reach them only
     * through the dependencies argument, so they act on the same data only if the caller gives
     * them the same instance.
     */
    UCBasketApplyCoupon createBasketApplyCoupon(UseCaseDependencies useCaseDependencies) {
        return new UCBasketApplyCoupon(useCaseDependencies);
    }

    UCBasketRemoveCoupon createBasketRemoveCoupon(UseCaseDependencies useCaseDependencies) {
        return new UCBasketRemoveCoupon(useCaseDependencies);
    }

    UCBasketChangeItemQuantity createBasketChangeItemQuantity(UseCaseDependencies useCaseDependencies) {
        return new UCBasketChangeItemQuantity(useCaseDependencies);
    }

    UCBasketChangeLineQuantity createBasketChangeLineQuantity(UseCaseDependencies useCaseDependencies) {
        return new UCBasketChangeLineQuantity(useCaseDependencies);
    }

    UCBasketRemoveLine createBasketRemoveLine(UseCaseDependencies useCaseDependencies) {
        return new UCBasketRemoveLine(useCaseDependencies);
    }

    /**
     * As with its neighbours, nothing here depends on an earlier call having happened, so this
     * factory may be used before or without createBasketGet.
     */
    UCBasketRemoveRestrictedItems createBasketRemoveRestrictedItems(UseCaseDependencies useCaseDependencies) {
        return new UCBasketRemoveRestrictedItems(useCaseDependencies);
    }

    UCBasketRedeemLoyaltyPoints createBasketRedeemLoyaltyPoints(UseCaseDependencies useCaseDependencies) {
        return new UCBasketRedeemLoyaltyPoints(useCaseDependencies);
    }

    UCBasketSetAddress createBasketSetAddress(UseCaseDependencies useCaseDependencies) {
        return new UCBasketSetAddress(useCaseDependencies);
    }

    UCBasketToggleSurcharge createBasketToggleSurcharge(UseCaseDependencies useCaseDependencies) {
        return new UCBasketToggleSurcharge(useCaseDependencies);
    }

    /**
     * Calling this twice gives two separate UCBasketGet objects, so comparing the results of two
     * calls with == is always false; compare whatever state they read through their dependencies
     * instead.
     */
    UCBasketGet createBasketGet(UseCaseDependencies useCaseDependencies) {
        return new UCBasketGet(useCaseDependencies);
    }

    UCBasketRemoveLoyaltyPoints createBasketRemoveLoyaltyPoints(UseCaseDependencies useCaseDependencies) {
        return new UCBasketRemoveLoyaltyPoints(useCaseDependencies);
    }

    UCBasketClear createBasketClear(UseCaseDependencies useCaseDependencies) {
        return new UCBasketClear(useCaseDependencies);
    }

    /**
     * This factory groups with the basket ones only by position; it shares nothing with them here
     * beyond taking the same parameter type.
     */
    UCSetDriverTip createSetDriverTip(UseCaseDependencies useCaseDependencies) {
        return new UCSetDriverTip(useCaseDependencies);
    }

    /**
     * The subscription factories, through createDeleteSubscriptionHoliday, follow the same
     * one-line pattern. Adding another use case needs only a new method of the same shape, since
     * no list or table in this class tracks the existing ones.
     */
    UCRevertToCurrentSubscription createRevertToCurrentSubscription(UseCaseDependencies useCaseDependencies) {
        return new UCRevertToCurrentSubscription(useCaseDependencies);
    }

    UCCancelSubscription createCancelSubscription(UseCaseDependencies useCaseDependencies) {
        return new UCCancelSubscription(useCaseDependencies);
    }

    UCUpdateSubscription createUpdateSubscription(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateSubscription(useCaseDependencies);
    }

    /**
     * Reading holidays and adding or deleting them are built by separate calls. A caller that
     * wants the read to reflect an add must pass both the same dependencies object.
     */
    UCGetSubscriptionHolidays createGetSubscriptionHolidays(UseCaseDependencies useCaseDependencies) {
        return new UCGetSubscriptionHolidays(useCaseDependencies);
    }

    UCAddSubscriptionHoliday createAddSubscriptionHoliday(UseCaseDependencies useCaseDependencies) {
        return new UCAddSubscriptionHoliday(useCaseDependencies);
    }

    UCDeleteSubscriptionHoliday createDeleteSubscriptionHoliday(UseCaseDependencies useCaseDependencies) {
        return new UCDeleteSubscriptionHoliday(useCaseDependencies);
    }

    /**
     * The item and search factories below construct their use cases eagerly on each call. Nothing
     * is deferred, so any cost in the constructor is paid at the moment of the call.
     */
    UCItemGetCategories createItemGetCategories(UseCaseDependencies useCaseDependencies) {
        return new UCItemGetCategories(useCaseDependencies);
    }

    UCItemGetItem createItemGetItem(UseCaseDependencies useCaseDependencies) {
        return new UCItemGetItem(useCaseDependencies);
    }

    /**
     * The search use case and its details counterpart below are built independently, and the
     * factory does not link the two objects to each other.
     */
    UCGlobalSearch createGlobalSearch(UseCaseDependencies useCaseDependencies) {
        return new UCGlobalSearch(useCaseDependencies);
    }

    UCGetGlobalSearchDetails createGetGlobalSearchDetails(UseCaseDependencies useCaseDependencies) {
        return new UCGetGlobalSearchDetails(useCaseDependencies);
    }

    /**
     * The order factories, through createOrderVerifyPayment, each return a new object. A use case
     * built here does not see one built by a sibling method unless both were given the same
     * dependencies object.
     */
    UCMyOrdersGet createMyOrdersGet(UseCaseDependencies useCaseDependencies) {
        return new UCMyOrdersGet(useCaseDependencies);
    }

    UCGetPastOrder createGetPastOrder(UseCaseDependencies useCaseDependencies) {
        return new UCGetPastOrder(useCaseDependencies);
    }

    UCMyOrdersRepeatOrder createMyOrdersRepeatOrder(UseCaseDependencies useCaseDependencies) {
        return new UCMyOrdersRepeatOrder(useCaseDependencies);
    }

    UCGetDriverLocationForOrder createGetDriverLocationForOrder(UseCaseDependencies useCaseDependencies) {
        return new UCGetDriverLocationForOrder(useCaseDependencies);
    }

    /**
     * Constructing the object is the only work done here; no request or side effect takes place in
     * this method beyond what the constructor itself does.
     */
    UCCreateSourceOrder createCreateSourceOrder(UseCaseDependencies useCaseDependencies) {
        return new UCCreateSourceOrder(useCaseDependencies);
    }

    UCOrderVerifyPayment createOrderVerifyPayment(UseCaseDependencies useCaseDependencies) {
        return new UCOrderVerifyPayment(useCaseDependencies);
    }

    /**
     * The user and verification factories, through createUserSetLocation, are again plain
     * constructor calls; none of them reads the result of another, so they can be created in any
     * order.
     */
    UCUserChangeSelectedStore createUserChangeSelectedStore(UseCaseDependencies useCaseDependencies) {
        return new UCUserChangeSelectedStore(useCaseDependencies);
    }

    UCRequestVerificationCode createRequestVerificationCode(UseCaseDependencies useCaseDependencies) {
        return new UCRequestVerificationCode(useCaseDependencies);
    }

    UCCheckMobileVerificationCode createCheckMobileVerificationCode(UseCaseDependencies useCaseDependencies) {
        return new UCCheckMobileVerificationCode(useCaseDependencies);
    }

    /**
     * createUserLogin and createUserLogout are separate methods with no link between them here.
     * Any connection between a login and a later logout has to go through the dependencies the
     * caller supplies.
     */
    UCUserLogin createUserLogin(UseCaseDependencies useCaseDependencies) {
        return new UCUserLogin(useCaseDependencies);
    }

    UCUserLogout createUserLogout(UseCaseDependencies useCaseDependencies) {
        return new UCUserLogout(useCaseDependencies);
    }

    UCUpdateProfile createUpdateProfile(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateProfile(useCaseDependencies);
    }

    UCUserPasswordReset createUserPasswordReset(UseCaseDependencies useCaseDependencies) {
        return new UCUserPasswordReset(useCaseDependencies);
    }

    UCUserPickBestStore createUserPickBestStore(UseCaseDependencies useCaseDependencies) {
        return new UCUserPickBestStore(useCaseDependencies);
    }

    /**
     * Like every other method, this one accepts whatever dependencies object it is given and does
     * not compare it with earlier arguments, so mixing objects across calls is not detected.
     */
    UCUserRegisterFCM createUserRegisterFCM(UseCaseDependencies useCaseDependencies) {
        return new UCUserRegisterFCM(useCaseDependencies);
    }

    UCUserSendPasswordResetCode createUserSendPasswordResetCode(UseCaseDependencies useCaseDependencies) {
        return new UCUserSendPasswordResetCode(useCaseDependencies);
    }

    UCUserSetLocation createUserSetLocation(UseCaseDependencies useCaseDependencies) {
        return new UCUserSetLocation(useCaseDependencies);
    }

    /**
     * The remaining general factories, through createUserGetMemberSummary, keep the same contract:
     * one argument in, one new instance out, and nothing stored.
     */
    UCGetBusinessProfile createGetBusinessProfile(UseCaseDependencies useCaseDependencies) {
        return new UCGetBusinessProfile(useCaseDependencies);
    }

    UCGalleryGet createGalleryGet(UseCaseDependencies useCaseDependencies) {
        return new UCGalleryGet(useCaseDependencies);
    }

    UCFacebookShare createFacebookShare(UseCaseDependencies useCaseDependencies) {
        return new UCFacebookShare(useCaseDependencies);
    }

    UCComingSoonSubmission createComingSoonSubmission(UseCaseDependencies useCaseDependencies) {
        return new UCComingSoonSubmission(useCaseDependencies);
    }

    UCGetNotificationAction createGetNotificationAction(UseCaseDependencies useCaseDependencies) {
        return new UCGetNotificationAction(useCaseDependencies);
    }

    UCGetLocationMatchingCampaign createGetLocationMatchingCampaign(UseCaseDependencies useCaseDependencies) {
        return new UCGetLocationMatchingCampaign(useCaseDependencies);
    }

    /**
     * Member address reads and the address change factories further down are separate methods;
     * they stay consistent only through a shared dependencies object.
     */
    UCGetMemberDeliveryAddresses createGetMemberDeliveryAddresses(UseCaseDependencies useCaseDependencies) {
        return new UCGetMemberDeliveryAddresses(useCaseDependencies);
    }

    UCUserGetMemberSummary createUserGetMemberSummary(UseCaseDependencies useCaseDependencies) {
        return new UCUserGetMemberSummary(useCaseDependencies);
    }

    /**
     * The Stripe factories, through createCreateStripeSetupIntent, build four independent use
     * cases. No ordering between them is enforced here, so any needed sequence must come from the
     * caller.
     */
    UCGetStripeCustomer createGetStripeCustomer(UseCaseDependencies useCaseDependencies) {
        return new UCGetStripeCustomer(useCaseDependencies);
    }

    UCUpdateStripeSource createUpdateStripeSource(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateStripeSource(useCaseDependencies);
    }

    UCUpdateStripePaymentMethod createUpdateStripePaymentMethod(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateStripePaymentMethod(useCaseDependencies);
    }

    UCCreateStripeSetupIntent createCreateStripeSetupIntent(UseCaseDependencies useCaseDependencies) {
        return new UCCreateStripeSetupIntent(useCaseDependencies);
    }

    /**
     * The address lookup, delete and update factories below construct their objects separately,
     * and none of them receives a result from another.
     */
    UCAddressLookUp createAddressLookUp(UseCaseDependencies useCaseDependencies) {
        return new UCAddressLookUp(useCaseDependencies);
    }

    UCDeleteUserAddress createDeleteUserAddress(UseCaseDependencies useCaseDependencies) {
        return new UCDeleteUserAddress(useCaseDependencies);
    }

    UCUpdateUserAddress createUpdateUserAddress(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateUserAddress(useCaseDependencies);
    }

    UCGetStoreTimeSlots createGetStoreTimeSlots(UseCaseDependencies useCaseDependencies) {
        return new UCGetStoreTimeSlots(useCaseDependencies);
    }

    /**
     * The Realex card factories follow the same shape as the Stripe and Square ones. Switching a
     * caller between them changes only which method it calls, since all take the same argument.
     */
    UCGetRealexCards createGetRealexCards(UseCaseDependencies useCaseDependencies) {
        return new UCGetRealexCards(useCaseDependencies);
    }

    UCRealexAddCard createRealexAddCard(UseCaseDependencies useCaseDependencies) {
        return new UCRealexAddCard(useCaseDependencies);
    }

    UCRealexDeleteCard createRealexDeleteCard(UseCaseDependencies useCaseDependencies) {
        return new UCRealexDeleteCard(useCaseDependencies);
    }

    /**
     * This factory sits with the card groups but builds from the same single argument as every
     * other; it has no tie to any particular provider's factory here.
     */
    UCUpdateSubscriptionPaymentCard createUpdateSubscriptionPaymentCard(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateSubscriptionPaymentCard(useCaseDependencies);
    }

    /**
     * The Square card factories mirror the Realex group: list, add and delete, each returned as a
     * new object per call.
     */
    UCGetSquareCards createGetSquareCards(UseCaseDependencies useCaseDependencies) {
        return new UCGetSquareCards(useCaseDependencies);
    }

    UCSquareAddCard createSquareAddCard(UseCaseDependencies useCaseDependencies) {
        return new UCSquareAddCard(useCaseDependencies);
    }

    UCSquareDeleteCard createSquareDeleteCard(UseCaseDependencies useCaseDependencies) {
        return new UCSquareDeleteCard(useCaseDependencies);
    }

    /**
     * Table lookup and table selection are created by separate calls; the factory passes no data
     * from one to the other.
     */
    UCGetStoreTables createGetStoreTables(UseCaseDependencies useCaseDependencies) {
        return new UCGetStoreTables(useCaseDependencies);
    }

    UCSelectTable createSelectTable(UseCaseDependencies useCaseDependencies) {
        return new UCSelectTable(useCaseDependencies);
    }

    UCGetHelpSlides createGetHelpSlides(UseCaseDependencies useCaseDependencies) {
        return new UCGetHelpSlides(useCaseDependencies);
    }

    /**
     * The driver factories, through createEndDriverShift, are built on demand like the rest;
     * creating one does not create or require any of the others.
     */
    UCGetDriverOrders createGetDriverOrders(UseCaseDependencies useCaseDependencies) {
        return new UCGetDriverOrders(useCaseDependencies);
    }

    UCUpdateDriverLocation createUpdateDriverLocation(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateDriverLocation(useCaseDependencies);
    }

    UCUpdateDriverOrder createUpdateDriverOrder(UseCaseDependencies useCaseDependencies) {
        return new UCUpdateDriverOrder(useCaseDependencies);
    }

    /**
     * The class never releases or closes the objects it returns, so once this method hands back a
     * new instance, its lifetime is up to the caller.
     */
    UCEndDriverShift createEndDriverShift(UseCaseDependencies useCaseDependencies) {
        return new UCEndDriverShift(useCaseDependencies);
    }
}
