/*
 * Shows the ordering methods a store offers as animated buttons and sends each tap into the
 * matching fulfilment flow, which ends by launching MainActivity. In onResume the fragment gets
 * OrderMethodViewModel, observes its state and asks it to refresh order types for the store
 * preselected in StartActivity. Each state emission goes through handleViewState, which draws the
 * buttons with showOrderMethods and drives progress overlays and navigation. Button handlers write
 * the chosen OrderType, and sometimes a fulfilment option, into the shared StoreManager. They then
 * pass a store to the view model, change the selected store directly, defer to
 * LocationFinderPresenter, or open a store picker.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import uk.co.hungrrr.edwardsbarinverurie.R.id as Id
import com.garrevio.whitelabel.activities.MainActivity
import com.garrevio.whitelabel.activities.startactivity.LocationFinderPresenter
import com.garrevio.whitelabel.activities.startactivity.StartActivity
import com.garrevio.whitelabel.activities.startactivity.fragments.orderhelper.openingtimes.OpeningTimesAdapter
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.logic.usecases.store.JStoreSubStores
import com.garrevio.whitelabel.logic.usecases.store.SubStoreOrderMethod
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation
import com.garrevio.whitelabel.models.OrderType
import com.garrevio.whitelabel.models.basket2.CategoryCache
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.business.customplaces.StoreKnownCustomPlace
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.util.StoreViewModelFactory
import com.garrevio.whitelabel.util.hide
import com.garrevio.whitelabel.util.show
import com.garrevio.whitelabel.views.SimpleWebViewDialog
import com.garrevio.whitelabel.views.StyledButton
import com.garrevio.whitelabel.views.TextViewStyled

import javax.inject.Inject

import rx.functions.Action0

import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * Expects to be hosted by StartActivity: the location presenter, the page navigation and every
 * MainActivity intent cast requireActivity() to it, and that cast throws with any other host.
 */
class OrderMethodFragment : Fragment() {

    /**
     * The injected fields below are filled by the inject call in onViewCreated; reading any of
     * them earlier throws because they are lateinit.
     */
    @Inject
    lateinit var viewModelFactory: StoreViewModelFactory

    @Inject
    lateinit var storeCache: StoreManager

    @Inject
    lateinit var storeSettings: MemberSession

    @Inject
    lateinit var setLocationUseCase: UCUserSetLocation

    @Inject
    lateinit var navigator: FulfilmentScheduler

    @Inject
    lateinit var businessProfile: BusinessSettings

    @Inject
    lateinit var progressStack: TitleStack

    @Inject
    lateinit var ucUserChangeSelectedStore: UCUserChangeSelectedStore

    @Inject
    lateinit var itemCache: CategoryCache

    /**
     * Store the order flow should stick to. onResume copies it from StartActivity, and
     * applySubStore overwrites it. When it is non-null, most handlers skip store discovery and use
     * it directly.
     */
    var selectedStore: Store? = null

    private val layoutId = R.layout.order_method_flow_fragment

    /**
     * Assigned in onResume, so the click handlers and handleViewState that read it only work once
     * the fragment has resumed.
     */
    lateinit var viewModel: OrderMethodViewModel
    /**
     * Built in onViewCreated from the hosting StartActivity; table and room orders use it to find
     * a store by GPS or by direct selection.
     */
    lateinit var locationPresenter: LocationFinderPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        return inflater.inflate(
            layoutId,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Injection has to come before the businessProfile checks below, which read an injected
        // field.
        AppComponentHolder.getComponent().inject(this)

        // The select-service title starts hidden and is shown only for the one business id checked
        // next.
        requireView().findViewById<TextViewStyled>(Id.tvSelectService).hide()
        locationPresenter = LocationFinderPresenter(requireActivity() as StartActivity)
        // The presenter needs the context set before it is asked to select a store or use GPS.
        locationPresenter.setContext(context)

        if (businessProfile.businessId == 766) {
            requireView().findViewById<TextViewStyled>(Id.tvSelectService).show()
        }

        // move the guideline up if we have homeUrl defined
        if (URLUtil.isValidUrl(businessProfile.homeUrl)) {
            // A percent of .01 puts the guideline almost at the top of the layout, which leaves
            // more room below it.
            requireView().findViewById<Guideline>(Id.guideline4).setGuidelinePercent(.01F)
        }
    }

