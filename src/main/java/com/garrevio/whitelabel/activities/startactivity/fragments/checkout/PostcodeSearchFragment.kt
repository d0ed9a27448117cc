/*
 * Runs a postcode-driven store search screen: once injected, it fades and scales its root in,
 * builds location-finder, store-results, review and autocomplete presenters on the hosting
 * StartActivity, and wires them together with callbacks. Search progress flows through
 * setSearchState to both the finder and the results presenter. Best-store outcomes reach the
 * results presenter, sometimes after an alert offering collection instead. When login is not
 * required, the presenters attach to the root ConstraintLayout and booking-widget buttons are
 * added below an anchor view. The presenters must exist before setupPresenters and the
 * setCallbacks calls run, because most calls use !! on them.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.checkout

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment

import com.garrevio.whitelabel.Analytics
import com.garrevio.whitelabel.AppConfig
import com.garrevio.whitelabel.activities.ActivityBase
import com.garrevio.whitelabel.activities.MainActivity
import com.garrevio.whitelabel.activities.startactivity.LocationFinderPresenter
import com.garrevio.whitelabel.activities.startactivity.StartActivity
import com.garrevio.whitelabel.activities.startactivity.StartState
import com.garrevio.whitelabel.activities.startactivity.StoresResultsPresenter
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.fragments.autocompleteplaces.AutocompletePlacesPresenter
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkCampaign
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkDialog
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment
import com.garrevio.whitelabel.fragments.storereview.StoreReviewArgs
import com.garrevio.whitelabel.fragments.storereview.StoreReviewDialog
import com.garrevio.whitelabel.fragments.storereview.StoreReviewPresenter
import com.garrevio.whitelabel.util.ViewUtils
import com.garrevio.whitelabel.logic.usecases.store.JStoreBookingWidgets
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore
import com.garrevio.whitelabel.models.OrderType
import com.garrevio.whitelabel.models.business.AppInterfaceType
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.views.SimpleWebViewDialog

import javax.inject.Inject

import kotlin.math.roundToInt

import uk.co.hungrrr.edwardsbarinverurie.R

class PostcodeSearchFragment : Fragment(), DeepLinkDialog.DeepLinkListener, StoreReviewDialog.ReviewCallback {

    /**
     * These lateinit fields are filled only by the inject call in onViewCreated; reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var appComponent: Analytics
    @Inject lateinit var constants: AppConfig
    @Inject lateinit var businessProfile: BusinessSettings
    @Inject lateinit var storeConfig: MemberSession
    @Inject lateinit var storeCache: StoreManager
    @Inject lateinit var storeHelper: FulfilmentScheduler

    /**
     * Created lazily in addBookingWidgetButtons, emptied whenever the results presenter reads the
     * postcode input, and set to null in onDestroyView.
     */
    private var bookingWidgetContainer: LinearLayout? = null
    private val layoutResId = R.layout.postcode_search_flow_fragment
    var locationFinderPresenter: LocationFinderPresenter? = null
    var storesResultsPresenter: StoresResultsPresenter? = null
    private var storeReviewPresenter: StoreReviewPresenter? = null
    var autocompletePresenter: AutocompletePlacesPresenter? = null
    /**
     * Taken from the root in setupPresenters; if the root has no LayoutTransition this stays null
     * and setTransitionsEnabled does nothing.
     */
    private var layoutTransition: LayoutTransition? = null
    /**
     * Top margin in dp for the next booking button: the first button gets 0 and every later one
     * gets 8.
     */
    private var widgetMargin: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  = layoutInflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupPresenters, which reads constants, businessProfile, storeCache and
        // storeHelper.
        AppComponentHolder.getComponent().inject(this)

        //animate view
        requireView().findViewById<ConstraintLayout>(R.id.root).alpha = 0f
        // A single value from 0.7 to 1.0 over 222 ms drives alpha and both scales together; the
        // overshoot interpolator lets the scale pass 1.0 briefly before settling.
        ValueAnimator.ofFloat(0.7f, 1.0f).apply {
            interpolator = OvershootInterpolator()
            duration = 222
            addUpdateListener {
                val f = it.animatedValue as Float
                requireView().findViewById<ConstraintLayout>(R.id.root).apply {
                    alpha = f
                    scaleX = f
                    scaleY = f
                }
            }
            start()
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Every presenter casts the host to StartActivity, so hosting this fragment in any other
        // activity throws ClassCastException.
        locationFinderPresenter = LocationFinderPresenter(requireActivity() as StartActivity)
        locationFinderPresenter!!.setContext(requireContext())
        storesResultsPresenter = StoresResultsPresenter(requireActivity() as StartActivity)
        storeReviewPresenter = StoreReviewPresenter(requireActivity() as StartActivity)
        autocompletePresenter = AutocompletePlacesPresenter(requireActivity() as StartActivity)

        //view creation
        setupPresenters()

        //location finder setup
        locationFinderPresenter!!.setCallbacks(
            { updateState -> setSearchState(updateState) },
            { query -> autocompletePresenter!!.onQueryChanged(query) },
            {  },
            { derivedUpdatePostcode: UCUserPickBestStore.Outcome?, isDelivery: Boolean? ->
                if (derivedUpdatePostcode != null && derivedUpdatePostcode.suggestCollectionInstead) {
                    (requireActivity() as ActivityBase).showAlertDialog(
                        "No Delivery Stores found",
                        "There are no stores doing delivery at the moment.\nDo you want to search for collection instead?",
                        "Yes",
                        {
                            // The order type is changed before search() is called again.
                            storeCache.orderType = OrderType.COLLECTION
                            locationFinderPresenter!!.search()
                        } ,
                        "Cancel",
                        {
                            setSearchState(StartState.FINISHED)
                            storesResultsPresenter!!.onBestStoreResult(derivedUpdatePostcode, isDelivery!!)
                        },
                        false
                    )
                }else{
                    // A null outcome also reaches this branch; isDelivery must be non-null here or
                    // !! throws.
                    storesResultsPresenter!!.onBestStoreResult(derivedUpdatePostcode, isDelivery!!)
                }
            },
            { navigateToMain() },
            { resetPresenters() },
            { storesResultsPresenter!!.selectFirstStore() }
        )

        storesResultsPresenter!!.setCallbacks(
            { locationFinderPresenter!!.reset() },
            { navigateToMain() },
            { resetPresenters() },
            { postcode -> locationFinderPresenter!!.setPostcode(postcode) },
            object : StoresResultsPresenter.PostcodeProvider{
                // Each time the results presenter reads the postcode, the booking buttons are
                // removed first; the container itself stays attached.
                override fun getCurrentPostcodeInput(): String {
                    bookingWidgetContainer?.removeAllViews()
                    return locationFinderPresenter!!.getPostcode()
                }
            }
        )

        // A null enable flag is treated as false. The second callback requires both address and
        // commit to be non-null.
        autocompletePresenter!!.setCallbacks(
            { enable -> setTransitionsEnabled(enable as Boolean? ?: false)},
            { address, commit -> locationFinderPresenter!!.setPostcodeAndSearch(address!!, commit!!) }
        )
    }

    override fun onResume() {
        super.onResume()
        // A fresh CompositeSubscription is attached on every resume.
        locationFinderPresenter!!.attachSubscription(rx.subscriptions.CompositeSubscription())
    }

    fun setupPresenters(){
        // When login is required, only the login dialog is shown, and none of the presenters are
        // attached to the view.
        if (constants.requiresLogin) {
            val dialog = LoginForAccountFragment.newInstanceWithHiddenToolbar(-1)
            dialog.showIn(childFragmentManager)
        }else{
            layoutTransition = requireView().findViewById<ConstraintLayout>(R.id.root).layoutTransition
            // DISAPPEARING transitions start disabled; the autocomplete callback toggles them
            // later.
            setTransitionsEnabled(false)

            locationFinderPresenter!!.attachView(requireView().findViewById(R.id.root), null)
            storesResultsPresenter!!.bindView(requireView().findViewById(R.id.root))
            storesResultsPresenter!!.setLocationFinder(locationFinderPresenter)
            autocompletePresenter!!.attachView(requireView().findViewById(R.id.root))
            if (constants.requiresLogin) {
                val dialog = LoginForAccountFragment.newInstanceWithHiddenToolbar(-1)
                dialog.showIn(childFragmentManager)
            }

            addBookingWidgetButtons()
        }
    }

    private fun addBookingWidgetButtons(){
        // The ORDER_METHOD interface type gets no booking buttons.
        if (businessProfile.interfaceType == AppInterfaceType.ORDER_METHOD) return
        if(storeCache.allStores.size > 0) {
            // The result picks the anchor view: cbOrderToYourTable if true, otherwise cbSearch.
            val bookToTable = storeHelper.hasAnyFlagged(storeCache.allStores)
            // Widgets are keyed by type, so the result is one button per type. For example, if two
            // stores both offer a widget of the same type, the store visited later wins, and its
            // URL and name are used.
            val availableWidgets = HashMap<String, JStoreBookingWidgets>()
            storeCache.allStores.forEach { store ->
                if (!storeHelper.hasCustomSchedule(store) && store.bookingWidgets != null && store.bookingWidgets!!.isNotEmpty()) {
                    store.bookingWidgets!!.forEach { widget ->
                        availableWidgets[widget.type] = widget
                    }
                }
            }
            if (availableWidgets.isEmpty()) return

            bookingWidgetContainer = bookingWidgetContainer?:LinearLayout(context)
            // A width of 0 with START and END constraints to the anchor makes the container as
            // wide as the anchor.
            bookingWidgetContainer?.layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT)
            bookingWidgetContainer?.orientation = LinearLayout.VERTICAL
            // ConstraintSet connects views by id, so the container needs a generated id before it
            // is constrained.
            bookingWidgetContainer?.id = View.generateViewId()
            requireView().findViewById<ConstraintLayout>(R.id.root).addView(bookingWidgetContainer)
            val set = ConstraintSet()
            // Cloning the root keeps its existing constraints; applyTo then adds only the
            // container's links: aligned to the anchor's edges and 8dp below it.
            set.clone(requireView().findViewById<ConstraintLayout>(R.id.root))
            val topAnchor = if (bookToTable) R.id.cbOrderToYourTable else R.id.cbSearch
            set.connect(bookingWidgetContainer!!.id, ConstraintSet.START, topAnchor, ConstraintSet.START, 0)
            set.connect(bookingWidgetContainer!!.id, ConstraintSet.END, topAnchor, ConstraintSet.END, 0)
            set.connect(bookingWidgetContainer!!.id, ConstraintSet.TOP, topAnchor, ConstraintSet.BOTTOM, ViewUtils.dpToPx(8, requireContext()).roundToInt())
            set.applyTo(requireView().findViewById<ConstraintLayout>(R.id.root))

            availableWidgets.entries.forEach { entry ->
                val button = layoutInflater.inflate(R.layout.booking_widget_button, null, false) as Button
                button.id = View.generateViewId()
                button.text = entry.value.buttonName
                // A tap opens the widget's URL in a web view dialog, which dismisses itself when
                // its completion callback fires.
                button.setOnClickListener {
                    val dialog = SimpleWebViewDialog.newInstance(entry.value.url, entry.value.buttonName)
                    dialog.show(childFragmentManager, "simpleStorePicker")
                    dialog.setOnCompleteCallback { dialog.dismiss()}
                }
                bookingWidgetContainer!!.addView(button)
                // This gives 0 top margin on the first button and 8dp on later ones. With a
                // density of 2.75, rounded to 3, 8dp becomes 24px.
                setViewMargins(button, 0, widgetMargin, 0, 0)
                // widgetMargin is not reset in onDestroyView, so a recreated view's first button
                // also gets 8dp.
                if (widgetMargin==0) widgetMargin = 8
            }
        }
    }

    private fun setViewMargins(targetView: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Density is rounded before multiplying, so a density of 1.5 scales by 2, and width is
        // always MATCH_PARENT.
        val dim = targetView.context.resources.displayMetrics.density
        val lp = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        lp.setMargins(
            left*Math.round(dim),
            top*Math.round(dim),
            right*Math.round(dim),
            bottom*Math.round(dim)
        )
        targetView.layoutParams = lp
    }

    /**
     * Only the DISAPPEARING transition type is toggled; other transition types are left as the
     * layout defines them.
     */
    fun setTransitionsEnabled(enabled: Boolean){
        if (layoutTransition!=null){
            if (enabled){
                layoutTransition!!.enableTransitionType(LayoutTransition.DISAPPEARING)
            }else{
                layoutTransition!!.disableTransitionType(LayoutTransition.DISAPPEARING)
            }
        }
    }

    override fun onEventReceived(storeReviewNotification: StoreReviewArgs) {
        // The review is stored as pending in the review presenter rather than shown here.
        storeReviewPresenter!!.setPendingReview(storeReviewNotification)
    }

    fun resetPresenters(){
        // The finder is reset before the results views.
        locationFinderPresenter!!.reset()
        storesResultsPresenter!!.resetViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the container reference makes the next view build its own container instead of
        // reusing one from the destroyed view.
        storeReviewPresenter?.release()
        bookingWidgetContainer = null
    }

    override fun onEvent(deepLinksCampaign: DeepLinkCampaign) {
    }

    fun setSearchState(updateState: StartState){
        // Both presenters get the same state, the finder first.
        locationFinderPresenter!!.onProgressChanged(updateState)
        storesResultsPresenter!!.onLoadStateChanged(updateState)
    }

    fun navigateToMain() {
        val intent = Intent(requireActivity() as StartActivity, MainActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK clears the current task, so MainActivity becomes the only
            // activity in its task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The request is only passed on to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
