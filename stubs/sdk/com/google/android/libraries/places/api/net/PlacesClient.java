// Stand-in for Google Places SDK's com.google.android.libraries.places.api.net.PlacesClient (places, not served):
// see ../Places.java.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    /**
     * Google's interface also has fetchPlace, fetchPhoto and findCurrentPlace.
     */
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
