/*
 * Drives the store-finder screen. Each user action (postcode search, GPS location, store pick,
 * continue) runs an asynchronous use case and reports the result by posting a new
 * F1ChooseStoreFragmentViewState to `state`, which the screen observes. A search goes from
 * searchByPostcode or searchByLocation into setLocation and then loadBestStore. The best-store
 * outcome leaves only through `state`, and handleBestStoreOutcome takes an outcome to set the
 * selected store and check the basket against it. The private fields selectedStore, isDelivery,
 * bestOutcome and basketItemCount carry results between calls, so continueOrder, showSelectedStore
 * and selectStoreWithLabel act on whatever an earlier handleBestStoreOutcome left there.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import android.location.Address
import android.location.Location
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garrevio.whitelabel.Analytics
import com.garrevio.whitelabel.activities.ActivityFlags
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethod
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation
import com.garrevio.whitelabel.models.OrderType
import com.garrevio.whitelabel.models.basket.Basket
import com.garrevio.whitelabel.models.basket2.CategoryCache
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.OrderTimeModel
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.business.SubscriptionDay
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.util.AddressLookup
import com.garrevio.whitelabel.util.UiUtils

import java.util.concurrent.Callable

import uk.co.hungrrr.edwardsbarinverurie.R

import org.joda.time.DateTime

import rx.Single

import dagger.Lazy

/**
 * Most use cases, the basket and the category cache come wrapped in dagger Lazy, so each is built
 * only when a method first calls get() on it. businessProfile, storeCache, geocoderWrapper and
 * ucBasketClearLazy are public vals that callers can reach directly.
 */
