/*
 * Finds a store for ordering: the user types a postcode or address, optionally helped by Places
 * autocomplete predictions, or uses GPS. StoreFinderViewModel runs the search and publishes
 * F1ChooseStoreFragmentViewState objects, which applyViewState turns into loading, toasts, dialogs
 * and panel changes. Two panels share the screen: clMainContent for searching and clStoreDetail
 * for a chosen store. buildStoreDescription and showStoreDetails render a Store as HTML text whose
 * lines follow the MemberSession flow step, delivery or collection. showStoreDetails also sets
 * storeUnavailable and unavailableMessage, which the continue button checks before calling
 * continueOrder.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.snackbar.Snackbar
import com.garrevio.whitelabel.AppConfig
import com.garrevio.whitelabel.EditTextHelper
import com.garrevio.whitelabel.StyleConfig
import com.garrevio.whitelabel.WhitelabelApp
import com.garrevio.whitelabel.activities.ActivityBase
import com.garrevio.whitelabel.activities.MainActivity
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethod
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fragments.EmailCaptureDialog
import com.garrevio.whitelabel.fragments.FulfilmentScheduler
import com.garrevio.whitelabel.fragments.OrderMethodPickerDialog
import com.garrevio.whitelabel.fragments.autocompleteplaces.AutocompletePlacesAdapter
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.models.OrderType
import com.garrevio.whitelabel.models.appstyle.AppStyleStore
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.OrderTimeModel
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.models.cache.StoreManager
import com.garrevio.whitelabel.util.PriceFormatter
import com.garrevio.whitelabel.util.StoreViewModelFactory
import com.garrevio.whitelabel.util.UiUtils
import com.garrevio.whitelabel.util.hide
import com.garrevio.whitelabel.util.isVisible
import com.garrevio.whitelabel.util.show
import com.garrevio.whitelabel.util.visibleIf
import com.garrevio.whitelabel.g.support.GpsLocator
import com.garrevio.whitelabel.g.support.GpsLocatorCallback
import com.garrevio.whitelabel.views.DialogHelper
import com.garrevio.whitelabel.views.EditTextSimple
import com.garrevio.whitelabel.views.StyledButton
import com.garrevio.whitelabel.views.TextViewStyled
import com.squareup.picasso.Picasso
import javax.inject.Inject
import org.joda.time.DateTime
import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * Lifecycle order matters here. onViewCreated injects fields and builds viewModel,
 * onActivityCreated starts observing its state on the view lifecycle, and onDestroyView detaches
 * that observer. Every UI helper below looks views up with requireView(), so the helpers may only
 * run while the view exists.
 */
class ChooseStoreFragment : Fragment() {

    /**
     * Layout file for the fragment.
     */
    private val layoutRes = R.layout.f1_choose_store_fragment

    /**
     * ViewModel responsible for handling interactions with this fragment.
     */
    lateinit var viewModel: StoreFinderViewModel

    /**
     * Factory that constructs [StoreFinderViewModel] with required dependencies.
     */
    @Inject
    lateinit var viewModelFactory: StoreViewModelFactory

    /**
     * Global application object with applicable styles and settings.
     */
    @Inject
    lateinit var appStyle: AppStyleStore

    /**
     * Global application object with applicable styles and settings.
     */
    @Inject
    lateinit var styleConstants: StyleConfig

    /**
     * Cache storing basic user details required for order placement.
     */
    @Inject
    lateinit var userDetailsCache: MemberSession

    /**
     * Cache storing currently selected locations and delivery information.
     */
    @Inject
    lateinit var storeCache: StoreManager

    /**
     * Global application object with applicable styles and settings.
     */
    @Inject
    lateinit var constants: AppConfig

    /**
     * Contains current business specific settings.
     */
    @Inject
    lateinit var businessProfile: BusinessSettings

    /**
     * Picasso image loading library instance.
     */
    @Inject
    lateinit var picasso: Picasso

    /**
     * Contains stack of progress dialog information.
     */
    @Inject
    lateinit var progressStack: TitleStack

    /**
     * Provides access to WhitelabelApp instance.
     */
    @Inject
    lateinit var whitelabelApp: WhitelabelApp

    /**
     * Utility class for performing commonly used actions based on fulfilment options and slots for stores.
     */
    @Inject
    lateinit var storeHelper: FulfilmentScheduler


    /**
     * Email capture dialog, kept so showEmailDialog can tell whether one is open. It is replaced
     * each time a new one is created and is never set back to null.
     */
    private var emailDialog: MaterialDialog? = null

    /**
     * Only inflates the layout; view lookups, listeners and injection all happen in onViewCreated,
     * after the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(layoutRes, container, false)


    /**
     * Instance of Places client used for predictions
     */
    private var placesClient: PlacesClient? = null
    /**
     * Session token grouping autocomplete queries; reset once a prediction is selected.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * Adapter displaying place predictions
     */
    private var autocompletePlaceAdapter: AutocompletePlacesAdapter? = null
    /**
     * Helps avoid performing search when not wanted, ie after address has been selected.
     */
    private var suppressTextWatcher = false

    /**
     * Whether the selected store is currently closed for the chosen order method
     */
    private var storeUnavailable = false

    /**
     * Search scheduled to run once the user pauses typing
     */
    private var pendingSearch: Runnable? = null

    /**
     * Handler that posts the delayed autocomplete search. It is built with no Looper argument, so
     * it binds to the thread that constructs the fragment.
     */
    private val handler = Handler()

    /**
     * Whether the autocomplete list is currently shown
     */
    private var autocompleteVisible = false

    /**
     * Opens the delivery agent page of the selected store
     */
    private val orderMethodListener = object : OrderMethodPickerDialog.OrderMethodListener {
        // Called by OrderMethodPickerDialog when the delivery agent is picked. It opens the
        // selected store's redirect URL with an ACTION_VIEW intent, and falls back to a fixed
        // default when there is no selected store or no redirect URL.
        override fun onDeliveryAgentChosen() {
            val selectedStore = storeCache.selectedStore
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(selectedStore?.deliveryRedirect?.url ?: "https://www.ordering.example/")
            activity?.startActivity(intent)
        }

        // Picking collection needs no work in this fragment, so the callback stays empty.
        override fun onCollectionChosen() {}
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to come first because viewModelFactory and every other @Inject field are
        // lateinit and are read straight afterwards.
        AppComponentHolder.getComponent().inject(this)
        //Init view model
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(StoreFinderViewModel::class.java)

        // The screen starts on the search panel with the store-detail panel hidden;
        // showStoreDetails swaps them later.
        view.findViewById<ConstraintLayout>(R.id.clMainContent).show()
        view.findViewById<ConstraintLayout>(R.id.clStoreDetail).hide()
        // setupViews runs after viewModel is assigned because its listeners call into it.
        setupViews();
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The ViewModel already exists here because onViewCreated runs first. Observing with
        // viewLifecycleOwner ties updates to the view's lifetime rather than the fragment's.
        super.onActivityCreated(savedInstanceState)
        //Subscribe to ViewModel updates
        viewModel.state.observe(viewLifecycleOwner, viewModelObserver)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The observer is also removed explicitly, so no state is applied through requireView()
        // after the view is gone.
        viewModel.state.removeObserver(viewModelObserver)
    }