    /**
     * Rebuilds the order-type buttons from scratch on each call, so a repeated state emission
     * replaces the buttons rather than adding to them.
     */
    private fun showOrderMethods(orderTypes: List<OrderTypeHelper>) {

        // With no methods the fallback message is shown and the method returns early, before the
        // container is cleared or the item cache reset, so any earlier views stay in place.
        if (orderTypes.isEmpty()) {
            val noOrderingMethodAvailable = requireView().findViewById<LinearLayout>(Id.llNoOrderingMethodAvailable)
            noOrderingMethodAvailable.show()
            return
        }
        else {
            val noOrderingMethodAvailable = requireView().findViewById<LinearLayout>(Id.llNoOrderingMethodAvailable)
            noOrderingMethodAvailable.hide()
        }

        // Cached menu items are cleared whenever a non-empty method list is drawn.
        itemCache.reset()

        val orderTypesContainer = requireView().findViewById<LinearLayout>(Id.llOrderTypesContainer)
        // Clearing the container is what keeps repeated calls from stacking duplicate buttons.
        orderTypesContainer.removeAllViews()

        // Animation muliplexer
        val animations : Array<ObjectAnimator?> = arrayOfNulls(orderTypes.size)
        // True only when the selected store exists and has at least one opening-hours entry; a
        // null store counts as having none.
        val hasOpeningTimes = selectedStore?.openHours.isNullOrEmpty().not()

        if (hasOpeningTimes) {

            val openingTimesAdapter = OpeningTimesAdapter()
            // The elvis fallback never takes effect inside this branch, because hasOpeningTimes
            // already ensures the list is non-null.
            openingTimesAdapter.replaceItems(selectedStore?.openHours ?: emptyList())

            val openingTimesView = LayoutInflater.from(requireContext()).inflate(R.layout.store_opening_times, null, false)
            // Margins are in dp and converted by setViewMargins: 16 dp on each side and 8 dp
            // below.
            setViewMargins(openingTimesView, 16, 0, 16, 8)

            openingTimesView.findViewById<RecyclerView>(R.id.rvStoreOpeningTimes).adapter = openingTimesAdapter
            openingTimesView.alpha = 0.1f

            // Inserted at index 0, so the opening times sit above every order-type button.
            requireView().findViewById<LinearLayout>(Id.llOrderTypesContainer).addView(openingTimesView, 0)
            // Starting 200 px above its resting place and almost transparent, the block slides
            // down to translationY 0 and fades in over 700 ms, after a 100 ms delay.
            openingTimesView.translationY = -200f

            val move = ObjectAnimator.ofFloat(openingTimesView, "translationY", 0f)
            move.setDuration(700).startDelay = 100

            // This animator has no target; it only produces values from 0 to 1, and the update
            // listener writes them into the view's alpha.
            val fader = ObjectAnimator.ofFloat(0f, 1f)
            fader.apply {
                duration = 700
                startDelay = 100
                interpolator = LinearInterpolator()
                addUpdateListener { openingTimesView.alpha = it.animatedValue as Float }
            }

            val openingTimeSet = AnimatorSet()
            openingTimeSet.playTogether(move, fader)
            openingTimeSet.start()

        }

        // The when blocks below each attach a click listener for one order type. A later
        // setOnClickListener replaces any earlier one, so a surrogate sub-store or a booking
        // widget URL takes precedence over the type's own handler.
        orderTypes.forEachIndexed { index, orderTypeHelper ->
            val orderTypeButton = LayoutInflater
                .from(requireContext())
                .inflate(R.layout.order_type_button, null, false)
                    as StyledButton

            orderTypeButton.text = orderTypeHelper.btnName
            // A generated id keeps the inflated buttons from sharing the layout's id.
            orderTypeButton.id = View.generateViewId()

            if (businessProfile.businessId == 766) {
                // For that same business id the button text gets a fixed grey colour.
                orderTypeButton.setTextColor(Color.parseColor("#5d5d5d"))
            }

            when (orderTypeHelper.orderType) {
                OrderType.DELIVERY -> {
                    orderTypeButton.setOnClickListener {
                        onDeliveryOrder(it)
                    }
                }
                else -> {}
            }

            when (orderTypeHelper.orderType) {
                OrderType.COLLECTION -> {
                    orderTypeButton.setOnClickListener {
                        onCollectionOrder(it)
                    }
                }
                else -> {}
            }

            when (orderTypeHelper.orderType) {
                OrderType.TABLE -> {
                    orderTypeButton.setOnClickListener {
                        onTableOrder(it)
                    }
                }
                else -> {}
            }

            when (orderTypeHelper.orderType) {
                OrderType.ROOM_ORDER -> {
                    orderTypeButton.setOnClickListener {
                        onRoomOrder(it)
                    }
                }
                else -> {}
            }

            when (orderTypeHelper.orderType) {
                OrderType.CUSTOM_PLACE_ORDER -> {
                    orderTypeButton.setOnClickListener {

                        // Passes the helper's store list and known custom place, so the picker is
                        // limited to those stores and the fulfilment option is set before
                        // navigation.
                        setupCustomPlaceOrder(
                            orderTypeHelper.stores,
                            orderTypeHelper.knownCustomPlace
                        )
                    }
                }
                else -> {
                }
            }

            orderTypeHelper.surrogateSubStore?.let { subStoreSelected ->
                orderTypeButton.setOnClickListener {
                    applySubStore(subStoreSelected)
                }
            }

            // Opens the booking page in a web dialog, with a platform query parameter appended to
            // the URL. The dialog dismisses itself when its completion callback fires.
            orderTypeHelper.bookingWidgetUrl?.let { bookingWidgetUrl: String ->
                orderTypeButton.setOnClickListener {
                    val dlgWebView = SimpleWebViewDialog.newInstance(
                        bookingWidgetUrl + "?platform=android",
                        orderTypeHelper.btnName
                    )
                    dlgWebView.show(childFragmentManager, "simpleWebViewDialog")

                    dlgWebView.setOnCompleteCallback(Action0 {
                        dlgWebView.dismiss()
                    })
                }
            }

            // The first button gets no top margin unless the opening times block sits above it.
            // For example, index 0 without opening times gives 0, and index 0 with opening times,
            // or any later index, gives 8 dp.
            val margin = when {
                index != 0 -> 8
                hasOpeningTimes -> 8
                else -> 0
            }

            setViewMargins(orderTypeButton, 16, margin, 16, 0)

            // Only scaleX is driven as a property; the update listener copies the same value into
            // scaleY and alpha. All three start at 0, so the button grows and fades in over 355
            // ms.
            val imageAnimation = ObjectAnimator.ofFloat(orderTypeButton, View.SCALE_X, 0f, 1f)
            imageAnimation.interpolator = AccelerateDecelerateInterpolator()
            imageAnimation.duration = 355
            orderTypeButton.scaleX = 0f
            orderTypeButton.scaleY = 0f
            orderTypeButton.alpha = 0f
            imageAnimation.addUpdateListener {
                val value = it.animatedValue as Float
                orderTypeButton.scaleY = value
                orderTypeButton.alpha = value
            }

            // With collection as the only method and a single store known to the view model, the
            // button label becomes a generic call to order.
            if (orderTypes.size == 1 && orderTypeHelper.orderType == OrderType.COLLECTION) {
                viewModel.onlyStore?.let {
                    orderTypeButton.text = "Place Your Order"
                }
            }

            // The opening times view occupies container slot 0, so each button moves down one
            // slot. For example, index 0 goes to slot 1.
            val animationIndex = if (hasOpeningTimes) index + 1 else index

            // The animations array is indexed by the button's index, not its container slot, so
            // every entry up to orderTypes.size is filled.
            animations[index] = imageAnimation
            orderTypesContainer.addView(orderTypeButton, animationIndex)
        }

        val set = AnimatorSet()

        for (i in orderTypes.indices) {
            set.playTogether(animations[i])
        }

        set.start()
    }


