// Part of the stand-in for Google Places SDK (places, not served), see Places.java: the PlacesClient that answers
// autocomplete queries from the places data file.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

final class DataFilePlacesClient implements PlacesClient {
    /** Google answers at most five predictions. */
    private static final int MAX_PREDICTIONS = 5;

    private final Context context;
    private List<JSONObject> places;

    DataFilePlacesClient(Context context) {
        this.context = context;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        // Everything runs on the calling thread, the first query reading the asset too, and the
        // Task returned is already complete; Google's client completes later, after a network
        // round-trip.
        List<String> queryWords = words(request.getQuery());
        String compactQuery = compact(request.getQuery());
        List<AutocompletePrediction> predictions = new ArrayList<>();
        // Matches come in data file order and the first five win; Google's server ranks its
        // predictions instead.
        for (JSONObject place : places()) {
            if (predictions.size() == MAX_PREDICTIONS) {
                break;
            }
            String primary = place.optString("primaryText");
            String secondary = place.optString("secondaryText");
            String fullText = secondary.isEmpty() ? primary : primary + ", " + secondary;
            if (!queryWords.isEmpty() && matches(fullText, queryWords, compactQuery)
                    && inCountry(place, request.getCountry()) && ofType(place, request)) {
                predictions.add(new AutocompletePrediction(place.optString("placeId"), primary, secondary, queryWords));
            }
        }
        return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
    }

    private static boolean matches(String fullText, List<String> queryWords, String compactQuery) {
        List<String> placeWords = words(fullText);
        boolean everyWordStartsAPlaceWord = true;
        for (String queryWord : queryWords) {
            boolean found = false;
            for (String placeWord : placeWords) {
                if (placeWord.startsWith(queryWord)) {
                    found = true;
                    break;
                }
            }
            everyWordStartsAPlaceWord &= found;
        }
        return everyWordStartsAPlaceWord || compact(fullText).contains(compactQuery);
    }

    private static boolean inCountry(JSONObject place, String country) {
        return country == null || country.isEmpty() || country.equalsIgnoreCase(place.optString("country"));
    }

    private static boolean ofType(JSONObject place, FindAutocompletePredictionsRequest request) {
        if (request.getTypeFilter() == null) {
            return true;
        }
        JSONArray types = place.optJSONArray("types");
        for (int i = 0; types != null && i < types.length(); i++) {
            if (request.getTypeFilter().getPlaceType().equals(types.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : (text == null ? "" : text).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    private static String compact(String text) {
        return (text == null ? "" : text).toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", "");
    }

    /** The places of the data file, read once; none if it is missing or unreadable. */
    private synchronized List<JSONObject> places() {
        if (places != null) {
            return places;
        }
        List<JSONObject> loaded = new ArrayList<>();
        try (InputStream in = context.getAssets().open(Places.DATA_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("places");
            for (int i = 0; i < array.length(); i++) {
                loaded.add(array.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed file yields empty answers for every later query, with no
            // retry and never a failed Task, where Google's client fails the Task on errors.
            Log.w("Places", "places data file " + Places.DATA_FILE + " not readable: " + e);
        }
        places = Collections.unmodifiableList(loaded);
        return places;
    }
}
