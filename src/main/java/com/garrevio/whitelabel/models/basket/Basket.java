package com.garrevio.whitelabel.models.basket;

import android.util.SparseArray;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.models.PaymentMethod2;
import com.garrevio.whitelabel.models.PaymentSurcharge;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.Product;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.SubscriptionSchedule;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Holds all current information about the basket
 */
public final class Basket extends rx.subjects.SerializedSubject<Basket, Basket> {

	//region Structure

	/**
	 * All of the current lines in the basket or null if there are none.
	 * See <code>getTotalQuantity</code> for the number of items in the basket.
	 */
	public volatile BasketLine[] lines;

	/**
	 * Only set from outside this class; nothing shown here reads or writes it.
	 */
	public volatile boolean loaded = false;

	/**
	 * Access lines by their id
	 */
	private final SparseArray<BasketLine> linesById = new SparseArray<>();

	/**
	 * Access lines by their item id
	 */
	private final HashMap<Integer, BasketLine[]> linesByItemId = new HashMap<>();

	/**
	 * Total cost including surcharges etc
	 */
	private volatile double totalCost;

	/**
	 * Cost excluding surcharges etc
	 */
	private volatile double subtotalCost;

	/**
	 * Surcharge lines of the basket
	 */
	public volatile SurchargeLine[] surcharges;

	/**
	 * Surcharges for payment
	 */
	public volatile PaymentSurcharge[] paymentGatewaySurcharges;

	//endregion

	//region Subscription

	/**
	 * Subscription cycle of the basket or null
	 */
	public volatile SubscriptionSchedule.Cycle subscriptionType;

	/**
	 * True if the basket has a subscription
	 */
	public volatile boolean hasSubscription;
	public volatile boolean storeLocked;

	/**
	 * True if there are unsaved subscription updates in this basket
	 */
	public volatile boolean unsavedSubscriptionUpdate;

	//endregion

	//region Rewards

	/**
	 * Loyalty information for the basket
	 */
	public volatile LoyaltyInfo loyaltyPoints;

	//endregion

	//region Discounts

	/**
	 * Info about any coupon that is applied to the basket
	 */
	private volatile BasketCoupon coupon;

	/**
	 * Info about any member discounts applied to this basket
	 */
	public double membersDiscount;

	/**
	 * Short description about members discounts applied to the basket. Can be null but
	 * if not null, has a value to show as the title for membersDiscount
	 */
	public String membersDiscountDescription;

	/**
	 * Info about any discounts that are applied to the basket
	 */
	public volatile BasketDiscount[] discounts;

	/**
	 * Info about any discounts missed for the basket
	 */
	public volatile BasketMissedDiscount[] missedDiscounts;

	//endregion

	// region Status flags

	/**
	 * Recommended items if any - may be null
	 */
	private volatile Product[] recommendations;

	/**
	 * Info about the delivery/collection of the basket
	 */
	public volatile DeliveryInfo delivery;

	/**
	 * The menu group id of the basket
	 */
	public volatile int menuGroupId;

	/**
	 * True if an item was removed from the basket
	 */
	private volatile boolean itemRemoved;

	/**
	 * True if a coupon using the delivery address was removed
	 */
	public volatile boolean deliveryAddressCouponRemoved;

	/**
	 * Only set from outside this class; nothing shown here reads or writes it.
	 */
	public volatile boolean isFlagged;

	/**
	 * True when the basket has changed, e.g. because an item was removed
	 */
	private boolean changed;

	/**
	 * Any pause message to show to the user if the store is paused
	 */
	public volatile String storePauseMessage;

	// endregion

	//region CheckoutConflicts

	/**
	 * List of conflicts that have stopped the order from proceeding
	 */
	public List<CheckoutConflict> checkoutConflicts;

	//endregion

	//region Order note

	public String note;

	//endregion

	//region Dependencies

	/**
	 * The store repository
	 */
	private final StoreManager storeRepository;

	/**
	 * Provides a delivery schedule
	 */
	private final FulfilmentScheduler scheduleProvider;

	/**
	 * The holder for saved delivery/pickup details for the customer
	 */
	private final AddressForm deliveryDetailsStore;

	/**
	 * So we can get the image host of the back end server
	 */
	private final AppConfig appConfig;

	//endregion

