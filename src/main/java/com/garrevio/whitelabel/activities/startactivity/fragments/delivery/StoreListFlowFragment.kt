/*
 * Shows the list of stores and, when it can, uses the device's GPS fix so the stores are loaded
 * sorted by distance. onViewCreated first injects the fields. It then wires the RecyclerView,
 * observes the view model through renderViewState and starts the permission check. The location
 * path runs checkLocationPermission, then fetchGpsLocation, then GpsLocator, then a background
 * geocoder lookup, then applyGeocodedLocation. That last step sends the coordinates through
 * UCUserSetLocation before asking the view model for stores by distance. Most refusals and
 * failures along the way fall back to viewModel.loadStores(). The pendingLocationCheck flag
 * carries a trip to the system location settings over to onResume.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import uk.co.hungrrr.edwardsbarinverurie.R.id as Id
import com.garrevio.whitelabel.StyleConfig
import com.garrevio.whitelabel.activities.ActivityBase
import com.garrevio.whitelabel.activities.MainActivity
import com.garrevio.whitelabel.activities.startactivity.StartActivity
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.g.support.GpsLocator
import com.garrevio.whitelabel.g.support.GpsLocatorCallback
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.util.AddressLookup
import com.garrevio.whitelabel.util.StoreViewModelFactory
import com.garrevio.whitelabel.util.ViewUtils
import com.garrevio.whitelabel.views.TextViewStyled

import javax.inject.Inject

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * The layout is given through the Fragment constructor, so no onCreateView override is needed and
 * the view exists by onViewCreated.
 */
class StoreListFlowFragment() : Fragment(R.layout.store_list_flow_fragment) {

    /**
     * Set when the user is sent to the location settings screen; onResume consumes it once and
     * retries fetchGpsLocation, so GPS enabled there is picked up on return.
     */
    private var pendingLocationCheck = false
    /**
     * Every entry must be granted for hasLocationPermissions to pass; it is filled in
     * onViewCreated before checkLocationPermission runs.
     */
    private val requiredPermissions = mutableListOf<String>()

    @Inject
    lateinit var storeManager: StoreManager

    @Inject
    lateinit var viewModelFactory: StoreViewModelFactory

    @Inject
    lateinit var storesAdapter: StoreListAdapter

    @Inject
    lateinit var geocoderWrapper: AddressLookup

    @Inject
    lateinit var progressStack: TitleStack

    @Inject
    lateinit var ucUserSetLocation: UCUserSetLocation

    @Inject
    lateinit var businessProfile: BusinessSettings

    @Inject
    lateinit var memberSession: MemberSession

    /**
     * The style configuration (colours etc)
     */
    @Inject
    lateinit var styleConstants: StyleConfig

    /**
     * Created in onViewCreated from viewModelFactory and scoped to this fragment, so the same
     * instance is returned when the view is recreated.
     */
    lateinit var viewModel: StoreListViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Our injection component
        AppComponentHolder.getComponent().inject(this)

        // Must follow inject, because viewModelFactory is a lateinit field that the component
        // fills.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(StoreListViewModel::class.java)

        // Starts with the list visible and the progress bar hidden; the lookups use the nullable
        // view and skip any view that is missing.
        showStoresList()

        // Observed with viewLifecycleOwner, so renderViewState stops receiving states once this
        // view is destroyed.
        viewModel.storesLiveData.observe(
            viewLifecycleOwner,
            Observer(this::renderViewState)
        )

