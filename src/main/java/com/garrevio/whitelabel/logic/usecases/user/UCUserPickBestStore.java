/*
 * Chooses a store for the user and an order method for it, reading the distance-ordered store
 * list, the basket's menu group and the business settings when the returned Single is subscribed.
 * A delivery pass looks for the first store that can deliver now, preferring one the scheduler
 * reports as scheduled and, with menu groups on and a non-empty basket, one in the basket's group.
 * A collection pass runs when that finds nothing suitable, and last scans look at slots and
 * instructions. The picks then go through the manual flow step, the order-method-first interface,
 * or straight into an Outcome.
 */
package com.garrevio.whitelabel.logic.usecases.user;

import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethod;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.business.AppInterfaceType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.UiUtils;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

import rx.Single;

public final class UCUserPickBestStore extends UseCase<Void, UCUserPickBestStore.Outcome> {

    @Inject BusinessSettings businessProfile;
    @Inject Basket basket;
    @Inject StoreManager storeCache;
    @Inject UCUserChangeSelectedStore ucUserChangeSelectedStore;
    @Inject WhitelabelApp app;
    @Inject MemberSession userDetailsCache;
    @Inject FulfilmentScheduler storeHelper;

    public UCUserPickBestStore(UseCaseDependencies dependencies) {
        super(dependencies, null);
        // The component fills the @Inject fields here, so they are set before requestRaw can read
        // them.
        AppComponentHolder.getComponent().injectUserPickBestStore(this);
    }