	/**
	 * Create a new instance
	 */
	public Basket(AddressForm deliveryDetailsStore, StoreManager storeRepository,
				  final FulfilmentScheduler scheduleProvider, AppConfig appConfig){
		// The subject takes its starting state from this argument; observers receive the basket
		// itself on each onNext call.
		super(rx.subjects.BehaviorSubject.create());
		this.deliveryDetailsStore = deliveryDetailsStore;
		this.storeRepository = storeRepository;
		this.scheduleProvider = scheduleProvider;
		this.appConfig = appConfig;
		// This is the only place where changed starts at false; after that it is set by
		// updateAndSaveDelivery and by setChanged, and clear leaves it alone.
		this.changed = false;
	}

	/**
	 * Observe the basket on the android main (UI) thread
	 *
	 * @return observable on the main (UI) thread
	 */
	public Observable<Basket> observeOnMainThread() {
		// Observers receive the same mutable Basket instance each time, so they should read the
		// fields they need on delivery.
		return observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
	}

	/**
	 * Get the line that matches the id or null if it is not in the basket
	 *
	 * @param lineId the id of the line
	 * @return the line or null if not found
	 */
	public BasketLine getLine(int lineId) {
		// Locks on the cache itself, the same monitor that updateAndSaveDelivery takes, so a read
		// never sees the cache halfway through a rebuild.
		synchronized (linesById) {
			return linesById.get(lineId);
		}
	}

	/**
	 * Get the lines that match the item id or null if there are none in the basket
	 *
	 * @param itemId the id of the item that associates with the lines required
	 * @return the lines or null if not found
	 */
	public BasketLine[] getLinesByItemId(int itemId) {
		// The array returned is the one stored in the cache; it is replaced on the next update,
		// not changed in place.
		synchronized (linesByItemId) {
			return linesByItemId.get(itemId);
		}
	}

