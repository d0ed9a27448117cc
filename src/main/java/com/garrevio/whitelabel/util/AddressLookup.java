package com.garrevio.whitelabel.util;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.garrevio.whitelabel.WhitelabelApp;

import java.io.IOException;
import java.util.List;

/**
 * Service providing coordinates to street address lookup
 */
public final class AddressLookup {

    private final Geocoder geocoder;

    public AddressLookup(WhitelabelApp app) {
        geocoder = new Geocoder(app);
    }

    /**
     * Lookup street address from coordinates
     *
     * @param location coordinates
     * @return matching addresses, or null when every attempt failed
     */
    public List<Address> lookupAddresses(Location location) {
        // With 2 attempts, the log after the first failure reports 1 remaining and after the
        // second reports 0.
        final int MAX_ATTEMPTS = 2;
        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            try {
                // At most one result is requested; a successful call returns at once, even if the
                // list is empty.
                return geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                timber.log.Timber.e(e, "geocoder failed with message: %s", e.getMessage());
                int attemptsRemaining = MAX_ATTEMPTS - attempt - 1;
                timber.log.Timber.w("attempts remaining: %s", attemptsRemaining);
            }
        }
        return null;
    }
}