    /**
     * Switches to the sub-store behind a surrogate button. If the store cache has no store for the
     * id, nothing happens.
     */
    private fun applySubStore(subStoreSelected: JStoreSubStores) {

            // Apply this order type
            val subStore = storeCache.getStore(subStoreSelected.storeId)
            if (subStore != null) {

                selectedStore = subStore
                // Maps the sub-store's order method onto the shared OrderType. For a custom place
                // it also builds the fulfilment option, with id 0, the sub-store's display text in
                // both text fields, and marked as default.
                when (subStoreSelected.orderMethod) {
                    SubStoreOrderMethod.TABLE -> {
                        storeCache.orderType = OrderType.TABLE
                    }
                    SubStoreOrderMethod.DELIVERY -> {
                        storeCache.orderType = OrderType.DELIVERY
                    }
                    SubStoreOrderMethod.COLLECTION -> {
                        storeCache.orderType = OrderType.COLLECTION
                    }
                    SubStoreOrderMethod.CUSTOM_PLACE -> {
                        storeCache.orderType = OrderType.CUSTOM_PLACE_ORDER
                        storeCache.fulfilmentOption = StoreKnownCustomPlace(
                            0,
                            selectedStore!!.storeId,
                            subStoreSelected.displayText,
                            subStoreSelected.displayText,
                            isDefault = true
                        )
                    }
                    SubStoreOrderMethod.ROOM -> {
                        storeCache.orderType = OrderType.ROOM_ORDER
                    }
                }

                val message = getString(R.string.progress_selecting_store, getString(businessProfile.getBusinessTypeResource(false)))
                // The progress entry is tagged "selectingStoreTag", which differs from the
                // "selectingStore" tag used in handleViewState. Each must be removed by its own
                // tag.
                progressStack.push(message, "selectingStoreTag")

                // The same table-service request is built for every sub-store order method, using
                // the store chosen above.
                val wrapper = UCUserChangeSelectedStore.createRequestForTableService(selectedStore!!.storeId)
                ucUserChangeSelectedStore.requestAsync(wrapper)
                    .subscribe({
                        progressStack.remove("selectingStoreTag")
                        // A store change that was not stored leaves the user here.
                        if (it != true) return@subscribe

                        // Start the main activity
                        requireActivity().startActivity(Intent(requireActivity() as StartActivity, MainActivity::class.java).apply {
                            // Clearing the task removes StartActivity from the back stack, so back
                            // from MainActivity does not return here.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })

                    }, true, {
                        // The error callback only clears the progress entry; the user stays on
                        // this screen.
                        progressStack.remove("selectingStoreTag")
                    })
            }
    }

    /**
     * Converts dp margins to pixels and rounds to the nearest pixel by adding 0.5 before
     * truncating. For example, 16 dp at density 2.625 gives 42.5, which truncates to 42 px. Any
     * existing layout params on the view are replaced with full-width, wrap-content params.
     */
    private fun setViewMargins(view: View, marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int) {
        val scale = resources.displayMetrics.density
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins((marginLeft * scale + 0.5f).toInt(), (marginTop * scale + 0.5f).toInt(),
            (marginRight * scale + 0.5f).toInt(), (marginBottom * scale + 0.5f).toInt())
        view.layoutParams = params
    }


    /**
     * Store choice falls through three cases: the preselected store, then the view model's single
     * store, then StartActivity's next page.
     */
    private fun onCollectionOrder(v: View) {

        storeCache.orderType = OrderType.COLLECTION

        if (selectedStore != null) {
            /*
             * There is a preselected store in Basket so we need to stick with that
             */

            viewModel.changeLocation(selectedStore!!)
        }
        else {

            if (viewModel.onlyStore != null) {
                viewModel.changeLocation(viewModel.onlyStore!!)
            }
            else {
                val startActivity = (requireActivity() as StartActivity)
                startActivity.nextPage()
            }
        }
    }


    /**
     * Delivery either uses the preselected store or moves StartActivity on to its next page.
     */
    private fun onDeliveryOrder(v: View) {

        storeCache.orderType = OrderType.DELIVERY

        if (selectedStore != null) {
            /*
             * There is a preselected store in Basket so we need to stick with that
             */

            viewModel.changeLocation(selectedStore!!)
        }
        else if (selectedStore != null) {
            (requireActivity() as StartActivity).showPostcodeSearch()
        } else {
            /*
             * Go to landing page
             */
            val startActivity = (requireActivity() as StartActivity)
            startActivity.nextPage()
        }
    }

    /**
     * The order type and fulfilment option are written before branching, so both the
     * preselected-store path and the picker path see them.
     */
    private fun setupCustomPlaceOrder(storeIds: List<Store>?, customPlace: StoreKnownCustomPlace?) {

        storeCache.orderType = OrderType.CUSTOM_PLACE_ORDER
        storeCache.fulfilmentOption = customPlace

        if (selectedStore != null) {
            /*
             * There is a preselected store in Basket so we need to stick with that
             */

            viewModel.changeLocation(selectedStore!!)
        } else {

            // A null or empty store list cannot feed the picker, so a toast is shown instead.
            if (!storeIds.isNullOrEmpty()) {
                storeCache.orderType = OrderType.CUSTOM_PLACE_ORDER
                val dlgStorePicker = StorePickerFragmentForTable()
                dlgStorePicker.enablePreselectedStores()
                dlgStorePicker.enableStatusBarMargin()
                // The picker is limited to the ids of the stores offered for this custom place.
                dlgStorePicker.setPreselectedStoreIds(storeIds.map { it.storeId }.toIntArray())
                dlgStorePicker.show(object : StorePickerFragmentForTable.StorePickerCallback {
                    override fun onPickerReady() {

                    }

                    override fun onPickerDestroyed() {

                    }

                    // Only a confirmed store change moves on to MainActivity. The ready and
                    // destroyed callbacks do nothing.
                    override fun onStoreChangeConfirmed() {

                        // Now go to the main activity

                        startActivity(Intent(requireActivity() as StartActivity, MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    }
                }, requireActivity().supportFragmentManager)


            } else {
                Toast.makeText(requireContext(), "Ups, something went wrong.", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * With a preselected store, the room flow changes the selected store directly, as
     * applySubStore does. Without one, it finds a store by GPS through the presenter.
     */
    private fun onRoomOrder(v: View) {
        storeCache.orderType = OrderType.ROOM_ORDER

        if (selectedStore != null) {

            /*
             * There is a preselected store in Basket so we need to stick with that
             */

            val message = getString(R.string.progress_selecting_store, getString(businessProfile.getBusinessTypeResource(false)))
            progressStack.push(message, "selectingStoreTag")

            val wrapper = UCUserChangeSelectedStore.createRequestForTableService(selectedStore!!.storeId)
            ucUserChangeSelectedStore.requestAsync(wrapper)
                .subscribe({

                    // Progress is cleared before the result check, so it disappears whether or not
                    // the change succeeded.
                    progressStack.remove("selectingStoreTag")
                    // A store change that was not stored leaves the user here.
                    if (it != true) return@subscribe

                    // Start the main activity
                    requireActivity().startActivity(
                        Intent(
                            requireActivity() as StartActivity,
                            MainActivity::class.java
                        ).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })

                }, true, {
                    progressStack.remove("selectingStoreTag")
                })

        } else {

            // Set location
            locationPresenter.setStoreChangedCallback {

                // Start the main activity
                requireActivity().startActivity(
                    Intent(
                        requireActivity() as StartActivity,
                        MainActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
            }

            locationPresenter.useGpsStores()
        }
    }

    /**
     * The table flow always goes through the presenter. It registers the MainActivity launch
     * first, then selects the preselected store or falls back to GPS.
     */
    private fun onTableOrder(v: View) {

        storeCache.orderType = OrderType.TABLE

        // Set location
        locationPresenter.setStoreChangedCallback {

            // Start the main activity
            requireActivity().startActivity(
                Intent(
                    requireActivity() as StartActivity,
                    MainActivity::class.java
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
        }

        if (selectedStore != null) {
            locationPresenter.selectStore(selectedStore!!)
        } else {
            locationPresenter.useGpsStores()
        }
    }

    /**
     * Applies one view-state emission. The order of the checks matters, because two early returns
     * skip the later progress and navigation updates.
     */
    private fun handleViewState(h: OrderMethodViewState) {

        h.orderTypes?.let { orderTypes ->
            // Found the possible ordering methods
            showOrderMethods(orderTypes)
        }


        // When the state asks for MainActivity with a custom-place store id above 0, a store
        // picker opens and the method returns. The store-selection progress, basket progress and
        // onStoreSelected handling are then skipped for this emission.
        if (h.goToMainActivity && h.customPlaceSelectedStoreId > 0) {

            val dlgStorePicker = StorePickerFragmentForTable()
            dlgStorePicker.enablePreselectedStores()
            dlgStorePicker.enableStatusBarMargin()
            dlgStorePicker.show(object : StorePickerFragmentForTable.StorePickerCallback {
                override fun onPickerReady() {

                }

                override fun onPickerDestroyed() {

                }

                override fun onStoreChangeConfirmed() {

                    // Now go to the main activity

                    startActivity(Intent(requireActivity() as StartActivity, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
            }, requireActivity().supportFragmentManager)

            return
        }

        // Tracks the view model's store-selection loading with its own "selectingStore" progress
        // entry.
        if (h.showSelectingStoreLoading) {
            val message = getString(R.string.progress_selecting_store, getString(businessProfile.getBusinessTypeResource(false)))
            progressStack.push(message, "selectingStore")
        } else {
            progressStack.remove("selectingStore")
        }

        // Any error message ends handling here. Basket progress and navigation wait for a later
        // emission without an error.
        h.errorMsg?.let { _ ->
            return
        }

        if (h.showWipeBasketLoading) {
            progressStack.pushResource(R.string.progress_basket_change, "wipanBasket")
        } else {
            progressStack.remove("wipanBasket")
        }

        // The view model is reset before MainActivity starts, so the store-selected flag is not
        // acted on again if this screen resumes.
        if (h.onStoreSelected) {

            // Reset the view model
            viewModel.reset()

            // Start the main activity
            startActivity(
                Intent(
                    requireActivity() as StartActivity,
                    MainActivity::class.java
                ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK })
        }
    }

    /**
     * The setup runs on every resume, so returning from another screen refreshes the order types
     * for StartActivity's current store.
     */
    override fun onResume() {
        super.onResume()

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OrderMethodViewModel::class.java)

        // Registers the observer only if the state has none, so repeated resumes do not register
        // duplicate observers. The observer is bound to the view lifecycle.
        if (!viewModel.state.hasObservers()) {
            viewModel.state.observe(viewLifecycleOwner, Observer(this::handleViewState))
        }

        if (requireActivity() is StartActivity) {
            selectedStore = (requireActivity() as StartActivity).selectedStore
        }
        // Refreshing the order types leads to a state emission that draws the buttons through
        // handleViewState.
        viewModel.refreshOrderTypes(selectedStore)

        // Clears any fulfilment option and addresses from a previous pass, so each new choice
        // starts without them.
        storeCache.fulfilmentOption = null
        storeCache.defaultAddress = null
        storeCache.deliveryAddress = null

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