class StoreFinderViewModel(private val analytics: Analytics, val businessProfile: BusinessSettings,
                           private val ucUserSetLocation: UCUserSetLocation, private val basketLazy: Lazy<Basket>,
                           private val ucUserPickBestStoreLazy: Lazy<UCUserPickBestStore>, private val itemCacheLazy: Lazy<CategoryCache>,
                           val ucBasketClearLazy: Lazy<UCBasketClear>,
                           private val ucComingSoonSubmission: UCComingSoonSubmission,
                           private val ucUserChangeSelectedStoreLazy: Lazy<UCUserChangeSelectedStore>,
                           val storeCache: StoreManager, private val storeHelper: FulfilmentScheduler,
                           val geocoderWrapper: AddressLookup,
                           private val userDetailsCache: MemberSession) : ViewModel() {

    /**
     * Every post is a whole new state object that sets only the fields for one event and leaves
     * the rest at their defaults. postValue hands the value to the main thread, and several posts
     * made before that thread runs can collapse into the last one.
     */
    val state: MutableLiveData<F1ChooseStoreFragmentViewState> = MutableLiveData()

    /**
     * Set only in the same-menu-group branch of handleBestStoreOutcome. selectBestOpenStore and
     * selectStoreWithLabel do nothing with it while it is null.
     */
    private var bestOutcome: UCUserPickBestStore.Outcome? = null
    /**
     * Holds the basket's menuGroupId captured before a store change. handleBestStoreOutcome
     * compares it with the new store's menuGroupId to decide whether the basket must be cleared.
     */
    private var basketItemCount: Int = 0
    /**
     * Filled from the best-match outcome, and in continueOrder from storeCache, which takes
     * precedence when it is non-null.
     */
    private var selectedStore: Store? = null
    /**
     * True when the best-match outcome's order method is DELIVERY. It is passed to the store
     * dialog and to the subscription weekday check.
     */
    private var isDelivery = false

    /**
     * Cleared the first time the coming-soon dialog is posted, so this instance posts that dialog
     * at most once.
     */
    private var comingSoonShown = true

    fun logEvent(message: String) = analytics.logEvent(message)

    /**
     * Whitespace is stripped before the length check. With a minimum length of 5, "AB 1" becomes
     * "AB1" (3 characters) and posts searchedPostCodeShort, while "AB1 2CD" becomes "AB12CD" (6)
     * and goes on to setLocation. Blank input posts showSearchFieldEmpty, and the analytics event
     * is logged in all three cases.
     */
    fun searchByPostcode(postcode: String, alwaysGetBestStore: Boolean) {
        if (postcode.isNotBlank()) {
            val postcodeLength = businessProfile.minimumPostcodeLength
            if (postcode.replace("\\s+".toRegex(), "").length < postcodeLength)
                state.postValue(F1ChooseStoreFragmentViewState(searchedPostCodeShort = true))
            else {
                val req = UCUserSetLocation.createRequest(postcode)
                setLocation(req, alwaysGetBestStore)
            }
        } else
            state.postValue(F1ChooseStoreFragmentViewState(showSearchFieldEmpty = true))
        logEvent("search_stores_with_postcode")
    }

    /**
     * The loading state is posted right after subscribing. A true result continues into
     * loadBestStore, while false or an error clears loading and hides the keyboard.
     */
    fun setLocation(request: UCUserSetLocation.Request, alwaysGetBestStore: Boolean) {
        ucUserSetLocation.requestAsync(request)
                .subscribe({
                    if (it == true) {
                        if (ActivityFlags.sessionRestored)
                            loadBestStore(alwaysGetBestStore)
                        else
                            loadBestStore(alwaysGetBestStore)
                    } else
                        state.postValue(F1ChooseStoreFragmentViewState(loading = false, hideKeyboard = true))
                }, true, {
                    state.postValue(F1ChooseStoreFragmentViewState(loading = false, hideKeyboard = true))
                })

        state.postValue(F1ChooseStoreFragmentViewState(loading = true, hideKeyboard = true, hideStoreDetailContainer = true))
    }

    /**
     * A non-null outcome is posted as onBestStoreSelected together with the caller's flag, and a
     * null outcome posts nothing. Errors only clear loading.
     */
    private fun loadBestStore(alwaysGetBestStore: Boolean) {
        // remember the basket's menu group before a new store is picked
        if (businessProfile.useMenuGroups)
            basketItemCount = basketLazy.get().menuGroupId
        ucUserPickBestStoreLazy.get().requestAsync(null).subscribe({
            if (it != null)
                state.postValue(F1ChooseStoreFragmentViewState(loading = false, onBestStoreSelected = OnBestStoreSelected(it, alwaysGetBestStore)))
        }, true, {
            state.postValue(F1ChooseStoreFragmentViewState(loading = false))
        })
    }

    /**
     * Acts only when bestOutcome holds a non-null bestOpenStore. It then posts
     * userChangedSelectedStore with the progress text and the business-type resource.
     */
    fun selectBestOpenStore() {
        bestOutcome?.let {
            if (it.bestOpenStore == null)
                return
            val storeId = it.bestOpenStore.storeId

            // The delivery flag falls back to false when distanceDisplay or its canDeliver value
            // is missing.
            val isDelivery = it.bestOpenStore?.distanceDisplay?.canDeliver ?: false
            UCUserChangeSelectedStore.createRequest(storeId, isDelivery, storeHelper.getCycleLabel(it.bestOpenStore))
            state.postValue(F1ChooseStoreFragmentViewState(userChangedSelectedStore = UserChangedSelectedStoreInfo(R.string.progress_selecting_store, businessProfile.getBusinessTypeResource(false))))
        }
    }

    /**
     * The progress entry is pushed under the tag "changanStoreYo" before bestOutcome is checked.
     * Every failure path below posts a removal of that same tag.
     */
    fun selectStoreWithLabel(storeLabel: String) {
        state.postValue(F1ChooseStoreFragmentViewState(progressStackAdd = Pair(storeLabel, "changanStoreYo")))

        bestOutcome?.let {
            if (it.bestOpenStore != null) {
                val storeId = it.bestOpenStore.storeId

                val isDelivery = it.bestOpenStore?.distanceDisplay?.canDeliver ?: false
                val req = UCUserChangeSelectedStore.createRequest(storeId, isDelivery, storeHelper.getCycleLabel(it.bestOpenStore))
                // The chain runs in order: change the selected store, then clear the basket, then
                // read the store back. A result other than true stops the chain, so the basket is
                // cleared only after a successful change.
                ucUserChangeSelectedStoreLazy.get().requestAsync(req).subscribe({ stored ->
                    if (stored != true) {
                        state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "changanStoreYo"))
                        return@subscribe
                    }
                    ucBasketClearLazy.get().requestAsync(null).subscribe({
                        // The store is read back from storeCache after the change instead of being
                        // taken from bestOpenStore.
                        selectedStore = storeCache.selectedStore
                        state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "changanStoreYo", selectedStore = selectedStore))
                    }, true, {
                        state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "changanStoreYo"))
                    })
                }, true, {
                    state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "changanStoreYo"))
                })
            }
        }
    }

    /**
     * The deep-link flag suppresses the selected-store post and the menu-group dialog, but not the
     * rest of the checks.
     */
    fun handleBestStoreOutcome(postCode: String, outcome: UCUserPickBestStore.Outcome,
                               fromDeepLink: Boolean) {
        selectedStore = outcome.bestMatchStore
        isDelivery = outcome.bestMatchStoreOrderMethod == OrderType.DELIVERY

        // These local vals shadow the fields so the null check below smart-casts selectedStore to
        // non-null.
        val selectedStore = selectedStore
        val businessProfile = businessProfile
        // With no matching store, the delivery flow step offers a dialog to search for collection
        // instead; any other step shows an error. Both return before the basket checks.
        if (selectedStore == null) {
            if (userDetailsCache.getFlowStep() == OrderMethod.DELIVERY)
                state.postValue(F1ChooseStoreFragmentViewState(searchForCollectionInsteadDialog = Pair(R.string.flow_one_no_store_to_deliver_dialog_title, R.string.flow_one_no_store_to_deliver_dialog_body_delivery)))
            else
                state.postValue(F1ChooseStoreFragmentViewState(showErrorMessage = Pair(R.string.flow_one_no_store_to_deliver_dialog_title, R.string.flow_one_no_store_to_deliver_dialog_body_collection)))
            return
        }

        if (!fromDeepLink)
            state.postValue(F1ChooseStoreFragmentViewState(selectedStore = selectedStore))

        // All four conditions must hold: non-empty coming-soon text, dialog not yet shown,
        // postcode not covered by delivery, and a non-empty postcode.
        if (businessProfile.comingSoonText != null && businessProfile.comingSoonText!!.isNotEmpty() && comingSoonShown
                && !outcome.postcodeCoveredByDelivery && postCode.isNotEmpty()) {
            comingSoonShown = false
            state.postValue(F1ChooseStoreFragmentViewState(showComingSoonDialog = true))
        }

        // basketItemCount is captured again here from the current basket, so the comparison below
        // does not depend on an earlier loadBestStore.
        if (businessProfile.useMenuGroups)
            basketItemCount = basketLazy.get().menuGroupId
        if (businessProfile.useMenuGroups) {
            val basket = basketLazy.get()
            val basketList = basket.lines
            // The category cache is reset whenever menu groups are in use, even if the basket is
            // empty.
            itemCacheLazy.get().reset()
            if (selectedStore != null) {
                if (basketList != null && !basketList.isEmpty()) {
                    // Example: with basket group 3 and store group 5, a non-empty basket is
                    // cleared under the "clearanannBasketzztr" tag, and the incompatibility dialog
                    // follows unless the call came from a deep link.
                    if (basketItemCount != selectedStore!!.menuGroupId) {
                        state.postValue(F1ChooseStoreFragmentViewState(progressStackAddResWithTag = Pair(R.string.progress_basket_change, "clearanannBasketzztr")))
                        ucBasketClearLazy.get().requestAsync(null).subscribe({
                            state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "clearanannBasketzztr"))

                            if (!fromDeepLink)
                                state.postValue(F1ChooseStoreFragmentViewState(dialogWithAppStyle = DialogWithAppStyle(R.string.menu_groups_incompatible_basket_and_location, storeHelper.let { businessProfile.pickByPostcodeFormat(R.string.menu_groups_incompatible_location_UK, R.string.menu_groups_incompatible_location_CA, R.string.menu_groups_incompatible_location_US) },
                                        R.string.ok)))
                        }, true, {
                            state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "clearanannBasketzztr"))
                        })
                    } else if (outcome.menuGroupCompatibleStore != outcome.bestOpenStore && outcome.bestOpenStore != null && !basket.delivery.isForDelivery) {
                        bestOutcome = outcome

                        state.postValue(F1ChooseStoreFragmentViewState(incompatibleBasketAndLocation = IncompatibleBasketAndLocation(R.string.menu_groups_incompatible_basket_and_location,
                                R.string.menu_groups_compatible_collection_not_nearest, R.string.ok, R.string.menu_groups_nearest_location)))
                    }
                }
            }

            this.businessProfile.storePickerDisplayedAutomatically = false
            if (!fromDeepLink && businessProfile.storePickerDisplayedAutomatically && storeHelper.shouldSplitOrder(storeCache.allStores))
                state.postValue(F1ChooseStoreFragmentViewState(onViewOtherStores = true))

        }
    }

    /**
     * Posts a state with every field at its default.
     */
    fun resetState() = state.postValue(F1ChooseStoreFragmentViewState())

    /**
     * A true status hides the coming-soon dialog and shows the sent-email info. An email-specific
     * error shows its text, and any other failure or error shows the generic error resource. A
     * response with no result posts nothing.
     */
    fun submitComingSoon(email: String, postcode: String) {
        val req = UCComingSoonSubmission.createRequest(email, postcode)
        ucComingSoonSubmission.requestAsync(req).subscribe({
            if (it?.result != null) {
                val result = it.result ?: return@subscribe
                if (result.status)
                    state.postValue(F1ChooseStoreFragmentViewState(hideComingSoonDialog = true, showInfoDialog = Pair(R.string.start_new_stores_email_sent_title, R.string.start_new_stores_email_sent_message)))
                else if (it.result?.errors?.email != null)
                    state.postValue(F1ChooseStoreFragmentViewState(showComingSoonError = it.result?.errors?.email))
                else
                    state.postValue(F1ChooseStoreFragmentViewState(showComingSoonErrorStringRes = R.string.delivery_dialog_address_error_title))
            }
        }, true, {
            state.postValue(F1ChooseStoreFragmentViewState(showComingSoonErrorStringRes = R.string.delivery_dialog_address_error_title))
        })
    }

    /**
     * Prefers the store held in storeCache over the field. With no store at all, it sends the user
     * to the store screen.
     */
    fun continueOrder() {
        analytics.logEvent("continue_order_from_find_store")
        selectedStore = storeCache.selectedStore ?: selectedStore
        if (selectedStore != null) {
            val now = UiUtils.now()
            // If the store can fulfil DELIVERY_BY_AGENT now, or has a slot for it today, the
            // redirect state is posted instead of the store dialog. That state includes whether
            // collection is possible by the same test and the redirect's name.
            val redirectDates = storeHelper.canFulfil(selectedStore!!, OrderType.DELIVERY_BY_AGENT, now) || storeHelper.hasSlotOn(selectedStore!!, OrderType.DELIVERY_BY_AGENT, now)
            if (redirectDates) {
                // delivery is handed over to an agent
                val canCollect = storeHelper.canFulfil(selectedStore!!, OrderType.COLLECTION, now)
                        || storeHelper.hasSlotOn(selectedStore!!, OrderType.COLLECTION, now)
                val redirectState = DeliveryByAgentAvailable(collectionAvailable = canCollect, deliveryRedirectName = selectedStore!!.deliveryRedirect.name)
                state.postValue(F1ChooseStoreFragmentViewState(deliveryByAgentAvailable = redirectState))
            } else {
                // The weekday check runs only for subscription businesses that have a cached
                // store, when either the store id or the delivery mode differs from the basket's.
                if (businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION && storeCache.selectedStore != null && (storeCache.selectedStore!!.storeId != selectedStore!!.storeId || basketLazy.get().delivery.isForDelivery != isDelivery)) {
                    val unavailableWeekdays = basketLazy.get().getUnavailableWeekdays(selectedStore!!.storeId, isDelivery)

                    // A non-empty list of unavailable weekdays posts a two-button dialog with the
                    // formatted days and returns early, so the store dialog is not shown on this
                    // call.
                    if (unavailableWeekdays != null && !unavailableWeekdays!!.isEmpty()) {
                        val unavailableWeekdaysFormatted = SubscriptionDay.formatDays(unavailableWeekdays)
                        state.postValue(F1ChooseStoreFragmentViewState(showInfoDialogWithTwoButtons = InfoDialogWithTwoButtons(title = R.string.store_select_subscription_weekdays_differ_title, body = Pair(R.string.store_select_subscription_weekdays_differ_message, unavailableWeekdaysFormatted),
                                positiveText = R.string.store_select_subscription_weekdays_differ_continue_button, negativeText = R.string.cancel)))
                        return
                    }
                }
                showStoreDialog(selectedStore, isDelivery)
            }
        } else {
            state.postValue(F1ChooseStoreFragmentViewState(proceedToStoreScreen = true))
        }
    }

    /**
     * Re-shows the dialog for the last selected store and delivery mode, and posts nothing while
     * no store is set.
     */
    fun showSelectedStore() {
        showStoreDialog(selectedStore, isDelivery)
    }

    private fun showStoreDialog(i: Store?, z: Boolean) {
        if (i != null)
            state.postValue(F1ChooseStoreFragmentViewState(selectStore = SelectStore(store = i, forDelivery = z)))
    }

    /**
     * A null store is ignored. A true result removes the "selectStore" progress entry and moves on
     * to the store screen, while false or an error only removes the entry.
     */
    fun selectStore(storeLabel: String, store: Store?, orderTypeIsDelivery: Boolean) {
        if (store != null) {
            state.postValue(F1ChooseStoreFragmentViewState(progressStackAdd = Pair(storeLabel, "selectStore")))

            val req = UCUserChangeSelectedStore.createRequest(store.storeId, orderTypeIsDelivery, storeHelper.getCycleLabel(store))
            ucUserChangeSelectedStoreLazy.get().requestAsync(req)
                    .subscribe({
                        if (it == true)
                            state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "selectStore", proceedToStoreScreen = true))
                        else
                            state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "selectStore"))
                    }, true, {
                        setProgressTag("selectStore")
                    })
        }
    }

    /**
     * Compares calendar dates against the device's current date, checking tomorrow first. An
     * opening at 09:30 tomorrow gives "Opens tomorrow at: 09:30", today gives "Opens today at
     * 09:30", and any other day gives "Opening on " followed by day, short month and time.
     */
    fun formatOpeningTime(openingTime: DateTime, now: DateTime): String {

        val fmt = org.joda.time.format.DateTimeFormat.forPattern("HH:mm")
        val dfmt = org.joda.time.format.DateTimeFormat.forPattern("dd MMM - HH:mm")

        val ref = DateTime.now().toLocalDate()
        val openingDate = openingTime.toLocalDate()


        if (ref.plusDays(1).equals(openingDate)) {
            return "Opens tomorrow at: " + fmt.print(openingTime)
        } else if (ref.equals(openingDate))
            return "Opens today at " + fmt.print(openingTime)

        return "Opening on " + dfmt.print(openingTime)
    }

    /**
     * Posts a removal of the given progress tag and nothing else.
     */
    fun setProgressTag(tag: String) {
        state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = tag))
    }

    /**
     * Example: a store without timetable slots and with only openAt set gives the place-order
     * label. The same store with useTimeTableSlots and both earliest slot times null gives
     * view-menu.
     */
    fun getActionLabelRes(store: Store, openTill: DateTime?, openAt: DateTime?): Int {

        // slot times that are still missing count as not ready to order
        val availabilityLoading = store.useTimeTableSlots && (store.distanceDisplay?.earliestSlotCollectionTime == null && store.distanceDisplay?.earliestSlotDeliveryTime == null)
        return if (!availabilityLoading && (openTill != null || openAt != null)) {
            R.string.startup_place_your_order
        } else {
            R.string.startup_view_menu
        }

    }


    /**
     * The geocoder lookup runs on the io scheduler, and results arrive on the main thread, which
     * is why setValue can be used there. Only the first address is used, and its postcode is
     * written into the input as the "gps" progress entry is removed.
     */
    fun searchByLocation(location: Location) {
        Single.fromCallable(Callable<List<Address>> { geocoderWrapper.lookupAddresses(location) })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null && it.isNotEmpty()) {
                        val location1 = it[0]
                        val postCode = location1.postalCode
                        state.setValue(F1ChooseStoreFragmentViewState(progressStackRemove = "gps", setPostCodeInputText = postCode))
                        if (location1.hasLatitude() && location1.hasLongitude()) {
                            // When coordinates are present they drive the search. Note that this
                            // request takes longitude before latitude.
                            val req = UCUserSetLocation.createRequest(location1.longitude, location1.latitude)
                            setLocation(req, false)

                        } else {
                            val postcodeLength = storeHelper.let { businessProfile.minimumPostcodeLength }

                            // Without coordinates, a postcode shorter than the minimum (after
                            // removing whitespace) triggers the approximate-postcode dialog, with
                            // text chosen by postcode format. A null or long-enough postcode asks
                            // for a postcode search instead.
                            if (postCode != null && postCode!!.replace("\\s+".toRegex(), "").length < postcodeLength) {
                                val postcodeRes = storeHelper.let { businessProfile.pickByPostcodeFormat(R.string.startup_approximate_postcode_UK, R.string.startup_approximate_postcode_CA, R.string.startup_approximate_postcode_US) }
                                val postcodeResBody = storeHelper.let { businessProfile.pickByPostcodeFormat(R.string.startup_approximate_postcode_body_UK, R.string.startup_approximate_postcode_body_CA, R.string.startup_approximate_postcode_body_US) }

                                state.postValue(F1ChooseStoreFragmentViewState(showInfoDialog = Pair(postcodeRes, postcodeResBody)))
                            } else
                                state.postValue(F1ChooseStoreFragmentViewState(startSearchForPostcode = true))
                        }
                    } else
                        state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "gps"))
                }, { throwable ->
                    Log.d("eee", throwable.localizedMessage)
                    // A lookup error removes the "gps" progress entry and falls back to a postcode
                    // search.
                    state.setValue(F1ChooseStoreFragmentViewState(progressStackRemove = "gps", startSearchForPostcode = true))
                })
    }
    /**
     * Posts a removal of the "gps" progress tag.
     */
    fun showGpsLoading() {
        state.postValue(F1ChooseStoreFragmentViewState(progressStackRemove = "gps"))
    }


}
