// Stand-in for Google Places SDK's com.google.android.libraries.places.api.Places (places, not served): a small
// working replacement for Google's autocomplete server. Clients answer from a data file, the asset "places.json":
// {"places": [{"placeId": "...", "primaryText": "12 High Street", "secondaryText": "Inverurie AB51 3QA, UK",
//              "country": "GB", "types": ["address", "geocode"]}, ...]}
// A place matches when every word of the query starts a word of its full text (or the query, without spaces, is part
// of the full text without spaces, for postcodes), its country is the requested one, and it is of the requested type.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    static final String DATA_FILE = "places.json";

    private static Context applicationContext;
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String apiKey) {
        Places.applicationContext = context.getApplicationContext();
        // The key is kept but never checked or sent; Google's client sends it with each request
        // and rejects invalid keys.
        Places.apiKey = apiKey;
    }

    public static synchronized boolean isInitialized() {
        return applicationContext != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (applicationContext == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new DataFilePlacesClient(context.getApplicationContext());
    }
}