    @Override
    public Single<Outcome> requestRaw(Void param) {
        // fromCallable defers the work until subscription and turns any exception thrown inside
        // into an error on the Single, so the stores and basket are read as they are at that
        // moment.
        return Single.fromCallable(() -> {

            // One instant is taken up front so every check in requestRaw compares stores against
            // the same time.
            DateTime now = UiUtils.now();
            // A null lines array and an empty one both count as an empty basket, which switches
            // off all menu-group matching below.
            boolean userHasBasketLines = basket.lines != null && basket.lines.length > 0;
            // First deliverable but unscheduled store from the delivery pass, otherwise the first
            // store able to collect now; the final scans may also fill it.
            Store bestMatchStore = null;
            // true when the best match should be offered for delivery, otherwise collection
            boolean bestMatchIsDelivery = false;
            // First store that can deliver now and is reported scheduled; it outranks
            // bestMatchStore in the final choice unless a menu-group store wins.
            Store bestOpenStore = null;
            // Stays null unless menu groups are on and the basket has lines, since both passes
            // only assign it under that condition.
            Store menuGroupCompatibleStore = null;

            // Each pass takes the first qualifying store, so list order decides which store wins.
            List<Store> stores = storeCache.getStoresByDistance();
            if (!stores.isEmpty()) {
                for (Store store : stores) {
                    if (storeHelper.hasCustomSchedule(store)) {
                        //disabled store, move on
                        continue;
                    }
                    if (!storeHelper.canFulfil(store, OrderType.DELIVERY, now)) {
                        continue;
                    }
                    // Only stores that passed both checks are reset, so stores after an early
                    // break keep their redirect state.
                    if (store.deliveryRedirect != null) {
                        store.deliveryRedirect.reset();
                    }
                    // A deliverable but unscheduled store is kept only as a fallback, the first
                    // one wins, and the search goes on for a scheduled one.
                    if (!storeHelper.isScheduled(store, true, now)) {
                        if (bestMatchStore == null) {
                            bestMatchStore = store;
                            bestMatchIsDelivery = true;
                        }
                        continue;
                    }
                    //check for a open store too
                    if (bestOpenStore == null) {
                        bestOpenStore = store;
                        bestMatchIsDelivery = true;
                    }
                    // Example with allowAnyMenuGroupStore false, basket group 2, and scheduled
                    // stores A (group 1) then B (group 2): A becomes bestOpenStore and fails the
                    // group test; B matches but is not bestOpenStore, so no compatible store is
                    // found. With the flag true, B is taken.
                    if (businessProfile.useMenuGroups && userHasBasketLines) {
                        if (basket.menuGroupId == store.menuGroupId) {
                            if (store == bestOpenStore || businessProfile.allowAnyMenuGroupStore) {
                                menuGroupCompatibleStore = store;
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
                // Since && binds tighter than ||, the collection pass runs when the delivery pass
                // found no store at all, or when menu groups apply to a non-empty basket and no
                // compatible store was found.
                if ((bestOpenStore == null && bestMatchStore == null) || businessProfile.useMenuGroups && userHasBasketLines && menuGroupCompatibleStore == null) {
                    //find the best collection store too
                    for (Store store : stores) {
                        if (storeHelper.hasCustomSchedule(store)) {
                            //disabled store, move on
                            continue;
                        }
                        if (storeHelper.canFulfil(store, OrderType.COLLECTION, now)) {
                            if (bestMatchStore == null) {
                                // Filled only if the delivery pass left it empty, and the delivery
                                // flag is not changed here, so an earlier delivery pick keeps its
                                // flag.
                                bestMatchStore = store;
                            }
                            if (businessProfile.useMenuGroups && userHasBasketLines) {
                                if (basket.menuGroupId == store.menuGroupId) {
                                    menuGroupCompatibleStore = store;
                                    bestMatchIsDelivery = false;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
            // Final precedence: a menu-group store when any group store is allowed or it can
            // collect now, then a scheduled delivery store, then the earlier fallback; the scans
            // below run only if all are empty.
            if (businessProfile.useMenuGroups && menuGroupCompatibleStore != null
                    && (businessProfile.allowAnyMenuGroupStore || storeHelper.canFulfil(menuGroupCompatibleStore, OrderType.COLLECTION, now))) {
                bestMatchStore = menuGroupCompatibleStore;
            } else if (bestOpenStore != null) {
                bestMatchStore = bestOpenStore;
            } else if (bestMatchStore == null) {
                // Unlike the passes above, these scans do not skip custom-schedule stores and also
                // accept a store for which hasSlotOn holds.
                if (!stores.isEmpty()) {
                    Store scheduledStore = null;
                    for (Store store : stores) {
                        if (storeHelper.canFulfil(store, OrderType.DELIVERY, now) || storeHelper.hasSlotOn(store, OrderType.DELIVERY, now)) {
                            if (scheduledStore == null) {
                                scheduledStore = store;
                                bestMatchIsDelivery = true;
                                break;
                            }
                        }
                    }
                    //check for scheduled collection
                    if (scheduledStore == null) {
                        for (Store store : stores) {
                            if (storeHelper.canFulfil(store, OrderType.COLLECTION, now) || storeHelper.hasSlotOn(store, OrderType.COLLECTION, now)) {
                                // The delivery flag is left alone; it is still false here because
                                // no earlier step picked a store.
                                scheduledStore = store;
                                break;
                            }
                        }
                    }
                    //lastly, check if next open on any day
                    if (scheduledStore == null) {
                        for (Store store : stores) {
                            if (storeHelper.hasInstructions(store)) {
                                scheduledStore = store;
                                bestMatchIsDelivery = true;
                                break;
                            }
                        }
                    }
                    // Stays null when no scan matches, which leads to the all-null Outcome at the
                    // end.
                    bestMatchStore = scheduledStore;
                }
            }
            //check if any of the stores can confirm delivery to the current postcode
            boolean postcodeCoveredByDelivery = false;
            // Coverage is checked across the whole list, apart from the pick; a store without a
            // distance display never counts.
            if (!stores.isEmpty()) {
                for (Store store : stores) {
                    if (store.hasDelivers && store.getDistanceDisplay() != null && store.getDistanceDisplay().canDeliver) {
                        postcodeCoveredByDelivery = true;
                        break;
                    }
                }
            }

            // manual order flow
            if (userDetailsCache.hasFlowStep()) {
                boolean forDelivery = userDetailsCache.getFlowStep() == OrderMethod.DELIVERY;
                // The manual flow drops the picks above and returns the first store in list order
                // offering the chosen method, used as both best match and best open store; any
                // flow step other than DELIVERY counts as collection.
                for (Store s : stores) {
                    if (forDelivery && s.hasDelivers) {
                        return new Outcome(s, s, menuGroupCompatibleStore, postcodeCoveredByDelivery, OrderType.DELIVERY);
                    } else if (!forDelivery && s.hasCollections) {
                        return new Outcome(s, s, menuGroupCompatibleStore, postcodeCoveredByDelivery, OrderType.COLLECTION);
                    }
                }
                return new Outcome(null, null, null, false, null);
            }
            if (businessProfile.interfaceType == AppInterfaceType.ORDER_METHOD) {
                // Delivery counts as valid only when the user's order type is not collection and
                // the pick above was for delivery.
                return getBestOutcomeForOrderMethodFirstFlow(storeCache.orderType != OrderType.COLLECTION && bestMatchIsDelivery, bestMatchStore, bestOpenStore, menuGroupCompatibleStore, postcodeCoveredByDelivery, stores);
            }


            if (bestMatchStore != null) {
                OrderType orderMethod = bestMatchIsDelivery ? OrderType.DELIVERY : OrderType.COLLECTION;
                return new Outcome(bestMatchStore, bestOpenStore, menuGroupCompatibleStore, postcodeCoveredByDelivery, orderMethod);
            }
            return new Outcome(null, null, null, false, null);
        });
    }

    /**
     * Checks the picks against the order type already stored in storeCache, returning an all-null
     * Outcome when none fits. A delivery user gets the best match if it can deliver now, else the
     * first store that delivers now; a collection user gets the best match if it offers
     * collection, else the first store able to collect now.
     */
    private Outcome getBestOutcomeForOrderMethodFirstFlow(boolean validDelivery, Store bestMatchStore, Store bestOpenStore, Store menuGroupCompatibleStore, boolean postcodeCoveredByDelivery, List<Store> stores) {
        OrderType userOrderMethod = storeCache.orderType;
        boolean isUserFlowCollection = userOrderMethod == OrderType.COLLECTION;
        boolean isUserFlowDelivery = userOrderMethod == OrderType.DELIVERY;
        // No chosen order type means no pick, even when stores were found.
        if (userOrderMethod == null) {
            return new Outcome(null, null, null, false, null);
        } else if (isUserFlowDelivery && validDelivery) {
            // With delivery valid, only the best match is tried; if it cannot deliver now, the
            // result is empty and no other store is checked.
            if (bestMatchStore != null && bestMatchStore.hasDelivers && storeHelper.canFulfil(bestMatchStore, OrderType.DELIVERY, DateTime.now())) {
                return new Outcome(bestMatchStore, bestOpenStore, menuGroupCompatibleStore, postcodeCoveredByDelivery, OrderType.DELIVERY);
            } else {
                return new Outcome(null, null, null, false, null);
            }
        } else if (isUserFlowDelivery && !validDelivery) {
            for (Store s : stores) {
                if (s.hasDelivers && storeHelper.canFulfil(s, OrderType.DELIVERY, DateTime.now())) {
                    return new Outcome(s, s, menuGroupCompatibleStore, postcodeCoveredByDelivery, OrderType.DELIVERY);
                }
            }
        }
        if (isUserFlowCollection && !validDelivery) {
            if (bestMatchStore != null && bestMatchStore.hasCollections) {
                return new Outcome(bestMatchStore, bestOpenStore, menuGroupCompatibleStore, postcodeCoveredByDelivery, OrderType.COLLECTION);
            } else {
                for (Store s : stores) {
                    if (s.hasCollections && storeHelper.canFulfil(s, OrderType.COLLECTION, DateTime.now())) {
                        return new Outcome(s, s, s, postcodeCoveredByDelivery, OrderType.COLLECTION);
                    }
                }
                return new Outcome(null, null, null, false, null);
            }
        } else if (isUserFlowCollection && validDelivery) {
            for (Store s : stores) {
                if (s.hasCollections && storeHelper.canFulfil(s, OrderType.DELIVERY, DateTime.now())) {
                    return new Outcome(s, s, menuGroupCompatibleStore, postcodeCoveredByDelivery, OrderType.COLLECTION);
                }
            }
        }
        // A delivery user with no deliverable store gets an empty pick flagged
        // suggestCollectionInstead when the best match can collect now.
        if (isUserFlowDelivery && bestMatchStore != null && bestMatchStore.hasCollections && storeHelper.canFulfil(bestMatchStore, OrderType.COLLECTION, DateTime.now())) {
            return new Outcome(null, null, null, false, null, true);
        }
        return new Outcome(null, null, null, false, null);
    }


    /**
     * Result of one pick; when nothing fits, all store fields and the order method are null and
     * both booleans are false.
     */
    public final static class Outcome {
        public final Store bestMatchStore;
        public final Store bestOpenStore;
        public final boolean postcodeCoveredByDelivery;
        public final Store menuGroupCompatibleStore;
        /**
         * Null exactly when bestMatchStore is null, in every Outcome built above.
         */
        public final OrderType bestMatchStoreOrderMethod;
        /**
         * Set true only through the six-argument constructor, which the order-method flow uses for
         * an otherwise empty outcome.
         */
        public final boolean suggestCollectionInstead;

        Outcome(Store bestMatchStore, Store bestOpenStore, Store menuGroupCompatibleStore, boolean postcodeCoveredByDelivery, OrderType orderMethod) {
            this.bestMatchStore = bestMatchStore;
            this.bestOpenStore = bestOpenStore;
            this.menuGroupCompatibleStore = menuGroupCompatibleStore;
            this.bestMatchStoreOrderMethod = orderMethod;
            this.postcodeCoveredByDelivery = postcodeCoveredByDelivery;
            this.suggestCollectionInstead = false;
        }
        Outcome(Store bestMatchStore, Store bestOpenStore, Store menuGroupCompatibleStore, boolean postcodeCoveredByDelivery, OrderType orderMethod, boolean suggestCollectionInstead) {
            this.bestMatchStore = bestMatchStore;
            this.bestOpenStore = bestOpenStore;
            this.menuGroupCompatibleStore = menuGroupCompatibleStore;
            this.bestMatchStoreOrderMethod = orderMethod;
            this.postcodeCoveredByDelivery = postcodeCoveredByDelivery;
            this.suggestCollectionInstead = suggestCollectionInstead;
        }

    }

}
