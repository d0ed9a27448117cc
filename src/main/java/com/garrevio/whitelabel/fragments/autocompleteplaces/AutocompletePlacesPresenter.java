/*
 * Drives address autocomplete. It binds a hidden suggestion panel and, when the business settings
 * enable Google Places search with a non-empty key, sets up the Places client and adapter. Typed
 * queries become prediction requests, and results flow back through onPredictionsResponse into
 * showPredictions, which toggles the panel, moves the layout guideline and refreshes the adapter.
 * Picking a row reports its full text to the selection listener and ends the session. Callers
 * build the presenter, which injects the settings, and must call attachView before onQueryChanged.
 * Callbacks do nothing until setCallbacks replaces them.
 */
package com.garrevio.whitelabel.fragments.autocompleteplaces;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import uk.co.hungrrr.edwardsbarinverurie.R;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class AutocompletePlacesPresenter {

    @BindView(uk.co.hungrrr.edwardsbarinverurie.R.id.llAutocompletePlaces)
    LinearLayout llAutocompletePlaces;
    @BindView(uk.co.hungrrr.edwardsbarinverurie.R.id.rvAutocompletePlaces)
    RecyclerView rvAutocompletePlaces;

    private final String tag = getClass().getSimpleName();
    private final BaseActivity activity;

    /**
     * Injected from the constructor. app is the context passed to Places, appConfig supplies the
     * highlight colour, and searchConfig supplies the minimum query length.
     */
    WhitelabelApp app;
    BusinessSettings businessSettings;
    StyleConfig appConfig;
    AppConfig searchConfig;

    /**
     * Both start as no-ops so the presenter works before setCallbacks is called.
     */
    private Action1<Boolean> loadingListener;
    private Action2<String, Boolean> selectionListener;

    private PlacesClient placesClient;

    private AutocompletePlacesAdapter adapter;
    private View rootView;
    /**
     * Reused by every request until a prediction is picked, so typing one address stays within one
     * Places session.
     */
    private AutocompleteSessionToken sessionToken;

    public AutocompletePlacesPresenter(BaseActivity activity) {
        AppComponentHolder.getComponent().inject(this);

        this.activity = activity;

        loadingListener = AutocompletePlacesPresenter::ignoreLoading;
        selectionListener = AutocompletePlacesPresenter::ignoreSelection;
    }

    public void setCallbacks(Action1<Boolean> loadingListener, Action2<String, Boolean> selectionListener) {
        this.loadingListener = loadingListener;
        this.selectionListener = selectionListener;
    }

    /**
     * Must run before onQueryChanged, which uses the bound views. Without Places enabled and a
     * key, placesClient and adapter stay null and fetchPredictions does nothing.
     */
    public void attachView(View rootView) {
        ButterKnife.bind(this, rootView);
        this.rootView = rootView;

        llAutocompletePlaces.setVisibility(View.GONE);

        if (businessSettings.usesGooglePlacesAddressSearch() && businessSettings.getGooglePlacesApiKey() != null && !businessSettings.getGooglePlacesApiKey().isEmpty()) {
            Places.initialize(app, businessSettings.getGooglePlacesApiKey());
            placesClient = Places.createClient(app);

            int highlightColor = appConfig.colorBaseLighter.get();
            adapter = new AutocompletePlacesAdapter(this::onPredictionSelected, highlightColor);

            rvAutocompletePlaces.setLayoutManager(new LinearLayoutManager(activity));
            rvAutocompletePlaces.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            rvAutocompletePlaces.setAdapter(adapter);
        }
    }

    public void onQueryChanged(String query) {
        // Below the configured minimum length the panel is hidden and loading is reset; at or
        // above it a request is sent. With a minimum of 3, "ab" hides the panel and "abc" fetches.
        if (query.length() < searchConfig.minAutocompleteQueryLength) {
            llAutocompletePlaces.setVisibility(View.GONE);
            updateGuideline(false);
            loadingListener.call(false);
        }

        if (query.length() >= searchConfig.minAutocompleteQueryLength) {
            fetchPredictions(query);
        }
    }

    private void fetchPredictions(String query) {
        if (Places.isInitialized() && placesClient != null) {
            if (sessionToken == null)
                sessionToken = AutocompleteSessionToken.newInstance();

            String country = businessSettings.getCountryIsoCode();
            // A country detected on the server overrides the configured ISO code.
            if (businessSettings.countryDetectedServerSide != null) {
                country = businessSettings.countryDetectedServerSide;
            }

            // GEOCODE is used for "ie" in any letter case, and ADDRESS for every other country.
            TypeFilter typeFilter = country.toLowerCase().equals("ie") ? TypeFilter.GEOCODE : TypeFilter.ADDRESS;

            final FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                    .setCountry(country)
                    .setSessionToken(sessionToken)
                    .setQuery(query);

            // Some businesses restrict the search to a fixed country instead of a type filter
            if (businessSettings.businessId == 567 || businessSettings.businessId == 564 || businessSettings.businessId == 439)
                builder.setCountry("TT");
            else if(businessSettings.businessId == 581)
                builder.setCountry("BB");
            else
                builder.setTypeFilter(typeFilter);

            // Listeners run when the request completes. A failure is only logged, so the previous
            // suggestions stay on screen.
            placesClient.findAutocompletePredictions(builder.build())
                    .addOnSuccessListener(this::onPredictionsResponse)
                    .addOnFailureListener(this::onPredictionError);
        }
    }

    private void onPredictionsResponse(FindAutocompletePredictionsResponse response) {
        showPredictions(response.getAutocompletePredictions());
    }

    private void onPredictionError(Exception e) {
        // Failures that aren't ApiException are ignored without a log entry.
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            Log.e(tag, "Place not found: " + apiException.getStatusCode());
        }
    }

    private void onPredictionSelected(AutocompletePrediction prediction) {
        // Clearing the token makes the next query start a new session.
        sessionToken = null;
        selectionListener.call(prediction.getFullText(null).toString(), false);
        // Passing null hides the panel, resets the guideline and empties the adapter.
        showPredictions(null);
    }

    private void showPredictions(List<AutocompletePrediction> predictions) {
        // Loading is reported as true and then false within this same call.
        loadingListener.call(true);
        boolean visible = predictions != null && !predictions.isEmpty();
        updateGuideline(visible);
        llAutocompletePlaces.setVisibility(visible ? View.VISIBLE : View.GONE);
        adapter.setPredictions(predictions);
        loadingListener.call(false);
    }

    private void updateGuideline(boolean selected) {
        // Moves the guideline to 0.6 of the parent when suggestions show in a ConstraintLayout
        // root, and back to 0.2 in every other case. A layout without the guideline id is left
        // alone.
        if (rootView != null && rootView instanceof ConstraintLayout && selected) {
            Guideline guideline = rootView.findViewById(R.id.guideline);
            if (guideline != null) {
                guideline.setGuidelinePercent(0.6f);
            }
        } else {
            // Reset guideline to original
            Guideline guideline = rootView.findViewById(R.id.guideline);
            if (guideline != null) {
                guideline.setGuidelinePercent(0.2f);
            }
        }
    }

    private static void ignoreSelection(String query, Boolean selection) {
        // ignore
    }

    private static void ignoreLoading(Boolean loading) {
        // ignore
    }

}
