/*
 * Builds this build's settings once from resources, system properties and preferences, then lets
 * the server refine the URLs. The constructor fixes the root URL, the business and app ids, a
 * lasting installation id and the image scales. Later, setVersionUrls supplies the versioned API
 * path and the domain and asset URLs, and switches the ready subject to true. The URL getters fall
 * back step by step to the constructor values, so they work before and after the server answers;
 * callers that must wait use isReady or observeReady. The other switches and id sets are constants
 * of this build.
 */
package com.garrevio.whitelabel;

import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import com.garrevio.whitelabel.util.AddressFinderController;
import com.google.android.libraries.places.api.net.PlacesClient;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Configuration of this app build: server URLs, business and app ids, the device identifier,
 * display scales and feature switches.
 *
 * The server URL is a setting: res/values/app_config.xml (server_url), overridden by the system
 * property "app.server.url". getVersionURL.json is posted to that root; its answer
 * (setVersionUrls) gives the API URL (apiVersionDomain + apiVersionURL) the use cases post to and
 * the asset domain images are loaded from. The business id is a setting in the same file
 * (business_id), overridden by the system property "app.business.id".
 */
public class AppConfig {

    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String BUSINESS_ID_PROPERTY = "app.business.id";

    /** Business ids whose menu cards keep the default card colour. */
    public static final Set<Integer> defaultCardColorBusinessIds = Collections.emptySet();
    /** Business ids whose grid items use the night-mode background. */
    public static final Set<Integer> nightModeBackgroundBusinessIds = Collections.emptySet();

    /** Root of the server (Retrofit base URL). */
    public final String baseUrl;
    /** API URL used until the server has handed out its versioned one. */
    public final String defaultBaseUrl;

    public final int businessId;
    public final int appId;
    /** Identifies this installation to the server; kept in preferences across launches. */
    public final String deviceIdentifier;

    /** Display density rounded to an image scale the server offers (1, 1.5, 2 or 3). */
    public final double density;
    public final double imageScale;
    public final double displayScale;

    public final int mode = 0;
    public final String stripeReturnUrl;
    public final int minAutocompleteQueryLength = 3;
    /** Places client the address finders share; while null each finder makes its own when it attaches. */
    public PlacesClient placesClient;
    /** Settings of the Places address finders: the shortest query searched, type filter kept. */
    public final AddressFinderController.Settings placesSettings =
            new AddressFinderController.Settings(minAutocompleteQueryLength, false);
    /** Whether ordering starts with a login. */
    public final boolean requiresLogin = false;

    public final Set<Integer> excludedBusinessIds = Collections.emptySet();
    public final Set<Integer> noDeliveryAddressBusinessIds = Collections.emptySet();
    public final Set<Integer> payOnReceiptBusinessIds = Collections.emptySet();
    public final Set<Integer> restrictedBusinessIds = Collections.emptySet();

    private final WhitelabelApp app;
    /**
     * Starts as false, so getValue never returns null and subscribers see false until
     * setVersionUrls runs.
     */
    private final BehaviorSubject<Boolean> ready = BehaviorSubject.create(false);

    private String apiVersionDomain;
    private String apiVersionURL;
    private String assetVersionDomain;

    public AppConfig(WhitelabelApp app) {
        this.app = app;
        baseUrl = System.getProperty(SERVER_URL_PROPERTY, app.getString(R.string.server_url));
        // The fallback API URL is the root with mobile_api/ appended, so the server_url setting is
        // expected to end with a slash.
        defaultBaseUrl = baseUrl + "mobile_api/";
        // Integer.getInteger reads the system property and returns the resource value when the
        // property is missing or is not a valid integer.
        businessId = Integer.getInteger(BUSINESS_ID_PROPERTY, app.getResources().getInteger(R.integer.business_id));
        appId = app.getResources().getInteger(R.integer.app_id);

        // Mode 0 is the private mode, so only this app can read the stored identifier.
        SharedPreferences prefs = app.getSharedPreferences("appConfig", 0);
        String id = prefs.getString("deviceIdentifier", null);
        // Created only when none is stored and written asynchronously with apply. It survives
        // restarts but not a wipe of the app's data.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceIdentifier", id).apply();
        }
        deviceIdentifier = id;

        float d = app.getResources().getDisplayMetrics().density;
        // Rounds up to the next scale the server offers. A density of 0.75 becomes 1 and 1.75
        // becomes 2; anything above 2, such as 2.625 or 4, becomes 3.
        density = d <= 1.0f ? 1.0 : d <= 1.5f ? 1.5 : d <= 2.0f ? 2.0 : 3.0;
        imageScale = density;
        displayScale = density;

        // Built from the package name, so each build with its own application id gets its own
        // return scheme.
        stripeReturnUrl = app.getPackageName() + "://stripe-return";
    }

    /**
     * Stores the URLs the server hands out in getVersionURL.json and marks the configuration
     * ready.
     */
    public void setVersionUrls(String apiVersionDomain, String apiVersionURL, String assetVersionDomain) {
        this.apiVersionDomain = apiVersionDomain;
        this.apiVersionURL = apiVersionURL;
        this.assetVersionDomain = assetVersionDomain;
        // Calling this again replaces the URLs and emits true once more to every observer.
        ready.onNext(true);
    }

    /** The API URL endpoints are appended to. */
    public String getServerUrl() {
        // Before the server answers this is the fallback URL. Afterwards it is the domain and the
        // versioned path joined directly, with no separator added between them.
        return apiVersionURL != null ? apiVersionDomain + apiVersionURL : defaultBaseUrl;
    }

    /** The server domain that image and gallery paths are relative to. */
    public String getBaseUrl() {
        return apiVersionDomain != null ? apiVersionDomain : baseUrl;
    }

    /** The asset domain that item and campaign images are loaded from. */
    public String getImageBaseUrl() {
        // Falls back through getBaseUrl, so before the server answers images load from the
        // configured root.
        return assetVersionDomain != null ? assetVersionDomain : getBaseUrl();
    }

    /** Prefix of the app style image paths. */
    public String getImagePathPrefix() {
        return getImageBaseUrl();
    }

    public boolean isReady() {
        return ready.getValue();
    }

    /** Emits the current readiness, then every change. */
    public Observable<Boolean> observeReady() {
        return ready.asObservable();
    }

    /** Night mode follows the device setting. */
    public boolean isDarkModeEnabled() {
        // uiMode packs several flags; masking keeps only the night bits, so an undefined night
        // setting counts as light.
        return (app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    // Feature switches of this build: brand (Brewdog) styling, styled buttons, add-to-cart grid and
    // Segment tracking are off.

    public boolean isBrewdogEnabled() { return false; }

    public boolean isBrewdogStyleEnabled() { return false; }

    public boolean isAppStyleEnabled() { return false; }

    public boolean isButtonStylingEnabled() { return false; }

    public boolean isQuantityButtonsStyled() { return false; }

    public boolean useStyledCouponRemoval() { return false; }

    public boolean isAddToCartMode() { return false; }

    public boolean shouldWrapLabel() { return false; }

    public boolean isSegmentationEnabled() { return false; }
}
