/*
 * Builds one button per order method the view model offers. A choice sets the order type on the
 * store manager and the flow step on the member session. Delivery and collection hand over to the
 * listener set with setOnNextListener. Table and room orders start a location search whose
 * progress arrives as view states, and custom place orders go straight to the store picker. View
 * states drive the progress title stack, the keyboard and the GPS lookup, and the locating flag
 * decides whether location results still count. Confirming a store restarts the app on
 * MainActivity in a fresh task.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.garrevio.whitelabel.activities.ActivityBase
import com.garrevio.whitelabel.activities.MainActivity
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable
import com.garrevio.whitelabel.g.support.GpsLocator
import com.garrevio.whitelabel.g.support.GpsLocatorCallback
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.models.OrderType
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.util.UiUtils
import com.garrevio.whitelabel.views.StyledButton

import javax.inject.Inject

import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * First page of the alternate start flow: one button per order method. Delivery and collection
 * move on to the store search page; table and custom place orders locate the user and open the
 * store picker, then go to MainActivity.
 */
class OrderMethodFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var businessSettings: BusinessSettings

    @Inject
    lateinit var titleStack: TitleStack

    @Inject
    lateinit var memberSession: MemberSession

    @Inject
    lateinit var storeManager: StoreManager

    @Inject
    lateinit var fulfilmentScheduler: FulfilmentScheduler

    private lateinit var viewModel: OrderMethodViewModel

    /**
     * Does nothing until the host sets a listener, so choosing delivery or collection before that
     * goes no further.
     */
    private var onNext: () -> Unit = {}

    /**
     * True while a table order is locating the user; Back stops it.
     */
    private var locating = false

    private val stateObserver = Observer<F1OrderTypeFragmentViewState> { applyViewState(it) }

    fun setOnNextListener(listener: () -> Unit) {
        onNext = listener
    }

    /**
     * Only a running location search claims Back.
     */
    fun canHandleBack(): Boolean = locating

    fun handleBack() {
        locating = false
        // Removes both progress entries the search may have pushed, then resets the view model's
        // state.
        titleStack.remove("gps")
        titleStack.remove("findStores")
        viewModel.resetViewState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.order_method_flow_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here, so the injected fields can only be used from onViewCreated on.
        AppComponentHolder.getComponent().inject(this)

        // Scoped to the fragment, so the view model and its state outlive a recreated view of the
        // same fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OrderMethodViewModel::class.java)
        viewModel.getViewState().observe(viewLifecycleOwner, stateObserver)

        showOrderMethods(view)
    }

    private fun showOrderMethods(view: View) {
        // The table text is formatted with an empty place argument and trimmed, so no stray space
        // is left where the place name would go.
        val methods = viewModel.buildOrderMethods(getString(R.string.startup_order_to_your_table, "").trim())
        view.findViewById<LinearLayout>(R.id.llNoOrderingMethodAvailable).visibility =
                if (methods.isEmpty()) View.VISIBLE else View.GONE

        val container = view.findViewById<LinearLayout>(R.id.llOrderTypesContainer)
        container.removeAllViews()
        methods.forEach { method ->
            val button = LayoutInflater.from(requireContext()).inflate(R.layout.order_type_button, container, false) as StyledButton
            // A name supplied by the method wins; otherwise the text comes from label.
            button.text = method.buttonName ?: label(method.orderMethod)
            button.setOnClickListener { onMethodChosen(method) }
            container.addView(button)
        }
    }

    private fun label(method: OrderMethod): String = when (method) {
        OrderMethod.DELIVERY -> getString(R.string.label_delivery)
        OrderMethod.COLLECTION -> getString(R.string.label_collection)
        // Table and room share one template: tables fill it with the business's table word, rooms
        // with the room string.
        OrderMethod.TABLE_ORDER -> getString(R.string.startup_order_to_your_table, getString(businessSettings.getTableLabelResource(true)))
        OrderMethod.ROOM_ORDER -> getString(R.string.startup_order_to_your_table, getString(R.string.room_cap))
        OrderMethod.CUSTOM_PLACE -> getString(R.string.startup_place_your_order)
    }

    private fun onMethodChosen(method: OrderMethodsHelper) {
        // The hit name is the enum name in lower case, so TABLE_ORDER logs
        // order_method_table_order.
        viewModel.logAnalyticsHit("order_method_" + method.orderMethod.name.lowercase())
        memberSession.setFlowStep(method.orderMethod)
        when (method.orderMethod) {
            OrderMethod.DELIVERY -> {
                storeManager.orderType = OrderType.DELIVERY
                onNext()
            }
            OrderMethod.COLLECTION -> {
                storeManager.orderType = OrderType.COLLECTION
                onNext()
            }
            OrderMethod.TABLE_ORDER, OrderMethod.ROOM_ORDER -> {
                // Table and room orders follow the same search path and differ only in the order
                // type stored.
                storeManager.orderType = if (method.orderMethod == OrderMethod.TABLE_ORDER) OrderType.TABLE else OrderType.ROOM_ORDER
                // Set before the search starts, so the states it produces pass the check in
                // applyViewState.
                locating = true
                viewModel.startLocationSearch()
            }
            OrderMethod.CUSTOM_PLACE -> {
                storeManager.orderType = OrderType.CUSTOM_PLACE_ORDER
                // The custom place's store ids become the picker's preselection; with no list the
                // picker opens without one.
                openStorePicker(method.customPlaceStores?.map { it.storeId }?.toIntArray())
            }
        }
    }

    private fun applyViewState(state: F1OrderTypeFragmentViewState) {
        // Progress, keyboard and GPS requests are handled before the locating check, so they still
        // apply after Back.
        state.progressStackAdd?.let { titleStack.push(it.first, it.second) }
        state.progressStackRemove?.let { titleStack.remove(it) }
        if (state.hideKeyboard) {
            view?.let { UiUtils.hideKeyboard(requireContext(), it) }
        }
        if (state.findLocation) {
            findLocation()
        }
        // Results that arrive after Back stopped the search are dropped.
        if (!locating) return
        state.userLocationSetupOrderToTable?.let {
            val label = getString(R.string.progress_find_stores, getString(businessSettings.getBusinessTypeResource(true, true)))
            // The coordinates found go back to the view model with a progress label naming the
            // business type.
            viewModel.setUserLocation(it.latitude, it.longitude, label)
        }
        if (state.onOrderToTableLocationProcessed) {
            // Cleared before the picker opens, so a later state with the same flag cannot open it
            // a second time.
            locating = false
            openStorePicker(null)
        }
    }

    /**
     * Any failure to get a fix still ends in the store picker, without a location.
     */
    private fun findLocation() {
        // The hosting activity must be a BaseActivity, because the locator takes one.
        GpsLocator(requireActivity() as ActivityBase, object : GpsLocatorCallback {
            override fun onLocationReceived(location: Location) {
                viewModel.geocodeLocation(location)
            }

            override fun onLocationFailed() {
                viewModel.onUseGpsClicked()
            }

            override fun onGpsDisabled() {
                viewModel.onUseGpsClicked()
            }

            override fun onPermissionDenied() {
                viewModel.onUseGpsClicked()
            }
        })
    }

    private fun openStorePicker(storeIds: IntArray?) {
        val picker = StorePickerFragmentForTable()
        picker.enableStatusBarMargin()
        // Only custom place orders pass ids; the table path passes null, and the picker starts
        // with no stores preselected.
        if (storeIds != null) {
            picker.enablePreselectedStores()
            picker.setPreselectedStoreIds(storeIds)
        }
        picker.show(object : StorePickerFragmentForTable.StorePickerCallback {
            override fun onPickerReady() {}

            override fun onPickerDestroyed() {}

            override fun onStoreChangeConfirmed() {
                startActivity(Intent(requireActivity(), MainActivity::class.java).apply {
                    // Clearing the task removes this start flow, so Back from MainActivity does
                    // not return here.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        }, requireActivity().supportFragmentManager)
    }

    override fun onDestroyView() {
        viewModel.getViewState().removeObserver(stateObserver)
        super.onDestroyView()
    }
}