    /**
     * Set up views when loaded
     */
    fun setupViews() {

        // The singular business-type label is formatted into the find-nearest intro sentence.
        requireView().findViewById<TextViewStyled>(R.id.tvIntroText).text = resources.getString(R.string.startup_find_nearest, resources.getString(businessProfile.getBusinessTypeResource(false)))

        //Init postcode hint, preferring the configured full location placeholder
        if (businessProfile.usesGooglePlacesAddressSearch() && businessProfile.fullLocationPlaceholder != null && businessProfile.fullLocationPlaceholder.isNotEmpty()) {
            // Address search with a non-empty configured placeholder shows that placeholder. Every
            // other case falls back to one of three postcode hints, chosen by
            // pickByPostcodeFormat.
            requireView().findViewById<EditTextSimple>(R.id.etPostcode).hint = businessProfile.fullLocationPlaceholder
        } else {
            requireView().findViewById<EditTextSimple>(R.id.etPostcode).hint = resources.getString(
                    businessProfile.pickByPostcodeFormat(
                            R.string.startup_enter_postcode_UK,
                            R.string.startup_enter_postcode_CA,
                            R.string.startup_enter_postcode_US
                    )
            )
        }

        //Assign search button proper label
        requireView().findViewById<StyledButton>(R.id.cbSearch).text = getString(R.string.startup_search)

        // EditTextHelper is attached before the listeners and filters below are added to the same
        // field.
        EditTextHelper(requireActivity()).attach(requireView().findViewById<EditTextSimple>(R.id.etPostcode))

        // Only the keyboard's Done action starts a search. Returning false leaves the event
        // unconsumed, so the platform still runs its default handling.
        requireView().findViewById<EditTextSimple>(R.id.etPostcode)?.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The second argument to searchByPostcode is false on this call and on every other
                // call in this fragment.
                viewModel.searchByPostcode(requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString(), false)

            }
            false
        }

        /**
         * Only if the business actually provided an API key do we enable autocomplete
         */
        if (businessProfile.usesGooglePlacesAddressSearch() && !businessProfile.googlePlacesApiKey.isNullOrEmpty()) {
            // Without a key, neither the text watcher nor the prediction list is set up, so typing
            // never triggers Places queries.
            setupAutocomplete()
        }

        // Address search sets inputType to the sentence-capitalisation flag. Postcode search
        // instead assigns an AllCaps filter array, which replaces any filters already on the
        // field.
        if (businessProfile.usesGooglePlacesAddressSearch()) {
            //Capitalise sentences for full addresses
            requireView().findViewById<EditTextSimple>(R.id.etPostcode).inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        } else {
            //Adjust the text field to use upper case characters for postcodes
            requireView().findViewById<EditTextSimple>(R.id.etPostcode).filters = arrayOf(InputFilter.AllCaps())
        }

        //Hook up search button handler
        requireView().findViewById<StyledButton>(R.id.cbSearch).setOnClickListener {
            // The search button and the Done key run the same search on the field's raw text.
            // onAutocompleteClicked also reaches this listener, through performClick.
            viewModel.searchByPostcode(requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString(), false)
        }

        //Hook up current location handler
        requireView().findViewById<TextViewStyled>(R.id.tvUseCurrentLocationF1).setOnClickListener {
            // GPS search is handled in useCurrentLocation, which also hides any open prediction
            // list.
            useCurrentLocation()
        }

        //Show the store picker for the current order method
        requireView().findViewById<TextViewStyled>(R.id.tvViewOtherStores).setOnClickListener {
            // The flow step is copied into storeCache.orderType before the picker opens. A flow
            // step that is neither delivery nor collection leaves orderType as it was.
            val storePickerFragment = StorePickerFragment()
            when {
                userDetailsCache.getFlowStep() == OrderMethod.DELIVERY -> storeCache.orderType = OrderType.DELIVERY
                userDetailsCache.getFlowStep() == OrderMethod.COLLECTION -> storeCache.orderType = OrderType.COLLECTION
            }
            // The picker's result comes back through onStorePickerResult, which sets the flow step
            // and shows the picked store.
            storePickerFragment.enableStatusBarInset()
            storePickerFragment.show(
                    StorePickedCallbackAdapter { store, isDelivery ->
                        //We've got store picked,select it now
                        onStorePickerResult(store, isDelivery)
                    }, requireActivity().supportFragmentManager)

        }

        //Load store details screen
        requireView().findViewById<StyledButton>(R.id.cbContinue).setOnClickListener {
            // storeUnavailable and unavailableMessage are set by showStoreDetails. When the store
            // is closed, a snackbar joins the closed title, ". " and the next-opening text instead
            // of continuing the order.
            when {
                //If store is no longer available, tell the user
                storeUnavailable ->
                    Snackbar.make(it, "${resources.getString(R.string.dialog_error_currently_closed_title)}. $unavailableMessage", Snackbar.LENGTH_LONG).show()
                else -> viewModel.continueOrder()
            }
        }
    }

    /**
     * Places must be initialised with the business key before createClient. fetchPredictions
     * checks Places.isInitialized, so its queries do nothing when this has not run.
     */
    private fun setupAutocomplete() {
        // Initialize Places.
        Places.initialize(whitelabelApp, businessProfile.googlePlacesApiKey)

        // Create a new Places client instance.
        placesClient = Places.createClient(whitelabelApp)

        val adapterAccentColor = styleConstants.colorBaseLighter.get()

        // Taps on a prediction go to onAutocompleteClicked; the adapter also receives the lighter
        // base colour as its accent.
        autocompletePlaceAdapter =
                AutocompletePlacesAdapter(
                        { onAutocompleteClicked(it) },
                        adapterAccentColor)

        // The list gets a vertical layout manager and dividers before the adapter is attached.
        requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).adapter = autocompletePlaceAdapter

        // Debounced search: each keystroke cancels the queued Runnable in onTextChanged, and
        // afterTextChanged posts a new one, so only the text present after a 100 ms pause is sent.
        // For example, typing three characters 40 ms apart cancels the first two posts and queries
        // once, 100 ms after the third.
        requireView().findViewById<EditTextSimple>(R.id.etPostcode).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Removing callbacks here means a queued search for older text never runs once the
                // text changes again, including after setText calls made in code.
                handler.removeCallbacks(pendingSearch)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                //Hide the list when the query is too short
                if (editable.length < constants.minAutocompleteQueryLength) {
                    // Length is checked before the suppress flag, so even short text set from code
                    // closes the list.
                    animateAutocompleteVisibility(hide = true)
                }

                //Check if we want to ignore events
                if (suppressTextWatcher) {
                    // The flag covers exactly one change. It is cleared here so the next user edit
                    // is handled normally, and the pending search is dropped so text set from code
                    // never starts a prediction query.
                    suppressTextWatcher = false
                    pendingSearch = null
                    return
                }

                // Text at or above the minimum length schedules a search; shorter text only hides
                // the list.
                if (editable.length >= constants.minAutocompleteQueryLength) {
                    //Search ONLY once user paused typing
                    pendingSearch = Runnable {
                        //Load
                        val charSequence = editable.toString()
                        // editable is read when the Runnable runs, after the pause, not when it
                        // was posted.
                        fetchPredictions(charSequence)
                    }

                    // The same Runnable reference stays in pendingSearch so that onTextChanged can
                    // cancel it.
                    handler.postDelayed(pendingSearch, 100)
                }
            }
        })
    }

    /**
     * Once we get appropriate prediction selected from the list, save it's details and search for it
     */
    private fun onAutocompleteClicked(prediction: AutocompletePrediction) {
        // Setting the flag before setText makes the watcher ignore this change, so choosing a
        // prediction does not query predictions for the chosen text.
        suppressTextWatcher = true
        // Clearing the token ends the autocomplete session; the next fetchPredictions call starts
        // a new one.
        sessionToken=null

        // The full prediction text is written into the field and the search button is clicked, so
        // the chosen address goes through the same searchByPostcode path as typed input.
        val address = prediction.getFullText(null).toString()
        (requireView().findViewById<EditTextSimple>(R.id.etPostcode)).setText(address)
        //Run search for the address
        requireView().findViewById<StyledButton>(R.id.cbSearch).performClick()

        //We've selected so no need to display items
        showPredictionList(emptyList())

    }


    /**
     * Logic associated with autocompleteVisible flag, toggles visibility of elements with animation on specifc conditions
     */
    private fun showPredictionList(predictions: List<AutocompletePrediction>) {
        //Check if we need to display with animation
        if (predictions.isNotEmpty() && !autocompleteVisible) {
            // Animations start only on a change of visibility. Non-empty results with the list
            // hidden show it, and empty results with the list shown hide it; otherwise the adapter
            // is just refilled.
            animateAutocompleteVisibility(hide = false)
        }

        //Check if we need to hide with animation because list is empty
        if (predictions.isEmpty() && autocompleteVisible) {
            animateAutocompleteVisibility(hide = true)
        }
        //Show predictions now
        autocompletePlaceAdapter?.setPredictions(predictions)
    }

    /**
     * Logic associated with autocompleteVisible flag, toggles visibility of elements with animation on specifc conditions
     */
    private fun animateAutocompleteVisibility(hide: Boolean) {
        // The flag flips before the animation runs, so showPredictionList sees the target state
        // even while the 111 ms animation is still in progress.
        autocompleteVisible = !hide

        val autocompleteAnimator = when {
            // One value drives scale and alpha together: from 1 to 0 when hiding, from 0 to 1 when
            // showing.
            hide -> ValueAnimator.ofFloat(1F, 0F)
            else -> ValueAnimator.ofFloat(0F, 1F)
        }

        //Apply desired values to the animator
        autocompleteAnimator.apply {
            duration = 111L
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                // When hiding, the view is removed only at the end, after it has faded and shrunk
                // to zero. When showing, it is made visible at the start so the growth can be
                // seen.
                override fun onAnimationEnd(animation: Animator?) {
                    if (hide) {
                        requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).hide()
                    }
                }

                override fun onAnimationStart(animation: Animator?) {
                    if (!hide) {
                        requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).show()
                    }
                }
            })
            addUpdateListener {
                // At the midpoint the value is about 0.5, so the list is at half size on both axes
                // and half transparent.
                val alphaValue = it.animatedValue as Float
                requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).scaleX = alphaValue
                requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).scaleY = alphaValue
                requireView().findViewById<RecyclerView>(R.id.rvAutocompletePlaces).alpha = alphaValue
            }
        }.start()
    }

    /**
     * Query for available predictions with provided query
     */
    private fun fetchPredictions(query: String) {
        // Only setupAutocomplete initialises Places; without it this call does nothing.
        if (Places.isInitialized()) {
            // One token is reused across every query until onAutocompleteClicked clears it.
            if (sessionToken == null) {
                //Create a new session if needed
                sessionToken = AutocompleteSessionToken.newInstance()
            }
            // The server-detected country, lowercased, picks the type filter. 'de' or 'ie' use
            // GEOCODE; any other code, or a missing one (treated as 'gb'), uses ADDRESS.
            val configCode = businessProfile.countryDetectedServerSide?.lowercase() ?: "gb"
            val needsIgnoringTypeFilters = configCode == "de" || configCode == "ie"
            val typeFilter = if (needsIgnoringTypeFilters)
                TypeFilter.GEOCODE
            else
                TypeFilter.ADDRESS

            // Create a request object for the fetchAutocompletePredictions method call
            val fetchAutocompleteRequest = FindAutocompletePredictionsRequest.builder()
                    .setCountry((businessProfile.countryDetectedServerSide ?: "GB"))
                    .setTypeFilter(typeFilter)
                    .setSessionToken(sessionToken)
                    .setQuery(query)
                    .build()

            // The country restriction uses the detected country as given, or 'GB' when it is null.
            // Successful responses replace the list through showPredictionList. Only ApiException
            // failures are logged, with their status code, and the list is left as it was.
            placesClient?.findAutocompletePredictions(fetchAutocompleteRequest)?.addOnSuccessListener { response ->
                showPredictionList((response.autocompletePredictions))
            }?.addOnFailureListener { exception: Exception? ->
                if (exception is ApiException) {
                    Log.e(this::class.java.simpleName, "Place not found: ${exception.statusCode}")
                }
            }
        }
    }



    /**
     * Create and display email capture dialog. Display necessary reminder information as well.
     */
    private fun showEmailDialog() {
        //If dialog is showing, close it
        emailDialog?.apply {
            // This works as a toggle. An open dialog is cancelled and nothing new is created;
            // otherwise a new dialog is created and stored in emailDialog.
            if (isShowing) {
                cancel()
                return
            }
        }

        //Create and remember we have it showing
        emailDialog = EmailCaptureDialog.createEmailCaptureDialog(
                context,
                businessProfile.comingSoonText
        ) { email ->
            //Get posted email and attempt to submit it
            viewModel.submitComingSoon(email, requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString())
        }
    }


    /**
     * Builds a one-button dialog around the coming_soon_error_content layout. A null message keeps
     * whatever text the layout defines.
     */
    private fun showComingSoonError(message: String?) {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.coming_soon_error_content, null)

        //Define our content to dialog layout
        val dialogContent: LinearLayout = dialogView as LinearLayout
        // The inflated root is cast to LinearLayout, so the layout's root element must be one.
        val dialogContentMessage: TextView = dialogContent.findViewById(R.id.tvContent)
        //Redefine the field contents
        if (message != null) {
            dialogContentMessage.text = message
        }

        DialogHelper.buildDialogBuilder(context).let {
            // The custom view is wrapped in a scroll view, and the OK button has no action of its
            // own.
            it.customView(dialogContent, true).positiveText(R.string.ok)
                    .onPositive { _, _ -> }
        }.show()
    }

    /**
     * Show the dialog if applicable and set the dialog information
     */
    private fun showInfoDialog(dialogData: DialogWithAppStyle) {

        DialogHelper.buildDialogBuilder(activity).let {
            // Title, content and button text all come from the view state; the positive button has
            // no action of its own.
            it.title(dialogData.title).content(dialogData.content)
                    .positiveText(dialogData.positiveText).onPositive { _, _ ->
                    }
        }.show()
    }

    /**
     * Display error message when the user attempts to proceed with an order to a different store
     */
    private fun showActionDialog(actionData: IncompatibleBasketAndLocation) {
        DialogHelper.buildDialogBuilder(activity).let {
            it.title(actionData.title).content(actionData.content)
                    .onPositive { _, _ -> }.positiveText(actionData.positiveText)
                    .negativeText(actionData.negativeText).onNegative { dialog, _ ->
                        dialog.dismiss()
                        // Only the negative button acts: after dismissing, it asks the view model
                        // to choose the best open store instead. The positive button does nothing
                        // extra.
                        viewModel.selectBestOpenStore()
                    }
        }.show()
    }

    /**
     * Handle appending any html messages to existing string builder
     */
    fun StringBuilder?.appendHtmlLine(htmlLine: String?) {
        // A null receiver or a null line leaves the builder unchanged. Otherwise '<br>' separates
        // lines: appending 'A' and then 'B' to an empty builder yields 'A<br>B'.
        if (this == null || htmlLine == null) {
            return
        }
        if (this.isNotEmpty()) {
            this.append("<br>")
        }
        this.append(htmlLine)
    }

    /**
     * Contains first message to be displayed when [Store] is unavailable for order method
     */
    var unavailableMessage: String = ""



    /**
     * Build the description for given store,displaying logo and time info
     */
    fun buildStoreDescription(store: Store): StringBuilder {

        // Delivery or collection is read once from the flow step and decides which of the lines
        // below are appended.
        val isDelivery = userDetailsCache.getFlowStep() == OrderMethod.DELIVERY
        val htmlString = StringBuilder()
        val deliveryInfo = store.distanceDisplay
        // Earliest delivery and collection slot dates come from storeHelper for the configured
        // order-time model. Either may be null, and the when-blocks below treat null as no slot.
        val earliestDelivery = storeHelper.getSlotDateForType(store, true, businessProfile.orderTimeModel)
        val earliestCollection = storeHelper.getSlotDateForType(store, false, businessProfile.orderTimeModel)

        // Recurring-rule checks run only under the SUBSCRIPTION model. Otherwise both flags are
        // false and the subscription cases below never match.
        val hasDeliverySlots = if ((businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION)) {
            storeHelper.hasRecurringRule(store, true)
        } else {
            false
        }
        val hasCollectionSlots = if ((businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION)) {
            storeHelper.hasRecurringRule(store, false)
        } else {
            false
        }

        // With availability hidden, this returns an empty builder. The logo, distance and
        // other-stores views further down are then not touched.
        if (businessProfile.hideStoreAvailability) {
            return StringBuilder()
        }

        // With menu groups, the store logo and the distance beside it are also shown; the
        // non-menu-group branch only builds text.
        if (businessProfile.useMenuGroups) {
            //Load store logo image
            requireView().findViewById<ImageView>(R.id.ivStoreLogo).show()
            // A non-empty logo URL is loaded directly. Otherwise the placeholder path is taken
            // from appStyle.imagePaths at the index held in the storeLogoPlaceholderID integer
            // resource.
            if (store.logoUrl != null && store.logoUrl.length > 0) {
                picasso.load(store.logoUrl).into(requireView().findViewById<ImageView>(R.id.ivStoreLogo))
            } else {
                val placeholderID = resources.getInteger(R.integer.storeLogoPlaceholderID)
                picasso.load(appStyle.imagePaths[placeholderID]).into(requireView().findViewById<ImageView>(R.id.ivStoreLogo))
            }


            //Validate distance display and display if applicable
            val distanceMessage = store.formatDistance(false)
            // Distance is hidden when the business hides distances, or when formatDistance gives
            // null or empty text.
            if (!businessProfile.hideStoreDistances && distanceMessage != null && distanceMessage.isNotEmpty()) {
                requireView().findViewById<TextViewStyled>(R.id.tvLogoDistance).show()
                requireView().findViewById<TextViewStyled>(R.id.tvLogoDistance).text = distanceMessage
            } else {
                requireView().findViewById<TextViewStyled>(R.id.tvLogoDistance).hide()
            }

            when {

                //Display the delivery agent if applicable
                store.deliveryRedirect?.name != null && store.deliveryRedirect.name.isNotEmpty() -> {
                    // The first matching case wins, in this order: delivery agent name, delivery
                    // banner, subscription cycle, timetable slots, earliest slot date, next
                    // opening text. A store with an agent name therefore never shows delivery
                    // times, and during collection that case appends nothing.
                    val deliverMethod = store.deliveryRedirect.name
                    if (isDelivery) {
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_delivery_agent, deliverMethod))
                    }
                }
                //Check if we have delivery banner to be shown for this store
                store.deliveryText != null && store.deliveryText.isNotEmpty() -> {
                    // The banner is appended for both order methods, unlike most other lines in
                    // this block.
                    htmlString.appendHtmlLine(store.deliveryText)
                }
                (businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION) && hasDeliverySlots -> {
                    // Under SUBSCRIPTION with a delivery rule, the cycle text from describeCycle
                    // is appended for either order method.
                    htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_delivery, storeHelper.describeCycle(store, resources, true)))
                }

                // Timetable stores read their earliest slot from distanceDisplay rather than from
                // storeHelper's date.
                store.useTimeTableSlots -> {
                    //Show time of earliest delivery order
                    if (deliveryInfo?.earliestSlotDeliveryTime != null) {
                        val deliveryTimeLabel = deliveryInfo.earliestSlotDeliveryTime
                        // The label must hold two ISO date-times separated by ' - '. Each side is
                        // parsed by DateTime, reprinted with UiUtils.TIME_FORMATTER and rejoined
                        // with ' - '.
                        val deliveryTime = DateTime(deliveryTimeLabel.split(" - ").get(0))
                        val deliveryTimeEnd = DateTime(deliveryTimeLabel.split(" - ").get(1))

                        val deliveryStartInMinutes = UiUtils.TIME_FORMATTER.print(deliveryTime)
                        val deliveryEndInMinutes = UiUtils.TIME_FORMATTER.print(deliveryTimeEnd)
                        val timeRange = "$deliveryStartInMinutes - $deliveryEndInMinutes"

                        if (isDelivery) {
                            htmlString.appendHtmlLine(
                                    resources.getString(R.string.startup_availability_earliest_delivery, timeRange)
                            )
                        }

                    } else if (deliveryInfo != null && deliveryInfo.canDeliver) {
                        // A store that can deliver but has no timetable slot gets the no-slots
                        // line, appended for either order method.
                        htmlString.appendHtmlLine(
                                resources.getString(R.string.startup_availability_no_delivery_slots_available)
                        )
                    }
                }
                earliestDelivery != null -> {
                    //Determine when our food will be there and tell user about it
                    val deliveryDate = UiUtils.roundToInterval(earliestDelivery, 5)
                    // The earliest date goes through roundToInterval with 5, then formatSlotLabel.
                    // formatSlotLabel also receives the order-time model and the date-only
                    // setting.
                    val formattedTime = UiUtils.formatSlotLabel(activity, deliveryDate, businessProfile.orderTimeModel, businessProfile.showOrderDateOnly)
                    if (isDelivery) {
                        // The earliest delivery time is appended only when the order method is
                        // delivery.
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_earliest_delivery, formattedTime))
                    }
                }
                (deliveryInfo != null && deliveryInfo.canDeliver && deliveryInfo.nextOpenDelivery != null && deliveryInfo.nextOpenDelivery.isNotEmpty()) -> {
                    //Display next available date for selecting delivery time
                    if (isDelivery) {
                        // Reached only when there is no slot date, but the store can deliver and
                        // has a non-empty next-open text.
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_next_open_for_delivery, deliveryInfo.nextOpenDelivery))
                    }
                }
                else -> {
                    // No delivery information applies, so nothing is appended.
                    Unit //Discard other cases
                }
            }

            when {
                (businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION) && hasCollectionSlots -> {
                    // Collection lines use a separate when, so one delivery line and one
                    // collection line can both be added, joined by '<br>'.
                    if (isDelivery.not()) {
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_collection, storeHelper.describeCycle(store, resources, false)))
                    }
                }

                store.useTimeTableSlots -> {
                    //Show time of earliest collection order
                    if (deliveryInfo?.earliestSlotCollectionTime != null) {
                        val collectionTimeLabel = deliveryInfo.earliestSlotCollectionTime
                        // Only the start of the collection label is parsed, so the label needs at
                        // least one ISO date-time before any ' - '.
                        val collectionTime = DateTime(collectionTimeLabel.split(" - ").get(0))

                        val collectionAvailableFromMinutes = UiUtils.TIME_FORMATTER.print(collectionTime)
                        if (isDelivery.not()) {
                            htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_earliest_collection, collectionAvailableFromMinutes))
                        }
                    } else {
                        // With timetable slots but no earliest collection slot, the no-slots line
                        // is appended for either order method.
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_no_collection_slots_available))
                    }
                }
                earliestCollection != null -> {
                    //Tell the user the earliest collection time
                    val earliestCollectionDate = UiUtils.roundToInterval(earliestCollection, 5)
                    val formattedTime = UiUtils.formatSlotLabel(activity, earliestCollectionDate, businessProfile.orderTimeModel, businessProfile.showOrderDateOnly)
                    // The date is rounded and formatted the same way as in the delivery case; it
                    // is shown only during collection.
                    if (isDelivery.not()) {
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_earliest_collection, formattedTime))
                    }
                }
                else -> {
                    Unit //Discard rest
                }
            }


        } else {
            // Without menu groups, any non-null agent name, even an empty one, takes over the
            // delivery part and is appended for either order method.
            if (store.deliveryRedirect?.name != null) {
                //Handle delivery by agent flow
                val deliverMethod = store.deliveryRedirect.name
                htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_delivery_agent, deliverMethod))
            } else {
                // Otherwise the delivery part checks subscription, then timetable, then earliest
                // date. Here the delivery banner is considered only inside the earliest-date case.
                when {
                    (businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION) && hasDeliverySlots -> {
                        if (isDelivery) {
                            htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_delivery, storeHelper.describeCycle(store, resources, true)))
                        }
                    }
                    store.useTimeTableSlots -> {
                        //Show time of earliest delivery order
                        if (deliveryInfo?.earliestSlotDeliveryTime != null) {

                            val deliveryTimeLabel = deliveryInfo.earliestSlotDeliveryTime
                            val deliveryTime = DateTime(deliveryTimeLabel.split(" - ").get(0))
                            val deliveryTimeEnd = DateTime(deliveryTimeLabel.split(" - ").get(1))

                            val deliveryStartInMinutes = UiUtils.TIME_FORMATTER.print(deliveryTime)
                            val deliveryEndInMinutes = UiUtils.TIME_FORMATTER.print(deliveryTimeEnd)
                            val timeRange = "$deliveryStartInMinutes - $deliveryEndInMinutes"

                            if (isDelivery) {
                                htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_earliest_delivery, timeRange))
                            }

                        } else if (deliveryInfo != null && deliveryInfo.canDeliver) {
                            htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_no_delivery_slots_available))
                        }
                    }
                    earliestDelivery != null -> {
                        //Check if we have delivery banner to be shown for this store
                        if (store.deliveryText != null && store.deliveryText.isNotEmpty()) {
                            // A non-empty banner is shown during delivery in place of the
                            // formatted time.
                            if (isDelivery) {
                                htmlString.appendHtmlLine(store.deliveryText)
                            }
                        } else {
                            val deliveryDate = UiUtils.roundToInterval(earliestDelivery, 5)
                            val formattedTime = UiUtils.formatSlotLabel(activity, deliveryDate, businessProfile.orderTimeModel, businessProfile.showOrderDateOnly)
                            if (!isDelivery) {
                                htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_earliest_delivery, formattedTime))
                            }
                        }
                    }
                    else -> {
                        Unit //Discard other cases
                    }
                }
            }

            when {
                (businessProfile.orderTimeModel == OrderTimeModel.SUBSCRIPTION) && hasCollectionSlots -> {
                    if (isDelivery.not()) {
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_collection, storeHelper.describeCycle(store, resources, false)))
                    }
                }
                store.useTimeTableSlots -> {
                    //Parse the earliest collection slot; nothing is displayed for it here
                    if (deliveryInfo?.earliestSlotCollectionTime != null) {

                        val collectionTimeLabel = deliveryInfo.earliestSlotCollectionTime
                        val collectionTime = DateTime(collectionTimeLabel.split(" - ").get(0))
                        DateTime(collectionTimeLabel.split(" - ").get(1))

                        UiUtils.TIME_FORMATTER.print(collectionTime)
                    } else {
                        // The no-slots line is appended for either order method.
                        htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_no_collection_slots_available))
                    }
                }
                earliestCollection != null -> {
                    //Format the earliest collection time; nothing is displayed for it here
                    val earliestCollectionDate = UiUtils.roundToInterval(earliestCollection, 5)
                    UiUtils.formatSlotLabel(activity, earliestCollectionDate, businessProfile.orderTimeModel, businessProfile.showOrderDateOnly)
                }
                else -> {
                    Unit //Discard rest
                }
            }
        }

        //Resolve the action label for the store
        @StringRes val actionLabelRes = viewModel.getActionLabelRes(store, earliestDelivery, earliestCollection)
        val actionLabel = resources.getString(actionLabelRes)

        //Check if we should show or hide show other stores option
        if (storeHelper.shouldSplitOrder(storeCache.getAllStores())) {
            // The other-stores link appears only when shouldSplitOrder holds for all cached
            // stores; when it is hidden, its text is also cleared.
            requireView().findViewById<TextViewStyled>(R.id.tvViewOtherStores).show()
            val storeTypeLabel = resources.getString(businessProfile.getBusinessTypeResource(true, false))
            // The separator before the plural store label is a line break only when some store is
            // flagged and the label should not wrap; every other case uses a space.
            val addSpace = if (storeHelper.hasAnyFlagged(storeCache.getAllStores())) {
                if (!constants.shouldWrapLabel()) "\n" else " "
            } else {
                " "
            }
            requireView().findViewById<TextViewStyled>(R.id.tvViewOtherStores).text = resources.getString(R.string.flow_one_view_other_bars, addSpace, storeTypeLabel)
        } else {
            requireView().findViewById<TextViewStyled>(R.id.tvViewOtherStores).hide()
            requireView().findViewById<TextViewStyled>(R.id.tvViewOtherStores).text = ""
        }

        // Callers get the builder itself; showStoreDetails converts it with toString and renders
        // it through Html.fromHtml.
        return htmlString
    }

    /**
     * Show the respective store details for selected [Store]
     */
    fun showStoreDetails(store: Store?) {
        // The panel has two shapes. A found store with distance info shows its name, cost and
        // description. A null store or a missing distanceDisplay puts a no-store message in the
        // name field instead.
        val htmlString = StringBuilder()

        val deliveryInfo = store?.distanceDisplay
        var continueButtonVisibility = View.VISIBLE
        if (store != null && deliveryInfo != null) {

            // The description is appended as a single line, so an empty description leaves
            // htmlString empty.
            htmlString.appendHtmlLine(buildStoreDescription(store).toString())
            //Prepare data to be displayed on this screen
            requireView().findViewById<TextViewStyled>(R.id.tvStoreName).text = store.name

            if (userDetailsCache.getFlowStep() == OrderMethod.DELIVERY) {


                // A cost of zero or below prints the free label, so 0 and -1 both show it. Any
                // positive cost is formatted with PriceFormatter against the store.
                val deliveryCostLabel = requireContext().getString(
                        R.string.f1_choose_store_fragment_delivery_cost,
                        if (deliveryInfo.deliveryCost <= 0)
                            getString(R.string.f1_choose_store_fragment_free_label)
                        else
                            PriceFormatter.format(deliveryInfo.deliveryCost, false, store))

                requireView().findViewById<TextViewStyled>(R.id.tvDeliveryCost).text = deliveryCostLabel

                // During delivery the description goes in tvThirdLine. During collection,
                // tvThirdLine is cleared and tvDeliveryCost holds the description, so the
                // unavailable text added later lands in the matching view.
                requireView().findViewById<TextViewStyled>(R.id.tvThirdLine).text = Html.fromHtml(htmlString.toString())
            } else {
                requireView().findViewById<TextViewStyled>(R.id.tvThirdLine).text = ""

                requireView().findViewById<TextViewStyled>(R.id.tvDeliveryCost).text = Html.fromHtml(htmlString.toString())
            }
        } else {
            requireView().findViewById<TextViewStyled>(R.id.tvPickedStoreIntro).setText(R.string.startup_availability_nothing_available_sorry)
            // storeHelper.getFirstInstructions over all cached stores supplies the message when it
            // has one. Otherwise a generic no-open text with the business-type label is used.
            val coreMessage = storeHelper.getFirstInstructions(storeCache.getAllStores())

            if (coreMessage != null) {
                htmlString.appendHtmlLine(coreMessage)
            } else {
                val storeNameLabel = resources.getString(businessProfile.getBusinessTypeResource(false, true))
                htmlString.appendHtmlLine(resources.getString(R.string.startup_availability_no_open, storeNameLabel))
            }

            // In the no-store case, the continue button stays visible unless menu groups are used.
            continueButtonVisibility = if (!businessProfile.useMenuGroups) View.VISIBLE else View.GONE
            requireView().findViewById<TextViewStyled>(R.id.tvStoreName).text = Html.fromHtml(htmlString.toString())
        }
        val isCollection = userDetailsCache.getFlowStep() == OrderMethod.COLLECTION
        // The intro is set for every case from the flow step: collection gets the collecting-from
        // title, anything else the delivering-from title.
        requireView().findViewById<TextViewStyled>(R.id.tvPickedStoreIntro).text = when {
            isCollection -> getString(R.string.f1_choose_store_fragment_store_result_title_collection_from)
            else -> getString(R.string.f1_choose_store_fragment_store_result_title_delivering_from)
        }
        //Animate the currently visible and available store data
        requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).alpha = 0F
        // The detail panel fades in from alpha 0 over 555 ms, and the search panel is hidden as
        // soon as the animation starts.
        requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).show()
        requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).animate().alpha(1F).setDuration(555L)
                .setInterpolator(LinearInterpolator()).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {}
                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {}
                    // Both start overloads hide the search panel, so it is hidden whichever one
                    // the platform calls.
                    override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                        requireView().findViewById<ConstraintLayout>(R.id.clMainContent).hide()
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        requireView().findViewById<ConstraintLayout>(R.id.clMainContent).hide()
                    }
                }).start()

        // The close cross swaps the panels back at once, without animation.
        requireView().findViewById<ImageView>(R.id.ivCross).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.clMainContent).show()
            requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).hide()
        }

        // Filled only when collection is closed but delivery is open; it then takes the place of
        // notAcceptingOrderDialogMessage further down.
        var showSearchForCollectionInsteadDialog: String = ""

        //Check if we should display the logo distance text. By default hide it.Show only when we have applicable front-end settings set.
        val distanceMessage = store?.formatDistance(false)
        // Distance is set again here because buildStoreDescription handles it only with menu
        // groups, and not at all when availability is hidden.
        if (!businessProfile.hideStoreDistances && distanceMessage != null && distanceMessage.isNotEmpty()) {
            requireView().findViewById<TextViewStyled>(R.id.tvLogoDistance).show()
            requireView().findViewById<TextViewStyled>(R.id.tvLogoDistance).text = distanceMessage
        } else {
            requireView().findViewById<TextViewStyled>(R.id.tvLogoDistance).hide()
        }


        requireView().findViewById<StyledButton>(R.id.cbContinue).visibility = continueButtonVisibility
        // The continue label comes from a string resource and is uppercased in code.
        requireView().findViewById<StyledButton>(R.id.cbContinue).text = getString(R.string.deep_linking_basket_conflict_button2).uppercase()


        val isDelivery = userDetailsCache.getFlowStep() == OrderMethod.DELIVERY

        var notAcceptingOrderDialogMessage = ""

        // unavailableMessage is non-empty only when the store is closed for the current order
        // method. It then holds the next opening time, formatted by viewModel.formatOpeningTime
        // against now; while the store is open it is an empty string.
        unavailableMessage = if (isDelivery) {
            val isOpenForDeliveryNow = store!!.isOpenForDelivery
            val storeOpenTime = if (!isOpenForDeliveryNow) {
                val nextOpeningDateTime = DateTime((if (!isDelivery) store.nextOpenCollectionIso else store.nextOpenDeliveryIso))
                val nowDate = DateTime.now()
                viewModel.formatOpeningTime(nextOpeningDateTime, nowDate)
            } else {
                ""
            }

            //Store is closed for delivery at the moment but is open for collection so tell the user about that
             val collectionOnlyNow = store.isOpenForCollection && store.isOpenForDelivery.not()

            // With delivery closed but collection open, switching to collection is offered through
            // showNotAcceptingDialog.
            if (collectionOnlyNow) {
                notAcceptingOrderDialogMessage = "Selected store is not accepting delivery orders at the moment, but it is still open for collections. \nDo you want to place collection order instead?"
            }
            storeOpenTime
        } else {
            val isOpenForCollectionNow = store!!.isOpenForCollection
            val storeOpenTime = if (!isOpenForCollectionNow) {
                val nextOpeningDateTime = DateTime((if (!isDelivery) store.nextOpenCollectionIso else store.nextOpenDeliveryIso))
                val nowDate = DateTime.now()
                viewModel.formatOpeningTime(nextOpeningDateTime, nowDate)
            } else {
                ""
            }

            //Store is closed for collection at the moment but is open for delivery so tell the user about that
            val deliveryServiceOnlyNow = store.hasDelivers && store.distanceDisplay?.canDeliver == true && store.isOpenForDelivery && store.isOpenForCollection.not()
            // Switching to delivery is offered only when the store delivers at all, can deliver to
            // this location, is open for delivery and is closed for collection.
            if (deliveryServiceOnlyNow) {
                showSearchForCollectionInsteadDialog = "Selected store is not accepting collection orders at the moment, but it is still open for delivery. \nDo you want to place delivery order instead?"
            }

            storeOpenTime
        }

        // A non-blank message marks the store unavailable and shows the closed label for the
        // current method; the continue button then shows a snackbar instead of continuing.
        storeUnavailable = when {
            unavailableMessage.isNotBlank() && unavailableMessage.isNotEmpty() -> {
                requireView().findViewById<TextViewStyled>(R.id.tvStoreLogoStoreUnavailable).text = when (isDelivery) {
                    true -> resources.getString(R.string.store_currently_closed_for_deliveries)
                    false -> resources.getString(R.string.store_currently_closed_for_collections)
                }
                requireView().findViewById<TextViewStyled>(R.id.tvStoreLogoStoreUnavailable).show()
                true
            }
            else -> {
                requireView().findViewById<TextViewStyled>(R.id.tvStoreLogoStoreUnavailable).hide()
                false
            }
        }


        if (showSearchForCollectionInsteadDialog.isNotEmpty()) {
            notAcceptingOrderDialogMessage = showSearchForCollectionInsteadDialog
        }

        // The two messages are set in exclusive branches, so at most one is non-empty and at most
        // one prompt dialog opens per call.
        if (notAcceptingOrderDialogMessage.isNotEmpty() && notAcceptingOrderDialogMessage.isNotBlank()) {
            showNotAcceptingDialog(isDelivery, notAcceptingOrderDialogMessage)
        }

        (if (isDelivery) requireView().findViewById<TextViewStyled>(R.id.tvThirdLine) else requireView().findViewById<TextViewStyled>(R.id.tvDeliveryCost)).text.toString().let { existingText ->
            val updatedText = when (existingText.length > 0) {
                // The unavailable text goes on a new line after the description, so 'A' and 'B'
                // become 'A\nB'. With no existing text, the message is used alone, even when it is
                // empty.
                true -> "$existingText\n${unavailableMessage}"
                false -> unavailableMessage
            }

            when (isDelivery) {
                true -> requireView().findViewById<TextViewStyled>(R.id.tvThirdLine).text = updatedText
                false -> requireView().findViewById<TextViewStyled>(R.id.tvDeliveryCost).text = updatedText
            }
        }
    }

    /**
     * Offers switching the flow step to the other order method. The positive button re-runs the
     * search under the new step, by postcode when the field has text and by GPS otherwise; cancel
     * does nothing.
     */
    private fun showNotAcceptingDialog(isDelivery: Boolean, dialogMessage: String) {

        val searchCollectionInstead = when(isDelivery) {
            true -> getString(R.string.f1_choose_store_fragment_search_collection)
            false -> getString(R.string.f1_choose_store_fragment_search_delivery)
        }

        val title = when(isDelivery) {
            true -> getString(R.string.f1_choose_store_fragment_cannot_deliver)
            false -> getString(R.string.f1_choose_store_fragment_not_accepting_collection)
        }

        val newFlowStep = when(isDelivery) {
            true -> OrderMethod.COLLECTION
            false -> OrderMethod.DELIVERY
        }
        // This uses the platform AlertDialog. The window background and fade animation are set
        // after create(), once the window exists, and before show().
        val notAcceptingOrderDialog = AlertDialog.Builder(getContext())
        notAcceptingOrderDialog.setTitle(title)
        notAcceptingOrderDialog.setMessage(dialogMessage)
        notAcceptingOrderDialog.setNegativeButton(R.string.menu_fragment_cancel) { _: DialogInterface, _: Int -> }
        notAcceptingOrderDialog.setPositiveButton(searchCollectionInstead) { di, _ ->
            di.dismiss()
            userDetailsCache.setFlowStep(newFlowStep)
            if (requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString().length > 0) {
                viewModel.searchByPostcode(requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString(), false)
            } else {
                useCurrentLocation()
            }

        }
        val notAcceptingOrderDialog2 = notAcceptingOrderDialog.create()

        notAcceptingOrderDialog2.window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_corners)

        //A custom dialog fade in & out.
        notAcceptingOrderDialog2.window?.attributes?.windowAnimations = R.style.AlertDialogFadeInFadeOut

        notAcceptingOrderDialog2.show()
    }

    fun useCurrentLocation() {
        // Any open prediction list is hidden before the lookup starts. The host activity must be
        // an ActivityBase for the cast below and for the alert calls in applyViewState.
        animateAutocompleteVisibility(hide = true)
        //Determine GPS position now
        GpsLocator(
                activity as ActivityBase,
                object : GpsLocatorCallback {
                    // A location fix is passed straight to searchByLocation. Failure, disabled GPS
                    // and denied permission all call showGpsLoading on the view model.
                    override fun onLocationReceived(location: Location) {
                        viewModel.searchByLocation(location)
                    }

                    override fun onLocationFailed() {
                        viewModel.showGpsLoading()
                    }

                    override fun onGpsDisabled() {
                        viewModel.showGpsLoading()
                    }

                    override fun onPermissionDenied() {
                        viewModel.showGpsLoading()
                    }
                })

        // The event is logged right after GpsLocator is constructed, without waiting for any
        // callback.
        viewModel.logEvent("search_stores_using_location")
    }

    /**
     * Go to store details screen when selected store from other location stores
     */
    fun onStorePickerResult(store: Store, isDelivery: Boolean) {
        //Show the selected store
        userDetailsCache.setFlowStep(if (isDelivery) OrderMethod.DELIVERY else OrderMethod.COLLECTION)
        // The flow step is written first because showStoreDetails and buildStoreDescription read
        // it to choose delivery or collection text.
        showStoreDetails(store = store)
    }

    /**
     * Helper method used for resetting the search screen to it's fresh state
     */
    fun reloadStores() {
        viewModel.resetState()
    }

    /**
     * Show main content part of the view
     */
    fun showMainContent() {
        // Acts only while the detail panel is visible. The panel hides at once, and the search
        // panel fades from 0.1 to full opacity over 450 ms.
        if (requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).isVisible()) {
            requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).hide()
            requireView().findViewById<ConstraintLayout>(R.id.clMainContent).alpha = 0.1F
            requireView().findViewById<ConstraintLayout>(R.id.clMainContent).show()
            requireView().findViewById<ConstraintLayout>(R.id.clMainContent).animate().alpha(1F).setDuration(450L)
                    .setInterpolator(LinearInterpolator()).start()
        }
    }

    /**
     * Contains updated state based on view model interactions
     */
    private val viewModelObserver = Observer<F1ChooseStoreFragmentViewState> { state ->
        applyViewState(state)
    }

    /**
     * Apply given data to internal UI.
     */
    private fun applyViewState(
            stateWrapper: F1ChooseStoreFragmentViewState
    ) {
        // Every field of the state is checked in this order on each emission, so one state can
        // raise several effects, such as a toast, a dialog and the store panel together.
        with(stateWrapper) {
            //We should either show loading view or display content at once
            requireView().findViewById<ProgressBar>(R.id.pdLoading).visibleIf(loading)

            // A too-short postcode shows an alert whose title and body resources are picked by the
            // postcode format.
            if (searchedPostCodeShort) {
                val title = businessProfile.pickByPostcodeFormat(
                        R.string.startup_postcode_too_short_UK,
                        R.string.startup_postcode_too_short_CA,
                        R.string.startup_postcode_too_short_US
                )

                val body = businessProfile.pickByPostcodeFormat(
                        R.string.startup_postcode_too_short_body_UK,
                        R.string.startup_postcode_too_short_body_CA,
                        R.string.startup_postcode_too_short_body_US
                )

                (activity as ActivityBase).showAlertDialog(title, body) { }
            }
            // Both toasts can appear from the same state.
            if (showErrorToast != null) {
                Toast.makeText(context, showErrorToast, Toast.LENGTH_LONG).show()
            }
            if (showSearchFieldEmpty) {
                Toast.makeText(context, getString(R.string.startup_search_field_empty), Toast.LENGTH_LONG).show()
            }
            // showEmailDialog toggles, so this flag closes the dialog if it is already open rather
            // than opening a second one.
            if (showComingSoonDialog) {
                showEmailDialog()
            }
            // showEmailDialog closes a dialog that is open, so calling it here hides it. If no
            // dialog is open, it would open one, so it is called only while one is showing.
            if (hideComingSoonDialog && emailDialog?.isShowing == true) {
                //Hide the dialog if it's showing
                showEmailDialog()
            }
            // The pair holds the alert title and body, passed to ActivityBase.showAlertDialog with
            // an empty callback.
            if (showInfoDialog != null) {
                (activity as ActivityBase).showAlertDialog(showInfoDialog.first, showInfoDialog.second) { }
            }
            if (showComingSoonError != null) {
                showComingSoonError(showComingSoonError)
            }
            if (showComingSoonErrorStringRes != null) {
                showComingSoonError(getString(showComingSoonErrorStringRes))
            }
            if (hideStoreDetailContainer) {
                requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).hide()
            }
            if (hideKeyboard) {
                val view = view ?: return
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is closed using the root view's window token.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
            if (dialogWithAppStyle != null) {
                showInfoDialog(dialogWithAppStyle)
            }
            if (incompatibleBasketAndLocation != null) {
                showActionDialog(incompatibleBasketAndLocation)
            }
            if (userChangedSelectedStore != null) {
                // The resource is formatted with its variable and passed back to
                // selectStoreWithLabel as the label.
                val storeChangedContent = resources.getString(userChangedSelectedStore.stringResId, userChangedSelectedStore.stringVariable)
                viewModel.selectStoreWithLabel(storeChangedContent)
            }

            // Each state without a selected store puts the screen back on the search panel, so the
            // detail panel stays only while the state carries a store.
            selectedStore?.apply {
                //Display information about store
                showStoreDetails(this);
            } ?: run {
                requireView().findViewById<ConstraintLayout>(R.id.clMainContent).show()
                requireView().findViewById<ConstraintLayout>(R.id.clStoreDetail).hide()
            }

            if (onViewOtherStores) {
                // Unlike the link click in setupViews, this path opens the picker without updating
                // storeCache.orderType first.
                val storePickerFragment = StorePickerFragment()
                storePickerFragment.enableStatusBarInset()
                storePickerFragment.show(
                        StorePickedCallbackAdapter { store, isDelivery ->
                            //We've got store picked,select it now
                            onStorePickerResult(store, isDelivery)
                        }, requireActivity().supportFragmentManager)
            }

            progressStackAddResWithTag?.apply {
                // pushRes and pushText each receive both values of their pair, and remove receives
                // its value. Pushes run before the remove within one state.
                progressStack.pushRes(first, second)
            }

            progressStackAdd?.apply {
                progressStack.pushText(first, second)
            }

            progressStackRemove?.apply {
                progressStack.remove(this)
            }

            setPostCodeInputText?.apply {
                // Setting the flag before setText makes the watcher skip this change. The text is
                // trimmed of leading and trailing spaces only.
                suppressTextWatcher = true
                requireView().findViewById<EditTextSimple>(R.id.etPostcode).setText(trim(' '))
            }

            // This runs after any new text has been set above, so the search uses that text.
            if (startSearchForPostcode) {
                viewModel.searchByPostcode(requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString(), false)
            }

            onBestStoreSelected?.apply {
                // The outcome is handed back together with the current postcode text and the
                // automaticRedirect flag.
                viewModel.handleBestStoreOutcome(requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString(), outcome, automaticRedirect)
            }

            deliveryByAgentAvailable?.apply {
                // The picker receives the agent name, whether collection is available, and
                // orderMethodListener, which opens the agent link when chosen.
                OrderMethodPickerDialog.newInstance(deliveryRedirectName, collectionAvailable, orderMethodListener).
                show(requireActivity().supportFragmentManager, OrderMethodPickerDialog::class.java.simpleName)

            }

            showInfoDialogWithTwoButtons?.apply {

                // Title, body and buttons are resource ids, and the body resource is formatted
                // with body.second. Only the positive button acts, calling showSelectedStore.
                DialogHelper.showConfirmDialog(
                        activity,
                        resources.getString(title),
                        resources.getString(body.first, body.second),
                        resources.getString(positiveText),
                        resources.getString(negativeText),
                        object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                //This is when the positive button is clicked
                                viewModel.showSelectedStore()
                            }
                        }
                )
            }

            if (proceedToStoreScreen) {
                // State is reset before MainActivity starts. NEW_TASK with CLEAR_TASK empties the
                // current task, so back cannot return to this screen.
                viewModel.resetState()

                //Move the user foward
                val mainActivityIntent = Intent(requireActivity() as Context, MainActivity::class.java)
                mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(mainActivityIntent)
            }

            selectStore?.apply {
                // The progress label combines the selecting-store text with the singular
                // business-type label.
                viewModel.selectStore(resources.getString(R.string.progress_selecting_store, resources.getString(businessProfile.getBusinessTypeResource(false))), store, forDelivery)
            }

            showErrorMessage?.apply {
                (activity as ActivityBase).showAlertDialog(first, second) { }
            }

            searchForCollectionInsteadDialog?.apply {

                // Title and message are resources taken from the pair. The positive button
                // switches the flow step to collection and re-searches, by postcode when the field
                // has text and by GPS otherwise; the other button has no action here.
                val title = resources.getString(first)
                val message = resources.getString(second)
                val delivery = resources.getString(R.string.flow_one_no_store_to_deliver_dialog_body_delivery_positive_btn)
                val collection = resources.getString(R.string.flow_one_no_store_to_deliver_dialog_body_delivery_negative_btn)

                DialogHelper.showConfirmDialog(activity, title, message, delivery, collection,
                        object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                super.onPositive(dialog)
                                userDetailsCache.setFlowStep(OrderMethod.COLLECTION)
                                if (requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString().length > 0) {
                                    viewModel.searchByPostcode(requireView().findViewById<EditTextSimple>(R.id.etPostcode).text.toString(), false)
                                } else {
                                    useCurrentLocation()
                                }
                            }
                        })
            }
        }
    }
}