	/**
	 * True if the id matches any line in the basket
	 * @param lineId the id to check
	 * @return true if the id is present in a line
	 */
	public boolean hasLine(int lineId){
		// Reads the volatile lines array, so the result can differ from linesById during a
		// concurrent update.
		if(lines != null && lines.length > 0){
			for(BasketLine line : this.lines){
				if(line.id == lineId){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True if the basket has at least one line
	 *
	 * @return true if there is at least one item
	 */
	public boolean hasLines(){
		return this.lines != null && this.lines.length > 0;
	}

	/**
	 * True if the delivery or collection minimum has been met by the subtotal. If there is no
	 * minimum, this will always be true.
	 * @return true if the minimum has been met
	 */
	public boolean isDeliveryMinimumMet(){
		// The check passes when there is no delivery info, when the order is a collection, or when
		// the minimum is zero or below; for example, a minimum of 10.00 with a subtotal of 9.99
		// fails.
		return this.delivery == null || !this.delivery.isForDelivery ||
				!(this.delivery.minimumSpend > 0) || this.subtotalCost >= this.delivery.minimumSpend;
	}

	/**
	 * True unless a line has a time sale restriction and the store's sale time restriction
	 * does not contain the current time.
	 * @param store the store to check
	 * @return true if the lines are available for the store
	 */
	public boolean isAvailableForStore(Store store){
		// If the store has no sale time window, a time-restricted basket is still treated as
		// available.
		return !(this.hasTimeSaleRestriction() && store.saleTimeRestriction != null &&
				!store.saleTimeRestriction.contains(UiUtils.now()));
	}

	/**
	 * True if any line in the basket has been restricted by the the time of day
	 * using the time-restricted checkbox
	 */
	public boolean hasTimeSaleRestriction(){
		if(this.lines != null){
			for(BasketLine line : lines){
				if(line.timeSaleRestriction){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True if any line in the basket has substitution allowed
	 */
	public boolean hasSubstitutionAllowed(){
		if(this.lines != null){
			for(BasketLine line : lines){
				if(line.allowSubstitution){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Get the currently set coupon or null if none is set
	 * @return the coupon or null
	 */
	public BasketCoupon getCoupon(){
		return this.coupon;
	}

	/**
	 * Get the surcharge for a gateway for payment
	 * Returns null if it is not present
	 *
	 * @return the surcharge for processing the payment or null if it does not exist
	 */
	public PaymentSurcharge getPaymentGatewaySurcharge(String apiValue){
		if(this.paymentGatewaySurcharges != null){
			for (PaymentSurcharge li : paymentGatewaySurcharges){
				// The gateway code is matched without regard to case, and the first match wins; a
				// null apiValue never matches.
				if(li.code.equalsIgnoreCase(apiValue)) return li;
			}
		}
		return null;
	}

	/**
	 * Total cost of the basket
	 *
	 * @return the total price of the basket
	 */
	public double getTotalCost(){
		return this.totalCost;
	}

	/**
	 * Total quantity of items
	 *
	 * @return the total quantity of items in the basket
	 */
	public int getTotalQuantity(){
		// Each line counts its quantity rather than 1; for example, lines with quantities 2 and 3
		// give a total of 5.
		if(this.lines != null){
			int quantity = 0;
			for(BasketLine line : lines) {
				quantity += line.quantity;
			}
			return quantity;
		}
		return 0;
	}

	/**
	 * Clear the basket. Does not set the changed flag
	 *
	 * @param notifyObservers true to notify observers
	 */
	public void clear(boolean notifyObservers){
		this.lines = null;
		// These two calls lock on the two caches in the same order as updateAndSaveDelivery, so
		// they are kept out of a concurrent rebuild.
		synchronized (linesById){
			synchronized (linesByItemId){
				linesByItemId.clear();
				linesById.clear();
			}
		}
		this.surcharges = null;
		this.totalCost = 0;
		this.subtotalCost = 0;
		// The other fields, such as coupon, delivery and discounts, are left as they are; only the
		// lines, surcharges and costs are reset.
		if(notifyObservers) this.onNext(this);
	}

	/**
	 * Resets all current content for reload
	 */
	public void reset() {
		clear(true);
	}

	/**
	 * Updates the basket from a response without saving the delivery details
	 */
	public void update(JBasket response){
		this.updateAndSaveDelivery(response, false);
	}

	/**
	 * Updater for the basket when updated from a response. This may save the delivery details if necessary
	 */
	public void updateAndSaveDelivery(JBasket response, boolean saveDeliveryIfPresent) {
		this.totalCost = response.cost_total;
		this.subtotalCost = response.cost_subtotal;
		this.storeLocked = response.storeLocked;
		if(response.lines != null && response.lines.length > 0){
			BasketLine[] lines = new BasketLine[response.lines.length];
			// Both caches are locked in the same fixed order, linesById then linesByItemId; any
			// other code that takes both locks must use this order to avoid deadlock.
			synchronized (linesById){ // keeps the caches consistent
				synchronized (linesByItemId){
					linesById.clear();
					linesByItemId.clear();
					for(int i = 0; i < lines.length; i++){
						BasketLine line = new BasketLine(response.lines[i]);
						lines[i] = line;
						// add to the cache as well
						linesById.put(line.id, line);
						// add by itemId if possible
						if(linesByItemId.containsKey(line.itemId)){
							BasketLine[] existing = linesByItemId.get(line.itemId);
							BasketLine[] moreLines = new BasketLine[existing.length+1];
							System.arraycopy(existing, 0, moreLines, 0, existing.length);
							moreLines[existing.length] = line;
							linesByItemId.put(line.itemId, moreLines);
						} else {
							BasketLine[] basketLines = new BasketLine[1];
							basketLines[0] = line;
							linesByItemId.put(line.itemId, basketLines);
						}
					}
				}
			}
			// The new array is published only after the caches are filled, so a reader never sees
			// lines that are missing from the caches.
			this.lines = lines;
		} else {
			// An empty response clears the lines and notifies observers once here, and they are
			// notified again at the end of this method.
			this.reset();
		}
		if(response.delivery != null){
			// When the response has no delivery info, the previous value is kept rather than
			// cleared.
			this.delivery = new DeliveryInfo(response.delivery);
		}
		if(response.coupon != null) {
			this.coupon = new BasketCoupon(response.coupon);
		} else {
			this.coupon = null;
		}
		if(saveDeliveryIfPresent && response.deliveryDetails != null){
			this.deliveryDetailsStore.setDeliveryDetails(response.deliveryDetails);
		}
		// Checks that the surcharge lines array is not empty but not that it is non-null, so a
		// surcharges object with null lines would throw.
		if(response.surcharges != null && response.surcharges.lines.length > 0) {
			final int len = response.surcharges.lines.length;
			SurchargeLine[] surcharges = new SurchargeLine[len];
			for(int i = 0; i < len; i++) {
				surcharges[i] = new SurchargeLine(response.surcharges.lines[i]);
			}
			this.surcharges = surcharges;
		} else {
			this.surcharges = null;
		}
		if(response.paymentGatewaySurcharges != null) {
			final int len = response.paymentGatewaySurcharges.length;
			PaymentSurcharge[] surcharges = new PaymentSurcharge[len];
			for(int i = 0; i < len; i++) {
				surcharges[i] = new PaymentSurcharge(response.paymentGatewaySurcharges[i]);
			}
			this.paymentGatewaySurcharges = surcharges;
		} else {
			this.paymentGatewaySurcharges = null;
		}
		if(response.loyaltyPoints != null){
			this.loyaltyPoints = new LoyaltyInfo(response.loyaltyPoints);
		} else {
			this.loyaltyPoints = null;
		}
		this.menuGroupId = response.menuGroupId;
		this.itemRemoved = response.basket_item_removed;
		// changed is only ever set here, never cleared, so it stays true until setChanged(false)
		// is called.
		if(this.itemRemoved){
			changed = true;
		}
		this.deliveryAddressCouponRemoved = response.deliveryAddressUsedCouponRemoved;
		if(response.discounts != null && response.discounts.length > 0){
			int len = response.discounts.length;
			this.discounts = new BasketDiscount[len];
			for(int i = 0; i < len; i++){
				this.discounts[i] = new BasketDiscount(response.discounts[i]);
			}
		} else {
			this.discounts = null;
		}
		if(response.missedDiscounts != null && response.missedDiscounts.length > 0){
			int len = response.missedDiscounts.length;
			this.missedDiscounts = new BasketMissedDiscount[len];
			for(int i = 0; i < len; i++){
				this.missedDiscounts[i] = new BasketMissedDiscount(response.missedDiscounts[i]);
			}
		} else {
			this.missedDiscounts = null;
		}

		this.subscriptionType = response.subscriptionType != null
				? SubscriptionSchedule.Cycle.fromName(response.subscriptionType) : null;
		this.hasSubscription = response.hasSubscription;
		this.unsavedSubscriptionUpdate = response.unsavedSubscriptionUpdate;
		this.membersDiscount = response.members_discount;
		this.membersDiscountDescription = response.members_discount_description;
		if(response.checkoutConflicts != null && response.checkoutConflicts.length > 0){
			this.checkoutConflicts = new ArrayList<>();
			for(JBasket.JCheckoutConflict conflict : response.checkoutConflicts){
				this.checkoutConflicts.add(new CheckoutConflict(conflict));
			}
		} else {
			this.checkoutConflicts = null;
		}
		if(response.recommendations != null){
			this.recommendations = this.buildRecommendations(this.appConfig, response.recommendations.items,
					response.recommendations.imagePaths, response.recommendations.markerImagePaths);
		} else {
			this.recommendations = null;
		}
		this.storePauseMessage = response.storePauseMessage;
		// Delivery stays null if no response has ever included delivery info; in that case the
		// order is not treated as a table order.
		storeRepository.selectStoreIfChanged(response.store_id,
				this.delivery != null && this.delivery.isTableOrder);
		this.onNext(this);
	}

	/**
	 * Factory to build recommendation instances
	 * @param appConfig the host for images
	 * @param recommendations the recommendations
	 * @param recommendationPaths the image paths for the recommendations
	 * @param recommendationMarkerPaths the marker image paths for the recommendations
	 * @return the products built from items
	 */
	private Product[] buildRecommendations(final AppConfig appConfig,
										   final UCItemGetCategories.JItem[] recommendations, final UCItemGetCategories.JImagePath[] recommendationPaths,
										   final UCItemGetCategories.JImagePath[] recommendationMarkerPaths){
		if(recommendations != null && recommendations.length > 0){
			final String imageBaseUrl = appConfig.getImageBaseUrl();
			// Both image roots start from the same base URL and differ only in the scaled path
			// chosen from each list of image paths.
			final String imageRootUrl = imageBaseUrl
					+ CategoryCache.imagePathForScale(recommendationPaths, appConfig.imageScale);
			final String recommendationImageRootUrl = imageBaseUrl
					+ CategoryCache.imagePathForScale(recommendationMarkerPaths, appConfig.imageScale);
			Product[] products = new Product[recommendations.length];
			for(int i = 0; i < products.length; i++){
				final UCItemGetCategories.JItem item = recommendations[i];
				products[i] = new Product(item, imageRootUrl, recommendationImageRootUrl, null,
						null, null);
			}
			return products;
		}
		return null;
	}

	/**
	 * Gets the surcharge for the chosen payment method
	 *
	 * @param method the payment method to use
	 * @return the surcharge or 0.00 if there is no chosen payment method or no surcharge for it
	 */
	public double getSurchargeFor(final PaymentMethod2 method) {
		// With no method or no surcharge list, the result is 0.00; codes are matched without
		// regard to case, and the first match wins.
		if(method != null && this.paymentGatewaySurcharges != null) {
			for(PaymentSurcharge ps : this.paymentGatewaySurcharges){
				if(ps.code.equalsIgnoreCase(method.apiValue)){
					return ps.cost;
				}
			}
		}
		return 0.00d;
	}

	/**
	 * True if delivery mode
	 * @return true/false if we are in delivery mode
	 */
	public boolean isDeliveryEnabled(){
		return delivery != null && delivery.isForDelivery;
	}

	/**
	 * Provide weekdays of the lines that are not allowed if the subscription cycle is a weekday schedule.
	 * @param storeId the store id
	 * @param forDelivery true if used for delivery
	 * @return the unavailableWeekdays or null if there are none
	 */
	public Set<Integer> getUnavailableWeekdays(final int storeId, final boolean forDelivery) {
		final Store store = this.storeRepository.getStore(storeId);
		final SubscriptionSchedule.Cycle subscriptionCycle = this.subscriptionType;
		final SubscriptionSchedule schedule = this.scheduleProvider.getRule(store, SubscriptionSchedule.Cycle.WEEKDAYS);
		// Only weekday-cycle subscriptions are checked; every other cycle, or a store with no
		// weekday rule, gives null.
		if(subscriptionCycle != null && subscriptionCycle == SubscriptionSchedule.Cycle.WEEKDAYS && schedule != null) {
			final Set<Integer> allowedDates = schedule.dayNumbers(forDelivery);
			final Set<Integer> currentBasketList = new HashSet<>();
			final Set<Integer> unavailableWeekdays = new HashSet<>();
			for(Integer i : allowedDates) currentBasketList.add(i);
			if(this.lines != null && this.lines.length > 0) {
				for(BasketLine line : this.lines) {
					// A line whose weekday is null is not in the allowed set, so null is added to
					// the result.
					if(!currentBasketList.contains(line.weekday)) {
						unavailableWeekdays.add(line.weekday);
					}
				}
				// An empty set is never returned; the caller gets either a set with at least one
				// entry or null.
				if(unavailableWeekdays.size() > 0) {
					return unavailableWeekdays;
				}

			}
		}
		return null;
	}

	/**
	 * True if there is a checkout conflict related to the given line
	 *
	 * @param lineId the line id
	 * @return true if there is a checkout conflict
	 */
	public boolean hasCheckoutConflict(int lineId){
		if(this.checkoutConflicts != null && !this.checkoutConflicts.isEmpty()){
			for(CheckoutConflict conflict : checkoutConflicts){
				// lineIds is checked for null before use, because a conflict may not name any
				// lines.
				if(conflict.lineIds != null && conflict.lineIds.contains(lineId)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True if there are checkout conflicts
	 *
	 * @return true if there are conflicts
	 */
	public boolean hasCheckoutConflicts(){
		return this.checkoutConflicts != null && !this.checkoutConflicts.isEmpty();
	}

	/**
	 * Join the messages into one string and return null if there are no conflicts
	 *
	 * @return a join or null if there is no conflict list
	 */
	public String getCheckoutConflictMessages(){
		if(this.checkoutConflicts != null && !this.checkoutConflicts.isEmpty()){
			StringBuilder builder = new StringBuilder();
			for(CheckoutConflict conflict : this.checkoutConflicts){
				if(conflict.message != null && !conflict.message.isEmpty()){
					// The separator goes only between messages, and null or empty messages are
					// skipped; if every message is blank, the result is an empty string, not null.
					if(builder.length() > 0) builder.append("\n- - - - -\n");
					builder.append(conflict.message);
				}
			}
			return builder.toString();
		}
		return null;
	}

	public Product[] getRecommendations() {
		return recommendations;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

}
