/*
 * Turns typing in an EditText into debounced Google Places autocomplete requests, fades a
 * RecyclerView of results in and out, and breaks a chosen prediction into address fields for the
 * caller. Instances come only from the builders. attach then initialises Places and adds a
 * TextWatcher: edits reach search after a pause, and queries of minChars or more go on to
 * fetchPredictions, whose successful results pass through showPredictions to the predictions
 * callback. The caller hands the tapped prediction to onPredictionSelected, which clears the
 * session token, sets skipNextSearch so the next query that reaches fetchPredictions is dropped,
 * and feeds the field callbacks in a fixed order. Nothing is searched until attach has run, and
 * field callbacks must be set before a prediction is selected to receive it.
 */
package com.garrevio.whitelabel.util

import android.app.Application
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.garrevio.whitelabel.fragments.checkout.address.Country
import android.animation.ValueAnimator
import rx.functions.Action0
import rx.functions.Action1
import java.util.Locale
import java.util.MissingResourceException

class AddressFinderController private constructor(
    private val editText: EditText,
    private val minChars: Int,
    private val countryCode: String,
    private val resultsView: RecyclerView,
    private val skipTypeFilter: Boolean,
    private val predictionsCallback: Action1<List<AutocompletePrediction>>
) {

    companion object {

        /**
         * Defaults are three characters, no country and the type filter kept; build throws
         * NullPointerException unless setResultsView and setPredictionsCallback were called.
         */
        class Builder(et_: EditText) {
            private var editText: EditText = et_
            private var minChars = 3
            private var countryCode = ""
            private var resultsView: RecyclerView? = null
            private var skipTypeFilter = false
            private var predictionsCallback: Action1<List<AutocompletePrediction>>? = null

            fun setMinChars(value: Int): Builder {
                minChars = value
                return this
            }

            /**
             * A blank code sends requests with neither a country restriction nor a type filter.
             */
            fun setCountryCode(countryDetectedServerSide: String): Builder {
                countryCode = countryDetectedServerSide
                return this
            }

            fun setResultsView(recyclerView: RecyclerView): Builder {
                resultsView = recyclerView
                return this
            }

            fun setPredictionsCallback(countryDetectedServerSide: Action1<List<AutocompletePrediction>>): Builder {
                predictionsCallback = countryDetectedServerSide
                return this
            }

            fun setSkipTypeFilter(value: Boolean): Builder {
                skipTypeFilter = value
                return this
            }

            fun build(): AddressFinderController {
                return AddressFinderController(
                    editText,
                    minChars,
                    countryCode,
                    resultsView!!,
                    skipTypeFilter,
                    predictionsCallback!!
                )
            }
        }
    }

    /**
     * What AppConfig.placesSettings hands to Finder.Builder: the shortest query that is searched and
     * whether the address/geocode type filter is dropped.
     */
    class Settings(val minChars: Int, val skipTypeFilter: Boolean)

    /**
     * Holds no state; it only groups EditTextBuilder.
     */
    class Builder {
        /**
         * Builds on Companion.Builder; a client given here is used instead of one made in attach.
         */
        class EditTextBuilder(editText: EditText) {
            private val builder = Companion.Builder(editText)
            private var placesClient: PlacesClient? = null

            fun withPlacesClient(client: PlacesClient?): EditTextBuilder {
                placesClient = client
                return this
            }

            fun withRecyclerView(recyclerView: RecyclerView): EditTextBuilder {
                builder.setResultsView(recyclerView)
                return this
            }

            fun withPredictionsListener(listener: Action1<List<AutocompletePrediction>>): EditTextBuilder {
                builder.setPredictionsCallback(listener)
                return this
            }

            fun build(): AddressFinderController {
                val controller = builder.build()
                controller.placesClient = placesClient
                return controller
            }
        }
    }

    class Finder {
        /**
         * Builds on Companion.Builder; a null settings or country keeps that builder's defaults.
         */
        class Builder(editText: EditText) {
            private val builder = Companion.Builder(editText)
            /**
             * Applied in build through setEnabled, so enabled(false) makes the first search after
             * build be dropped.
             */
            private var enabled = true

            fun settings(settings: Settings?): Builder {
                if (settings != null) {
                    builder.setMinChars(settings.minChars)
                    builder.setSkipTypeFilter(settings.skipTypeFilter)
                }
                return this
            }

            fun resultsView(recyclerView: RecyclerView): Builder {
                builder.setResultsView(recyclerView)
                return this
            }

            fun country(countryCode: String?): Builder {
                if (countryCode != null) builder.setCountryCode(countryCode)
                return this
            }

            fun enabled(value: Boolean): Builder {
                enabled = value
                return this
            }

            fun predictionsListener(listener: Action1<List<AutocompletePrediction>>): Builder {
                builder.setPredictionsCallback(listener)
                return this
            }

            fun build(): AddressFinderController {
                val controller = builder.build()
                // With true this only clears skipNextSearch; with false the hide call returns at
                // once, since a new controller is not yet showing results.
                controller.setEnabled(enabled)
                return controller
            }
        }
    }

    /**
     * Created in attach unless a builder set one; fetchPredictions returns without a request while
     * it is null.
     */
    private var placesClient: PlacesClient? = null
    /**
     * One token is shared by every request until a prediction is selected, which nulls it so the
     * next request opens a new session.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the controller
     * must be built on a thread with a Looper, and its searches run on that thread.
     */
    private val handler = Handler()
    /**
     * Holds the search posted for the latest edit so the next change can cancel it.
     */
    private var pendingSearch: Runnable? = null
    private val debounceDelayMs = 100L
    /**
     * The visibility last asked for, not the view's state mid-fade; setResultsVisible uses it to
     * ignore repeated requests.
     */
    private var isShowing = false
    /**
     * Kept so a new fade can cancel one still running.
     */
    private var resultsAnimator: ValueAnimator? = null
    /**
     * Set by selection or by disabling, and cleared by the next fetchPredictions call; queries
     * shorter than minChars never reach that call, so the flag waits for the first query that is
     * long enough.
     */
    private var skipNextSearch = false

    /**
     * Each call initialises Places with the given key and adds one more TextWatcher, and each
     * watcher posts its own searches.
     */
    fun attach(whitelabelApp: Application, googlePlacesApi: String) {
        Places.initialize(whitelabelApp, googlePlacesApi)

        if (placesClient == null) placesClient = Places.createClient(whitelabelApp)

        editText.addTextChangedListener(object : TextWatcher {
            // Android calls onTextChanged before afterTextChanged for the same edit, so this flag
            // always reflects the edit being finished.
            private var changedDelayGreaterThanThreshold = true

            override fun afterTextChanged(editable: Editable?) {
                if (changedDelayGreaterThanThreshold) {
                    // Search once typing has paused for debounceDelayMs milliseconds.
                    pendingSearch = Runnable { search(editable.toString()) }

                    handler.postDelayed(pendingSearch, debounceDelayMs)
                }
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // More than four characters inserted at once (e.g. a paste) does not trigger a search.
                changedDelayGreaterThanThreshold = (count - before) <= 4

                // Runs on every change, even one that will not schedule a new search, so a paste
                // also cancels a search queued for earlier typing.
                handler.removeCallbacks(pendingSearch)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })
    }

    /**
     * With minChars 3, D1 hides the results and D12 fetches predictions; the two checks together
     * cover every length.
     */
    private fun search(input: String) {
        if (input.length < minChars) {
            setResultsVisible(false)
        }

        if (input.length >= minChars) {
            fetchPredictions(input)
        }

    }

    private fun fetchPredictions(postcode: String) {
        // Consumed even when Places is not ready below, so exactly one query that reaches this
        // point is dropped.
        if (skipNextSearch) {
            skipNextSearch = false
            return
        }

        if (!Places.isInitialized() || placesClient == null) {
            return
        }

        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }

        var typeFilter: TypeFilter? = null

        // Only Irish codes, in any letter case, use GEOCODE; any other non-blank code, such as GB,
        // uses ADDRESS, and a blank one leaves the filter null.
        if (countryCode.isNotBlank()) {
            when (countryCode.lowercase()) {
                "ie" -> typeFilter = TypeFilter.GEOCODE
                else -> typeFilter = TypeFilter.ADDRESS
            }
        }

        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(sessionToken)
            .setQuery(postcode)

        // skipTypeFilter removes only the type filter; the country restriction below still
        // applies.
        if (typeFilter != null && !skipTypeFilter)
            request.setTypeFilter(typeFilter)

        if (countryCode.isNotBlank())
            request.setCountry(countryCode)

        // The null check above makes the !! hold. Task listeners added without an executor run on
        // the main thread. Failures that are not ApiException are neither logged nor shown, and
        // the results view keeps its previous state.
        placesClient!!.findAutocompletePredictions(request.build())
            .addOnSuccessListener { response -> showPredictions(response.autocompletePredictions) }
            .addOnFailureListener { exception ->
                if (exception is ApiException) {
                    Log.e(javaClass.simpleName, "Place not found: " + exception.statusCode)
                }
            }
    }

    private fun showPredictions(predictions: List<AutocompletePrediction>) {
        // An empty list hides the view, and the callback still receives it.
        setResultsVisible(predictions.isNotEmpty())
        predictionsCallback.call(predictions)
    }

    /**
     * Every field callback is optional; each is invoked with ?.call, so an unset one is skipped.
     */
    private var fullAddressCallback: Action1<String>? = null
    private var address1Callback: Action1<String>? = null
    private var countyCallback: Action1<String>? = null
    private var townCallback: Action1<String>? = null
    private var countryCallback: Action1<Country>? = null
    private var postcodeCallback: Action1<String>? = null
    private var completionCallback: Action0? = null

    fun setFullAddressCallback(onSetFullAddress: Action1<String>) {
        fullAddressCallback = onSetFullAddress
    }

    fun setAddress1Callback(onAddress1Set: Action1<String>) {
        address1Callback = onAddress1Set
    }

    fun setTownCallback(onSetTown: Action1<String>) {
        townCallback = onSetTown
    }

    fun setCountryCallback(onSetCountry: Action1<Country>) {
        countryCallback = onSetCountry
    }

    /**
     * Once set, the town text is split: from its first word holding a digit on is the postcode
     * ("Inverurie AB51 3QA" gives town "Inverurie" and postcode "AB51 3QA", or an empty postcode).
     */
    fun setPostcodeListener(onSetPostcode: Action1<String>) {
        postcodeCallback = onSetPostcode
    }

    /**
     * Called after a selected prediction has been written out through the other callbacks.
     */
    fun setCompletionListener(onCompleted: Action0) {
        completionCallback = onCompleted
    }

    /**
     * Disabling hides the results and drops the next search (e.g. for text the screen restores
     * itself); the edits after that search again.
     */
    fun setEnabled(enabled: Boolean) {
        skipNextSearch = !enabled
        if (!enabled) setResultsVisible(false)
    }

    private fun callTown(town: String) {
        // Words are split on single spaces. Dublin 8 gives town Dublin and postcode 8. When the
        // first word already holds a digit, the town is empty and the whole text is the postcode.
        // Without a postcode listener, the text goes to the town callback unsplit.
        val words = town.split(" ")
        val postcodeAt = words.indexOfFirst { word -> word.any { it.isDigit() } }
        if (postcodeCallback == null) {
            townCallback?.call(town)
        } else if (postcodeAt < 0) {
            townCallback?.call(town)
            postcodeCallback?.call("")
        } else {
            townCallback?.call(words.subList(0, postcodeAt).joinToString(" "))
            postcodeCallback?.call(words.subList(postcodeAt, words.size).joinToString(" "))
        }
    }

    fun onPredictionSelected(autocompletePrediction: AutocompletePrediction) {
        // Set first so the next search, such as one started by text the callbacks write back into
        // the EditText, is dropped.
        skipNextSearch = true

        setResultsVisible(false)
        // The next request starts a new autocomplete session.
        sessionToken = null

        // Passing null to getPrimaryText and getSecondaryText gives the text without styling; the
        // two parts are joined with a comma and no space.
        fullAddressCallback?.call("${autocompletePrediction.getPrimaryText(null)},${autocompletePrediction.getSecondaryText(null)}")

        address1Callback?.call(autocompletePrediction.getPrimaryText(null).toString())

        val fullAddress = autocompletePrediction.getSecondaryText(null).toString()
        // A NullPointerException or IndexOutOfBoundsException anywhere in this block ends parsing
        // quietly and leaves the later callbacks uncalled, but completionCallback below still
        // runs.
        try {
            // Secondary text is either "town, country" or "county, town, country".
            val addressParts = fullAddress.split(",").size
            when (addressParts) {

                2 -> {
                    // Cuts at the last comma, so Inverurie, UK gives Inverurie; here the county is
                    // reported before the town, while the three-part case reports it after.
                    val stringWithoutCountry =
                        fullAddress.substring(0, fullAddress.lastIndexOf(","))

                    countyCallback?.call("")
                    callTown(stringWithoutCountry)
                }
                3 -> {
                    // indexOf plus 2 skips the first comma and the space after it, so
                    // Aberdeenshire, Inverurie, UK gives Inverurie; the county is the text before
                    // that comma, Aberdeenshire.
                    val townString =
                        fullAddress.substring(fullAddress.indexOf(",") + 2, fullAddress.lastIndexOf(","))

                    callTown(townString)

                    val countyString =
                        fullAddress.substring(0, fullAddress.indexOf(","))

                    countyCallback?.call(countyString)
                }
                else -> {
                    countyCallback?.call("")
                    townCallback?.call("")
                }
            }

            // The country is the text after the last comma, lowercased and trimmed, or the whole
            // text when there is no comma: Inverurie, UK gives uk, which becomes united kingdom
            // below.
            var fullAddressCountry = if (fullAddress.contains(","))
                fullAddress.substring(fullAddress.lastIndexOf(",") + 1).lowercase()
                    .trim()
            else
                fullAddress.lowercase().trim()

            // Normalise the country so it matches a Locale display name.
            fullAddressCountry = when (fullAddressCountry) {
                "uk", "gb" -> "United Kingdom".lowercase()
                "us", "usa" -> "United States".lowercase()
                else -> fullAddressCountry

            }

            // Lets a country name written with and match a display name written with &.
            if (fullAddressCountry.contains(" and "))
                fullAddressCountry = fullAddressCountry.replace(" and ", " & ")

            val countries = mutableListOf<CountryHelper>()

            // displayCountry is in the device's default locale, so a match needs Places to name
            // the country in that language; codes whose name is missing are skipped.
            Locale.getISOCountries().forEach {
                try {
                    val countryLocale = Locale("", it)
                    val countryDisplayCountry = countryLocale.displayCountry
                    val cLocale = CountryHelper(countryDisplayCountry, countryLocale, it)
                    countries.add(cLocale)
                } catch (ignore: MissingResourceException) {
                }
            }

            // The first case-insensitive match wins; with none, countryCallback is not called.
            val selectedCountry = countries.firstOrNull {country ->
                country.displayCountry.lowercase().trim() == fullAddressCountry
            }

            if (selectedCountry != null)
                countryCallback?.call(Country(selectedCountry.iso, selectedCountry.displayCountry))

        } catch (ignore: NullPointerException) {

        } catch (ignore: IndexOutOfBoundsException) {

        }
        // Runs after every selection, whether or not parsing finished.
        completionCallback?.call()
    }

    /**
     * Public, so callers can hide or show the results directly; a call matching the last requested
     * state returns without animating.
     */
    fun setResultsVisible(visible: Boolean) {
        if ((isShowing && visible) || (!isShowing && !visible)) {
            return
        }
        isShowing = visible
        // Cancelling the running fade first keeps two animators from writing alpha at once.
        resultsAnimator?.cancel()

        val animator = if (visible) ValueAnimator.ofFloat(0f, 1f) else ValueAnimator.ofFloat(
            1f,
            0f
        )

        if (visible) {
            // Starts from transparent so the 0-to-1 fade does not jump.
            resultsView.alpha = 0f
            resultsView.visible()
        }

        animator.addUpdateListener {
            val alpha = it.animatedValue as Float
            resultsView.alpha = alpha

            // Only a hiding fade sets GONE, once alpha falls below 0.01, which the last frame of
            // an uncancelled fade reaches.
            if (alpha < 0.01f && !visible)
                resultsView.gone()
        }


        animator.interpolator = LinearInterpolator()
        // Both directions take 444 ms at a constant rate.
        animator.duration = 444L

        resultsAnimator = animator
        animator.start()
    }

}