        // Either branch adds only ACCESS_FINE_LOCATION, so the permission check covers that single
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            requiredPermissions.add(android.Manifest.permission.ACCESS_FINE_LOCATION)
        }

        requireView().findViewById<RecyclerView>(Id.rvStores).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(Id.rvStores).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        requireView().findViewById<RecyclerView>(Id.rvStores).adapter = storesAdapter

        // Store taps go to onStoreClick, which passes the store to the hosting StartActivity.
        storesAdapter.setOnStoreClickListener { store: Store ->
            this@StoreListFlowFragment.onStoreClick(store)
        }

        //Check if we have a location permissions, if so automatically perform a location query.
        checkLocationPermission()
    }

    override fun onResume() {
        super.onResume()

        // If we had a pending location request, re-run check
        if (pendingLocationCheck) {
            // Cleared before fetching so later resumes do not repeat the lookup unless the GPS
            // dialog sets the flag again.
            pendingLocationCheck = false
            this.fetchGpsLocation()
        }
    }

    /**
     * Hands the selected store to the hosting [StartActivity].
     */
    private fun onStoreClick(store: Store) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // StartActivity.
        val startActivity = requireActivity() as StartActivity
        startActivity.selectStore(store)
    }

    private fun updateStores(stores: List<Store>) {
        storesAdapter.setStores(stores)
        // Replays the RecyclerView's layout animation so the new items animate in.
        requireView().findViewById<RecyclerView>(Id.rvStores).scheduleLayoutAnimation()
    }

    //region Location Related
    private fun checkLocationPermission() {
        val context = requireContext()
        // With permission granted the lookup starts at once; otherwise an explanatory dialog comes
        // first.
        if (hasLocationPermissions(context)) {
            this.fetchGpsLocation()
        } else {
            //Permission is not available, show message.
            val builder =
                AlertDialog.Builder(
                    ContextThemeWrapper(
                        requireContext(),
                        R.style.AlertDialogWithDayNightTheme
                    )
                )
            builder.setTitle("Allow GPS Location")
            builder.setMessage("We use your location to create customised content that is relevant to your location.")
            builder.setPositiveButton("Allow") { di: DialogInterface, _: Int ->
                di.dismiss()
                // Allow goes straight to fetchGpsLocation with no request made here; a denial
                // reported through onPermissionDenied ends in showLocationError.
                this.fetchGpsLocation()
            }
            // Not cancelable, so the flow continues only through one of the two buttons.
            builder.setCancelable(false)
            builder.setIcon(R.drawable.vector_location)
            builder.setNegativeButton("Don't Allow") { di: DialogInterface, _: Int ->
                di.dismiss()
                // Declining still fills the list, just without the distance sort.
                viewModel.loadStores()
            }

            val dialog = builder.create()
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corners)
            dialog.window?.attributes?.windowAnimations = R.style.AlertDialogFadeInFadeOut
            // The dialog's buttons exist only once it is shown, so their text colour is set in the
            // show listener.
            dialog.setOnShowListener {
                val colour = styleConstants.colorBaseLighter.get()
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(colour)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(colour)
            }

            dialog.show()
        }
    }

    private fun fetchGpsLocation() {
        val locationManager =
            requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // A failing isProviderEnabled call is swallowed and treated the same as GPS being off.
        var isEnabled = false
        try {
            isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
        }

        if (!isEnabled) {
            // With GPS off, the user is offered the settings screen instead of a lookup.
            this.showGpsDisabledDialog()
        } else {
            // GpsLocator needs an ActivityBase; under any other activity nothing happens here and
            // no stores are loaded.
            if (requireActivity() is ActivityBase) {
                GpsLocator(requireActivity() as ActivityBase, object : GpsLocatorCallback {

                    override fun onLocationReceived(location: Location) {
                        // The address lookup runs on the IO scheduler, and results come back on
                        // the main thread for the UI work.
                        Single.fromCallable { geocoderWrapper.lookupAddresses(location) }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ locations ->
                                progressStack.remove("gps")
                                // The view may be gone by the time the lookup finishes, so the UI
                                // step is skipped; the "gps" progress entry is still removed
                                // first.
                                if (view == null) return@subscribe
                                // A null result becomes an empty list, which leads to an unsorted
                                // load.
                                this@StoreListFlowFragment.applyGeocodedLocation(
                                    locations?.toList() ?: emptyList()
                                )
                            }, {
                                progressStack.remove("gps")
                                if (view == null) return@subscribe
                                this@StoreListFlowFragment.showLocationError()
                            })
                    }

                    // Each of the three failure callbacks clears the "gps" entry and shows the
                    // error dialog, which also loads stores unsorted.
                    override fun onLocationFailed() {
                        progressStack.remove("gps")
                        this@StoreListFlowFragment.showLocationError()
                    }

                    override fun onGpsDisabled() {
                        progressStack.remove("gps")
                        this@StoreListFlowFragment.showLocationError()
                    }

                    override fun onPermissionDenied() {
                        progressStack.remove("gps")
                        this@StoreListFlowFragment.showLocationError()
                    }
                })
            }
        }
    }

    private fun showGpsDisabledDialog() {
        val builder =
            AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    R.style.AlertDialogWithDayNightTheme
                )
            )
        builder.setTitle("GPS Disabled")
        builder.setMessage("Ups, looks like your GPS is disabled.")
        builder.setCancelable(false)
        builder.setPositiveButton("Enable GPS") { di: DialogInterface, i: Int ->
            di.dismiss()
            // Set before leaving so onResume retries the GPS lookup when the user returns from
            // settings.
            this.pendingLocationCheck = true
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            requireContext().startActivity(intent)
        }
        builder.setIcon(R.drawable.vector_location)
        builder.setNegativeButton("Cancel") { di: DialogInterface, i: Int ->
            di.dismiss()
            // Cancel falls back to the unsorted list.
            viewModel.loadStores()
        }
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corners)
        dialog.window?.attributes?.windowAnimations = R.style.AlertDialogFadeInFadeOut
        dialog.setOnShowListener {
            val colour = styleConstants.colorBaseLighter.get()
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(colour)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(colour)
        }
        dialog.show()
    }

    private fun applyGeocodedLocation(locations: List<Address>) {
        if (locations.isNotEmpty()) {
            // Only the first geocoder result is used.
            val location = locations[0]
            // Without both coordinates nothing further happens: no loading view is shown and no
            // stores are loaded.
            if (location.hasLatitude() && location.hasLongitude()) {
                //Update the user's location.
                val request = UCUserSetLocation.createRequest(
                    location.longitude,
                    location.latitude
                )
                // Hides the list behind the progress bar until the use case finishes; both
                // callbacks restore the list.
                this.showLoading()
                // On success stores are loaded sorted by distance; on failure the list is shown
                // again and stores are loaded unsorted.
                ucUserSetLocation.requestAsync(request).subscribe({
                    this@StoreListFlowFragment.showStoresList()
                    viewModel.loadStoresByDistance()
                }, true, {
                    this@StoreListFlowFragment.showStoresList()
                    viewModel.loadStores()
                })
            }
        } else {
            // An empty result, including a null geocoder result mapped to an empty list, loads the
            // stores unsorted.
            viewModel.loadStores()
        }
    }

    private fun showLocationError() {
        // Stores are loaded unsorted before the message appears, so the list fills behind the
        // dialog.
        viewModel.loadStores()
        this.showStoresList()
        //Show we failed message
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Location")
        builder.setMessage("Failed to obtain your location.")
        builder.setPositiveButton("OK", DismissListener)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corners)
        dialog.window?.attributes?.windowAnimations = R.style.AlertDialogFadeInFadeOut
        dialog.show()
    }

    /**
     * True only when every entry of requiredPermissions is granted; on an empty list all() returns
     * true.
     */
    private fun hasLocationPermissions(context: Context) =
        this.requiredPermissions.all { perm ->
            ContextCompat.checkSelfPermission(
                context,
                perm
            ) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Dismisses the dialog when clicked.
     */
    internal object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }
    //endregion

    fun renderViewState(viewState: StoreListFlowFragmentViewState) {

        // Each loading flag pushes or removes a progressStack entry under its own key on every
        // state, so the entries follow the latest state.
        if (viewState.showSelectingStoreLoading) {
            progressStack.push("Selecting store..", "showSelectingStoreLoading")
        } else {
            progressStack.remove("showSelectingStoreLoading")
        }

        //Show our stores
        if (viewState.availableStores != null) {
            // A null list leaves the adapter's current stores as they are.
            this.updateStores(viewState.availableStores)
        }

        if (viewState.showWipeingBasketLoading) {
            progressStack.push("Clearing your basket...", "showWipeingBasketLoading")
        } else {
            progressStack.remove("showWipeingBasketLoading")
        }

        // NEW_TASK with CLEAR_TASK replaces the whole task with MainActivity, so Back cannot
        // return to this screen.
        if (viewState.onStoreSelected) {
            val intent = Intent(requireActivity() as StartActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }


    private fun showLoading() {
        // For businessId 122 only, the spinner gets a fixed tint instead of its default.
        if (businessProfile.businessId == 122) {
            requireView().findViewById<ProgressBar>(Id.progressBar2).indeterminateTintList =
                ColorStateList.valueOf(Color.parseColor("#FF671F"));
        }
        // Hides textView2 and the list while the spinner shows; showStoresList later restores the
        // list and hides the spinner but leaves textView2 hidden.
        ViewUtils.hide(requireView().findViewById<TextViewStyled>(Id.textView2))
        ViewUtils.show(requireView().findViewById<ProgressBar>(Id.progressBar2))
        ViewUtils.hide(requireView().findViewById<RecyclerView>(Id.rvStores))
    }

    private fun showStoresList() {
        // Uses the nullable view, so a call after the view is gone does nothing.
        val progressBar = view?.findViewById<ProgressBar>(Id.progressBar2)
        if (progressBar != null) {
            ViewUtils.hide(progressBar)
        }

        val storesList = view?.findViewById<RecyclerView>(Id.rvStores)
        if (storesList != null) {
            ViewUtils.show(storesList)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
